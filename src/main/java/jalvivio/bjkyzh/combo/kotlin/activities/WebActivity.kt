/*
 * Shows a page under the app's base URL in an in-app WebView and passes a session token along with
 * it. onCreate reads the token, uri and title extras, stores the token in a field and calls
 * showPage with baseUrl plus uri. showPage configures the WebView settings, the refresh spinner
 * and cookies, then installs a client that intercepts every navigation. Custom schemes open app
 * screens or external apps. Other links are loaded again by the client with Referer and inapp
 * headers, and the token is added only when the link's host matches the base host.
 */
package jalvivio.bjkyzh.combo.kotlin.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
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
import jalvivio.bjkyzh.combo.kotlin.api.ParamKeys
import jalvivio.bjkyzh.combo.kotlin.api.UserSession
import org.jetbrains.anko.startActivity

class WebActivity : BaseActivity() {
    /**
     * A trailing slash is added here so an extra such as "team" becomes the base URL followed by
     * "/team".
     */
    private val baseUrl = ApiUrls.baseUrl + "/"
    /**
     * Serves both as the Referer header value and as the reference host that isAppHost compares
     * against.
     */
    val referer = "${ApiUrls.baseUrl}"
    /**
     * Empty until onCreate assigns it. The settings and the navigation handlers read it each time
     * they run, so they use the value assigned in onCreate.
     */
    var token: String = ""

