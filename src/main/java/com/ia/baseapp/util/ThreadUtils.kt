package com.ia.baseapp.util

import android.os.Handler
import android.os.Looper

/**
 * Posts blocks to the main thread, now or after a delay in milliseconds.
 */
object ThreadUtils {
    fun runOnUiThread(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    fun runOnUiThreadDelayed(delayMillis: Long, block: () -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed(block, delayMillis)
    }
}
