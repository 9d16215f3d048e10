/*
 * Loads a game page in a Tencent X5 WebView. onCreate sets up the X5 kernel, builds the URL from
 * the "gid" intent extra and the session uid, and passes it to loadGameUrl. loadGameUrl configures
 * the settings, starts the load, enables cookies and installs a client. That client hands app
 * schemes to the system and reloads every other link in place with a Referer header. Back first
 * walks the page history; once there is none left, two presses within 1500 ms are needed to leave.
 */
package jalvivio.bjkyzh.combo.kotlin.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import com.elvonex.atools.util.StatusBarUtils
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.api.ApiUrls
import jalvivio.bjkyzh.combo.kotlin.api.UserSession
import kotlinx.android.synthetic.main.webview.*

class H5Activity : BaseActivity() {

    // The gid is appended straight after this prefix, followed by "&uid=<uid>&type=1". If the
    // extra is absent, Kotlin string concatenation inserts the text "null".
    private val urlPrefix = ApiUrls.baseUrl +"/?ct=h5login&gid="

    // Sent as the Referer header on every navigation that the WebViewClient below reloads.
    val payUrl = "http://pay.example"

    // This starts at creation time, so a back press within 1500 ms of opening the screen exits at
    // once.
    private var lastBackTime = System.currentTimeMillis()

    private fun confirmExit() {
        val nowTime = System.currentTimeMillis()
        // Example: a press at 10000 ms with the last at 2000 shows the toast and stores 10000. A
        // press at 11200 (a gap of 1200) finishes the activity. A press at 11600 instead (a gap of
        // 1600) shows the toast again and resets the time.
        if (nowTime - lastBackTime < 1500) {
            finish()
        } else {
            lastBackTime = nowTime
            Toast.makeText(this, "再按一次退出游戏", Toast.LENGTH_SHORT).show()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun loadGameUrl(urlString: String) {
        val webSettings = webview.settings
        webSettings.allowFileAccess = true

        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS

        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.useWideViewPort = true

        webSettings.setSupportMultipleWindows(true)

        webSettings.setAppCacheEnabled(true)

        webSettings.domStorageEnabled = true
        webSettings.javaScriptEnabled = true
        webSettings.setGeolocationEnabled(true)
        webSettings.setAppCacheMaxSize(java.lang.Long.MAX_VALUE)

        val appCachePath = getDir("appcache", Context.MODE_PRIVATE).path
        webSettings.setAppCachePath(appCachePath)

        webSettings.databasePath = getDir("databases", Context.MODE_PRIVATE).path

        webSettings.setGeolocationDatabasePath(getDir("geolocation", Context.MODE_PRIVATE).path)

        webSettings.pluginState = WebSettings.PluginState.ON_DEMAND

        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webview.loadUrl(urlString)


        // Cookies are accepted, including third-party cookies for this WebView, and the sync
        // manager is created before its instance is used.
        CookieSyncManager.createInstance(this)
        CookieManager.getInstance().setAcceptCookie(true)
        CookieSyncManager.getInstance().sync()
        CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true)
        webview.setWebViewClient(object : WebViewClient() {

            // A null URL returns true, which cancels the load and leaves the page unchanged.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?):Boolean {
                if (url == null) return true
                try {
                    // These schemes are opened through ACTION_VIEW by whatever app handles them.
                    // If none is installed, startActivity throws and the catch returns false, so
                    // the WebView handles the URL itself.
                    if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto:") || url.startsWith("tel:")) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                        return true
                    }
                } catch (e: Exception) {
                    return false
                }
                // Any other URL is reloaded by this view with the Referer header. Returning true
                // drops the original load in favour of this one.
                var extraHeaders = java.util.HashMap<String, String>()
                extraHeaders ["Referer"] = payUrl
                view.loadUrl(url, extraHeaders)

                return true
            }

            // This overload does the same as the String version above but reads the URL from the
            // request.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                try {
                    if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto:") || url.startsWith("tel:")) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                        return true
                    }
                } catch (e: Exception) {
                    return false
                }
                var extraHeaders = java.util.HashMap<String, String>()
                extraHeaders ["Referer"] = payUrl
                view.loadUrl(url, extraHeaders)

                return true
            }
        })

    }


    override fun onBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack()
        } else {
            confirmExit()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.webview)
        StatusBarUtils.setTranslucentStatusBar(this)
        this.window.setFormat(PixelFormat.TRANSLUCENT)
        this.window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        //x5内核初始化接口
        var map: MutableMap<String, Any> = LinkedHashMap()
        map.put("use_speedy_classloader", true)
        map.put("use_dexloader_service", true)
        QbSdk.initTbsSettings(map)

        val gameId = intent.getStringExtra("gid")
        loadGameUrl(urlPrefix + gameId + "&uid=" + UserSession.instance.uid+"&type=1")
    }

    override fun onDestroy() {
        // The WebView is destroyed before super.onDestroy. The safe call skips this if the
        // synthetic view lookup gives null.
        webview?.destroy()
        super.onDestroy()
    }

}
