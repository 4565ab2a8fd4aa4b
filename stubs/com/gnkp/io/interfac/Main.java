package com.gnkp.io.interfac;

import android.content.Context;

/**
 * Stand-in for a third-party SDK that cannot be had: its start-up call does nothing.
 */
public final class Main {
    public static void init(Context context) {
    }
}
