/*
 * Shows a page from the app's base URL in a Tencent X5 WebView and sends the caller's token with
 * each request to that host, both as headers and as the user agent. onCreate reads the token from
 * the launching intent and then calls loadWebPage. loadWebPage configures the WebView, wires the
 * close button and pull-to-refresh, starts the first load, and installs clients that hide the
 * spinner and route every navigation. The token must be set before loadWebPage runs, because the
 * user agent and headers are built from it when the call is made.
 */
package jalvivio.bjkyzh.combo.kotlin.activities

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.api.ApiUrls
import jalvivio.bjkyzh.combo.util.KeyboardResizer

class TeamActivity : BaseActivity() {

    /**
     * Built once when the activity is constructed; in_app=1 appears both here as a query parameter
     * and later as the inapp header.
     */
    private val initialUrl = "${ApiUrls.baseUrl}/?ct=team&in_app=1"
    val baseUrl = ApiUrls.baseUrl.toString()
    var token = ""

    /**
     * Compares only the hosts, ignoring case, so a different scheme, port or path still counts as
     * the base host. A URL that parses without a host, such as a relative path, returns false.
     */
    private fun isBaseHost(url: String): Boolean {
        val host = Uri.parse(url).host ?: return false
        val baseHost = Uri.parse(baseUrl).host ?: return false
        return host.equals(baseHost, ignoreCase = true)
    }

    /**
     * Must run after setContentView, because it looks up views by id.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun loadWebPage(urlString: String) {
        val tvtitle = findViewById<TextView>(R.id.tvTitle)
        tvtitle.text = "我的业绩"
        // Steps back through the WebView history first and closes the activity only when there is
        // no history left, the same as onBackPressed.
        findViewById<ImageView>(R.id.close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (findViewById<WebView>(R.id.webview).canGoBack()) {
                    findViewById<WebView>(R.id.webview).goBack()
                } else {
                    finish()
                }
            }
        })
        val webView = findViewById<WebView>(R.id.webview)
        val webSettings: WebSettings = webView.getSettings()

        webSettings.allowFileAccess = true

        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        //支持缩放
        webSettings.setSupportZoom(true)
        //设置内置的缩放控件
        webSettings.builtInZoomControls = true
        webSettings.isUseWideViewPort = true
        //支持多窗口
        webSettings.setSupportMultipleWindows(true)

        //启用缓存
        webSettings.setAppCacheEnabled(true)
        webSettings.setDomStorageEnabled(true)
        webSettings.setJavaScriptEnabled(true)
        webSettings.setGeolocationEnabled(true)
        //设置缓存的大小
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE)

        //设置缓存路径
        val appCachePath = getDir("appcache", Context.MODE_PRIVATE)
        // getDir returns a private app directory named after its first argument and creates it if
        // it does not exist yet.
        webSettings.setAppCachePath(appCachePath.path)
        val databasePath = getDir("databases", Context.MODE_PRIVATE)
        webSettings.setDatabasePath(databasePath.path)
        val geolocationDatabasePath = getDir("geolocation", Context.MODE_PRIVATE)
        webSettings.setGeolocationDatabasePath(geolocationDatabasePath.path)
        webSettings.pluginState = WebSettings.PluginState.ON_DEMAND
        //设置缓存模式
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        // Replaces the whole user agent rather than appending to it, so a token "abc" produces
        // exactly "token:abc;".
        webSettings.userAgentString = "token:$token;"
        val headDecorSwipeRefreshRl =
            findViewById<SwipeRefreshLayout>(R.id.root)
        // The spinner is shown before loading starts and is cleared only by the chrome client
        // below.
        headDecorSwipeRefreshRl.isRefreshing = true

        findViewById<SwipeRefreshLayout>(R.id.root).setOnRefreshListener(object :
            SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // A pull reloads the current page, and the spinner stays visible until progress
                // reaches 100 again.
                findViewById<WebView>(R.id.webview).reload()
            }
        })

        val header = HashMap<String, String>()
        header["token"] = token
        header["inapp"] = "1"
        // The first load carries token and inapp but no Referer, unlike navigations routed through
        // the client below.
        findViewById<WebView>(R.id.webview).loadUrl(urlString, header)
        webView.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // Only a value of exactly 100 hides the spinner, so intermediate progress leaves
                // it showing.
                if (newProgress == 100) {
                    val headDecorSwipeRefreshRl =
                        findViewById<SwipeRefreshLayout>(R.id.root)
                    headDecorSwipeRefreshRl.isRefreshing = false
                }
            }
        })



        // Cookies are accepted, including third-party ones, so sessions set by the loaded pages
        // persist across navigations.
        CookieSyncManager.createInstance(this@TeamActivity)
        CookieManager.getInstance().setAcceptCookie(true)
        CookieSyncManager.getInstance().sync()
        CookieManager.getInstance()
            .setAcceptThirdPartyCookies(findViewById<WebView>(R.id.webview), true)
        // Every navigation is loaded inside the WebView again; the auth headers go only to the base host
        webView.setWebViewClient(object : WebViewClient() {
            // Returning true on every path stops the WebView from navigating by itself, and each
            // link is instead reloaded through loadUrl with the headers that fit its host.
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                val url = request.url.toString()
                if (isBaseHost(url)) {
                    val header = java.util.HashMap<String, String>()
                    header["Referer"] = baseUrl
                    header["token"] = token
                    header["inapp"] = "1"
                    view.settings.userAgentString = "token:$token;"
                    view.loadUrl(url, header)
                } else {
                    // Drops the token user agent set for the base host, so other hosts do not
                    // receive the token in it.
                    view.settings.userAgentString = null
                    view.loadUrl(url)
                }
                return true
            }

            // This is the older string-based overload with the same routing. A null url loads
            // nothing but still returns true, so that navigation is cancelled.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                url?.let {
                    if (isBaseHost(url)) {
                        val header = java.util.HashMap<String, String>()
                        header["Referer"] = baseUrl
                        header["token"] = token
                        header["inapp"] = "1"
                        view.settings.userAgentString = "token:$token;"
                        view.loadUrl(url, header)
                    } else {
                        view.settings.userAgentString = null
                        view.loadUrl(url)
                    }
                }
                return true
            }
        })

    }

    override fun onBackPressed() {
        if (findViewById<WebView>(R.id.webview).canGoBack()) {
            findViewById<WebView>(R.id.webview).goBack()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(jalvivio.bjkyzh.combo.R.layout.act_team)
        // The activity requires a "token" string extra; if it is missing, the cast of null to
        // String throws.
        token = intent.getStringExtra("token") as String
        loadWebPage(initialUrl)
        KeyboardResizer.attach(this)
    }

    override fun onDestroy() {
        // The WebView is destroyed before super.onDestroy while the view hierarchy is still
        // attached.
        if (findViewById<WebView>(R.id.webview) != null) {
            findViewById<WebView>(R.id.webview).destroy()
        }
        super.onDestroy()
    }

}
