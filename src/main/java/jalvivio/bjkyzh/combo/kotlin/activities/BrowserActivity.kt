/*
 * Shows a web page in an in-app WebView, taking the URL and title from the launching Intent's
 * extras. A swipe-refresh container shows its spinner from the first load until progress reaches
 * 100, and reloads the page on pull. Back walks the WebView history before closing the screen.
 * Links with certain external schemes are handed to other apps, and every other link is reloaded
 * inside the WebView with a Referer header.
 */
package jalvivio.bjkyzh.combo.kotlin.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.api.ParamKeys
import jalvivio.bjkyzh.combo.util.KeyboardResizer
import kotlinx.android.synthetic.main.act_browser.*
import java.util.HashMap

class BrowserActivity : BaseActivity() {
    private var url: String? = null
    private var title: String? = null
    override fun onBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_browser)
        // initData must run before initView, because initView reads title and url.
        initData()
        initView()
        KeyboardResizer.attach(this)

    }

    private fun initData() {
        url = intent.getStringExtra(ParamKeys.ExtraKeys.linkKey)
        title = intent.getStringExtra(ParamKeys.ExtraKeys.titleKey)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initView() {
        close.setOnClickListener { finish() }
        tvTitle.text = title
        val webSettings = webview.settings //不允许访问文件
        webSettings.allowFileAccess = false //设置支持缩放
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        webSettings.domStorageEnabled = true
        webSettings.databaseEnabled = true
        webSettings.setJavaScriptEnabled(true)
        // The spinner is switched on by hand because the first load does not come from a user
        // pull.
        root.isRefreshing = true
        webview.loadUrl(url)
        root.setOnRefreshListener {
            webview.reload()
        }
        webview.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                if (newProgress == 100) {
                    root.isRefreshing = false
                }
            }
        }
        webview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                // After each page finishes, injected script hides the page's j_page_header
                // element.
                view.loadUrl("javascript:(function() {document.getElementById(\"j_page_header\").style.display='none';})()")
                super.onPageFinished(view, url)
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                try {
                    // Matching URLs go to whichever app handles ACTION_VIEW for them, and
                    // returning true stops the WebView from loading them itself.
                    if (url.contains("weixin://") || url.contains("alipays://") || url.startsWith("mailto:") || url.startsWith("tel:")) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                        return true
                    }
                } catch (e: Exception) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    return false
                }
                // Returning true after this loadUrl cancels the WebView's own navigation and
                // replaces it with this load, which adds the Referer header.
                val extraHeaders = HashMap<String, String>()
                extraHeaders["Referer"] = "http://www.appsite.example"
                view.loadUrl(url, extraHeaders)
                return true
            }
        }
    }
}
