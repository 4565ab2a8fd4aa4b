package com.ia.baseapp.common

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView

/**
 * Shows the policy page whose address comes in the "web_url" extra.
 */
class PrivacyPolicyActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        intent.getStringExtra("web_url")?.let { webView.loadUrl(it) }
    }
}
