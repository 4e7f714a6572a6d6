/*
 * Shows a web page in a WebView, with a toolbar title and URL taken from intent extras that have
 * fallbacks. initPresenter sets the title and WebView settings once. onResume calls loadWebView
 * while the network is up and the last page has not finished cleanly, so a failed load is retried
 * on each return to the screen. The WebViewClient keeps isLoaded and hasLoadError in step with
 * page events, hands tel: and whatsapp: links to other apps and drives the progress bar. The back
 * key walks the WebView history before closing.
 */
package com.valbelix.lcon.component.common

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.google.firebase.analytics.FirebaseAnalytics
import com.valbelix.lcon.R
import com.valbelix.lcon.base.BaseActivity
import com.valbelix.lcon.extensions.setVisible
import com.valbelix.lcon.utils.ApplicationUtils

import javax.inject.Inject

class WebViewActivity : BaseActivity(){

    /**
     * True only after a page finished with no main-frame error; onResume reloads while it is
     * false.
     */
    private var isLoaded=false
    /**
     * Cleared at each page start, set by a main-frame error and read in onPageFinished.
     */
    private var hasLoadError=false
    override fun canDisplayBackButton(): Boolean {
        return true
    }

    companion object{
        private const val TAG="WebViewActivity"
    }

    override fun initPresenter() {
        findViewById<TextView>(R.id.tvToolbarName).text=intent.getStringExtra("title")?:getString(R.string.app_name)

        val webSettings = findViewById<WebView>(R.id.webView).settings
        webSettings.javaScriptEnabled = true
        webSettings.allowFileAccess = true
        webSettings.domStorageEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.supportMultipleWindows()

        // When offline, this alerts and returns early; onResume loads the page only when the
        // network is available.
        if (!ApplicationUtils.isNetworkAvailable(this)) {
            ApplicationUtils.alert(getString(R.string.error_network), this, true)
            return
        }

        findViewById<ImageView>(R.id.ivBackArrow).setOnClickListener {
            finish()
        }
    }

   override fun getLayoutId():Int{
       return R.layout.activity_webview
   }

    override fun initDagger(){
        mApplicationComponent.inject(this)
    }
    private fun loadWebView(){
        // Falls back to a fixed site when the "URL" extra is missing.
        val webURL = intent.getStringExtra("URL") ?: "https://www.vendor.example"
        showProgress(true)
        (findViewById<WebView>(R.id.webView)).loadUrl(webURL)

        findViewById<WebView>(R.id.webView).webViewClient=object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url=request?.url.toString()
                // Phone and WhatsApp links are handed to external apps
                if(url.startsWith("tel:") || url.startsWith("whatsapp:")){
                    val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    try {
                        startActivity(i)
                    } catch (e: ActivityNotFoundException) {
                        Log.d(TAG, "No app to open link $e")
                    }
                    // Returning true stops the WebView from loading the link itself, even when no
                    // app could open it.
                    return true
                }
                // Other schemes, such as http links, go to the default handling so the WebView
                // loads them in place.
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                hasLoadError=false
                showProgress(true)
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                // Example: a main-frame error sets hasLoadError, so isLoaded stays false here and
                // the next onResume retries the load.
                isLoaded=!hasLoadError
                showProgress(false)
                super.onPageFinished(view, url)
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                isLoaded=false
                // Any failed resource clears isLoaded, but only a main-frame failure marks the
                // whole page as failed for onPageFinished.
                if (request.isForMainFrame) hasLoadError=true
                Log.d(TAG, "Got Error! $error")
                showProgress(false)
                super.onReceivedError(view, request, error)
            }


        }
    }

    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics
    override fun onResume() {
        // This runs on every resume, so a page that failed or was never loaded is tried again.
        if(ApplicationUtils.isNetworkAvailable(this) && !isLoaded){
           loadWebView()
        }


        super.onResume()


        // The event is picked by comparing the toolbar title with string resources; the first
        // match logs an empty bundle and returns, and other titles log nothing.
        val bundle = Bundle()
        if(findViewById<TextView>(R.id.tvToolbarName).text.toString().isNotEmpty() && findViewById<TextView>(R.id.tvToolbarName).text.toString() == getString(R.string.about_luminous)) {
            firebaseAnalytics.logEvent("About_luminous_Screen",bundle)
            return
        }
        if(findViewById<TextView>(R.id.tvToolbarName).text.toString().isNotEmpty() && findViewById<TextView>(R.id.tvToolbarName).text.toString() == getString(R.string.privacy_policy)) {
            firebaseAnalytics.logEvent("Privacy_Policy_Screen",bundle)
            return
        }
    }
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    // Back steps through the WebView history first and closes the screen only when
                    // no history is left; returning true consumes the key.
                    if (findViewById<WebView>(R.id.webView).canGoBack()) {
                        findViewById<WebView>(R.id.webView).goBack()
                    } else {
                        finish()
                    }
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }
    private fun showProgress(isVisible: Boolean){
        // The safe call makes this a no-op if the layout has no progress view.
        findViewById<ProgressBar>(R.id.progress)?.setVisible(isVisible)
    }
}
