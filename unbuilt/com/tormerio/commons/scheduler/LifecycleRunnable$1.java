/*
 * Lifecycle observer that, when its chosen event fires, unregisters itself from the runnable's
 * owner and removes that runnable from the handler queue.
 */
package com.tormerio.commons.scheduler;

import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

class LifecycleRunnable$1 implements LifecycleEventObserver {
    /**
     * Only this event triggers cleanup; any other event is ignored.
     */
    Lifecycle.Event event;
    /**
     * Must be non-null when the matching event arrives, or the callback removal throws.
     */
    Handler handler;
    LifecycleRunnable runnable;

    // Once the target event arrives, stop observing and drop the pending callback.
    @Override
    public void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        if (event == this.event) {
            // A null owner skips unregistering, but the callback is still removed.
            if (runnable.lifecycleOwner != null) {
                runnable.lifecycleOwner.getLifecycle().removeObserver(this);
            }
            handler.removeCallbacks(runnable);
        }
    }
}
