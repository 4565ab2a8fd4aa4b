package com.ia

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.garmelio.coin.cn.GameActivity
import com.garmelio.coin.cn.databinding.ActivityTransParentBinding
import com.gnkp.io.interfac.Main
import com.ia.baseapp.util.ThreadUtils
import com.tencent.mmkv.MMKV
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import pj.sdk.core.app.Starter

/**
 * Entry screen that shows the privacy dialog on first run, then hands off to GameActivity.
 */
class TransParentActivity : Activity(), CoroutineScope {
    private var launching = false
    private val mmkv: MMKV by lazy { MMKV.defaultMMKV() }
    lateinit var binding: ActivityTransParentBinding

    override val coroutineContext: CoroutineContext by lazy {
        Dispatchers.Main
    }

    // Suspends until the privacy dialog, shown after one second, reports back
    private suspend fun waitForPrivacy() = suspendCancellableCoroutine<Unit> { cont ->
        ThreadUtils.runOnUiThreadDelayed(1000L) {
            PrivacyDialog(this).apply {
                showWithCallback {
                    // Runs only once the user agrees, here or in the exit confirmation.
                    mmkv.encode("privacy", true)
                    cont.resume(Unit)
                }
            }

        }
    }

    // Opens the game screen on the main thread and closes this one
    private fun scheduleGameStart() {
        // Set before posting so the dot loop stops at its next check.
        launching = true
        ThreadUtils.runOnUiThread {
            startActivity(Intent(this, GameActivity::class.java))
            finish()
            // Passing 0 and 0 suppresses the exit and enter transition animations.
            overridePendingTransition(0, 0)
        }

    }

    fun isLaunching() = launching


    // Cycles the dots after the loading text every 300 ms until the game starts
    private fun startLoadingAnim() {
        // Undispatched, so the first dots show before the launching flag is set.
        launch(start = CoroutineStart.UNDISPATCHED) {
            while (!isLaunching()) {
                binding.loadingTextView.visibility = View.VISIBLE
                binding.loadingTextView2.visibility = View.VISIBLE

                // A trailing "   " has zero dots, so the text cycles "." → ".." → "..." → "   " →
                // ".".
                val dotCount = binding.loadingTextView2.text.count { it == '.' }
                val dots = when (dotCount) {
                    0 -> "."
                    1 -> ".."
                    2 -> "..."
                    else -> "   "
                }
                binding.loadingTextView2.text = dots

                delay(300)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        Main.init(this)
        Starter.run(this)
        super.onCreate(savedInstanceState)
        binding = ActivityTransParentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        launch {
            // The key defaults to false, so the dialog is shown whenever "privacy" has not been
            // stored as true.
            if (!mmkv.getBoolean("privacy", false)) {
                waitForPrivacy()
            }
            startLoadingAnim()
            scheduleGameStart()
        }
    }

    companion object
}
