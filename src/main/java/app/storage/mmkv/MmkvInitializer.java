package app.storage.mmkv;

import android.content.Context;

import com.tencent.mmkv.MMKV;

public abstract class MmkvInitializer {
    private static volatile boolean initialized = false;

    public static void init(Context context) {
        // The volatile read lets later calls skip the lock; the check repeats inside it.
        if (initialized) {
            return;
        }

        synchronized (MmkvInitializer.class) {
            if (!initialized) {
                // The flag is set only once initialization has finished, so no caller skips ahead of it.
                MMKV.initialize(context);
                initialized = true;
            }
        }
    }
}
