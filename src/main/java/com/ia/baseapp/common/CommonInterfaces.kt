package com.ia.baseapp.common

import android.os.Process

object CommonInterfaces {
    // Ends the app's own process.
    fun exitGame() {
        Process.killProcess(Process.myPid())
    }
}