    /**
     * Returns false for a null URL or when the base URL has no host. Only the host is compared,
     * ignoring case, so scheme, port and path differences still match, while a subdomain of the
     * base host does not.
     */
    private fun isAppHost(url: String?): Boolean {
        val target = url ?: return false
        val baseHost = Uri.parse(referer).host ?: return false
        return baseHost.equals(Uri.parse(target).host, ignoreCase = true)
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun showPage(urlString: String, title: String) {
        findViewById<TextView>(R.id.tvTitle).text = title
        // Steps back through the WebView's history first and closes the screen only when there is
        // nothing to go back to.
        findViewById<ImageView>(R.id.close).setOnClickListener {
            if (findViewById<WebView>(R.id.webview).canGoBack()) {
                findViewById<WebView>(R.id.webview).goBack()
            } else {
                finish()
            }
        }

        findViewById<WebView>(R.id.webview).settings.let {
            it.allowFileAccess = true
            it.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            it.setSupportZoom(true)
            it.builtInZoomControls = true
            it.useWideViewPort = true
            it.setSupportMultipleWindows(true)
            it.setAppCacheEnabled(true)
            it.domStorageEnabled = true
            it.javaScriptEnabled = true
            it.setGeolocationEnabled(true)
            it.setAppCacheMaxSize(Long.MAX_VALUE)
            val appCachePath = getDir("appcache", Context.MODE_PRIVATE).path
            it.setAppCachePath(appCachePath)
            val databasePath = getDir("databases", Context.MODE_PRIVATE).path
            it.databasePath = databasePath
            it.setGeolocationDatabasePath(getDir("geolocation", Context.MODE_PRIVATE).path)
            it.pluginState = WebSettings.PluginState.ON_DEMAND
            it.cacheMode = WebSettings.LOAD_NO_CACHE
            it.javaScriptCanOpenWindowsAutomatically = true
            // The initial agent string is just the token marker, in the same form the navigation
            // handlers later restore for app-host pages.
            it.userAgentString = "token:" + this.token + ";"
        }

        val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.root)
        // The spinner stays on until the chrome client below reports progress of 100.
        refreshLayout.isRefreshing = true
        findViewById<SwipeRefreshLayout>(R.id.root).setOnRefreshListener {
                    findViewById<WebView>(R.id.webview).reload()
                }
        // The first load always sends the token and inapp headers without a host check or Referer.
        // Its URL is built from baseUrl in onCreate.
        HashMap<String, String>().apply {
            put("token", token)
            put("inapp", "1")
            findViewById<WebView>(R.id.webview).loadUrl(urlString, this)
        }
        findViewById<WebView>(R.id.webview).webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                if (newProgress == 100) {
                    val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.root)
                    refreshLayout.isRefreshing = false
                }
            }
        }
        // Turns cookies on, syncs them and allows third-party cookies for this WebView.
        CookieSyncManager.createInstance(this)
        CookieManager.getInstance().setAcceptCookie(true)
        CookieSyncManager.getInstance().sync()
        CookieManager.getInstance().setAcceptThirdPartyCookies(findViewById<WebView>(R.id.webview), true)
        // App schemes open screens or external apps; other links load with the session headers on the app's own host
        findViewById<WebView>(R.id.webview).webViewClient = object : WebViewClient() {
            // Returning true tells the WebView the client has taken over. Plain links are then
            // reloaded through loadUrl with fresh headers, so each navigation gets the headers
            // chosen by host. If starting an activity throws, for example when no app handles a
            // scheme, the method returns false and the WebView handles the URL itself.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                try {
                    if (url.startsWith("login://")) {
                        startActivity<LoginActivity>()
                        return true
                    }
                    if (url.startsWith("recharge://")) {
                        startActivity<BrowserActivity>(
                            ParamKeys.titleKey to "果币充值"
                            , ParamKeys.linkKey to ApiUrls.payBaseUrl + "/?ct=h5apppay&uid=" + UserSession.uid)

                        return true
                    }
                    if (url.startsWith("weixin:") || url.startsWith("alipays:")
                            || url.startsWith("tencent:") || url.startsWith("mqqwpa:")
                            || url.startsWith("mailto:") || url.startsWith("tel:")) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                        return true
                    }
                } catch (e: Exception) {
                    return false
                }
                HashMap<String, String>().apply {
                    this["Referer"] = referer
                    if (isAppHost(url)) {
                        this["token"] = token
                    }
                    this["inapp"] = "1"
                    // The agent string is reset on every navigation. It becomes the token marker
                    // only for the app host, so other hosts never get the token through this
                    // string.
                    view.settings.userAgentString = if (isAppHost(url)) "token:" + token + ";" else null
                    view.loadUrl(url, this)
                }
                return true
            }

            // This overload takes a plain string and runs the same logic as the request-based one.
            // A null URL skips every branch and still returns true, so that navigation is dropped.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                url?.run {
                    try {
                        if (url.startsWith("login://")) {
                            startActivity<LoginActivity>()
                            return true
                        }
                        if (url.startsWith("recharge://")) {
                            startActivity<BrowserActivity>(
                                ParamKeys.titleKey to "果币充值"
                                , ParamKeys.linkKey to ApiUrls.payBaseUrl + "/?ct=h5apppay&uid=" + UserSession.uid)

                            return true
                        }
                        if (url.startsWith("weixin:") || url.startsWith("alipays:")
                                || url.startsWith("tencent:") || url.startsWith("mqqwpa:")
                                || url.startsWith("mailto:") || url.startsWith("tel:")) {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            startActivity(intent)
                            return true
                        }
                    } catch (e: Exception) {
                        return false
                    }
                    HashMap<String, String>().apply {
                        this["Referer"] = referer
                        if (isAppHost(url)) {
                            this["token"] = token
                        }
                        this["inapp"] = "1"
                        view.settings.userAgentString = if (isAppHost(url)) "token:" + token + ";" else null
                        view.loadUrl(url, this)
                    }
                }
                return true
            }
        }
    }

    override fun onBackPressed() {
        // Mirrors the close button: go back in history if possible, otherwise finish.
        if (findViewById<WebView>(R.id.webview).canGoBack()) {
            findViewById<WebView>(R.id.webview).goBack()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_team)
        val token = intent.getStringExtra("token")
        val uri = intent.getStringExtra("uri")
        val title = intent.getStringExtra("title")
        this.token = token
        // The uri extra is appended directly to baseUrl, so it is expected to be a path relative
        // to the base host.
        showPage("$baseUrl$uri", title)

    }

    override fun onDestroy() {
        // The WebView is destroyed before super.onDestroy so it is torn down while the activity
        // still holds its views.
        findViewById<WebView>(R.id.webview)?.run {
            destroy()
        }
        super.onDestroy()
    }

}
