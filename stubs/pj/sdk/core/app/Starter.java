package pj.sdk.core.app;

import android.content.Context;

/**
 * Stand-in for a third-party SDK that cannot be had: its start-up call does nothing.
 */
public final class Starter {
    public static void run(Context context) {
    }
}
