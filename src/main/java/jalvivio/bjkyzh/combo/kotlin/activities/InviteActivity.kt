package jalvivio.bjkyzh.combo.kotlin.activities

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.Toast
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.api.ApiUrls
import kotlinx.android.synthetic.main.act_team.*
import org.jetbrains.anko.startActivity
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class InviteActivity : BaseActivity() {

    private val inviteUrl = ApiUrls.baseUrl + "/?ct=share&inapp=1"
    /**
     * The Referer value attached to every navigation that the WebViewClient reloads.
     */
    val referer = "${ApiUrls.baseUrl}"
    /**
     * Filled from the "token" extra in onCreate before loadInviteUrl runs. The headers and
     * User-Agent built there read it, so that order must stay.
     */
    var token = ""

    @SuppressLint("SetJavaScriptEnabled")
    fun loadInviteUrl(urlString: String) {
        tvTitle.text = "邀请好友"

        // The close button steps back through the web history first and finishes the activity only
        // when there is no history left.
        close.setOnClickListener {
            if (webview.canGoBack()) {
                webview.goBack()
            } else {
                finish()
            }
        }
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
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)



        // This replaces the whole User-Agent. For example, token "abc" gives "token:abc;".
        webSettings.userAgentString = "token:" + token + ";"
        // The spinner is shown at once and cleared by the chrome client when progress reaches 100.
        // A pull gesture reloads the current page, and the same progress callback ends that
        // refresh.
        root.isRefreshing = true
        root.setOnRefreshListener {
            webview.reload()
        }
        // The first load always sends the token and inapp=1, since inviteUrl is built on baseUrl.
        var extraHeaders =
            HashMap<String, String>()
        extraHeaders.put("token", token)
        extraHeaders.put("inapp", "1")
        webview.loadUrl(urlString, extraHeaders)
        webview.webChromeClient = object: WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                if (newProgress == 100) {
                    root.isRefreshing = false
                }
            }
        }

        CookieSyncManager.createInstance(this)
        CookieManager.getInstance().setAcceptCookie(true)
        CookieSyncManager.getInstance().sync()
        CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true)
        webview.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                try {
                    if (url.startsWith("login://")) {
                        startActivity<LoginActivity>()
                        return true
                    }
                } catch (e: Exception) {
                    return false
                }
                var extraHeaders = java.util.HashMap<String, String>()
                extraHeaders ["Referer"] = referer
                if (isApiHost(url)) {
                    extraHeaders.put("token", token)
                }
                extraHeaders.put("inapp", "1")
                view.settings.userAgentString = if (isApiHost(url)) "token:" + token + ";" else null
                view.loadUrl(url, extraHeaders)

                return true
            }



            // This overload follows the same rules from a plain URL string. A null URL returns
            // true, so nothing loads.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                if (url == null) return true
                try {
                    if (url.startsWith("login://")) {
                        startActivity<LoginActivity>()
                        return true
                    }
                } catch (e: Exception) {
                    return false
                }
                var extraHeaders = java.util.HashMap<String, String>()
                extraHeaders ["Referer"] = referer
                if (isApiHost(url)) {
                    extraHeaders.put("token", token)
                }
                extraHeaders.put("inapp", "1")
                view.settings.userAgentString = if (isApiHost(url)) "token:" + token + ";" else null
                view.loadUrl(url, extraHeaders)

                return true
            }
        })
        webview.setLongClickable(true)
        // The listener keeps a reference to this activity so it can read webview and later call
        // downloadImage.
        webview.setOnLongClickListener(InviteActivity.ImageLongClickListener(this))
    }


    private fun isApiHost(url: String): Boolean {
        val target = Uri.parse(url)
        val scheme = target.scheme
        if (scheme == null || !(scheme.equals("http", true) || scheme.equals("https", true))) return false
        val baseHost = Uri.parse(ApiUrls.baseUrl).host
        val host = target.host
        return baseHost != null && host != null && host.equals(baseHost, ignoreCase = true)
    }

    override fun onBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack()
        } else {
            finish()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_team)
        token = intent.getStringExtra("token")
        loadInviteUrl(inviteUrl)
    }

    override fun onDestroy() {
        webview?.destroy()
        super.onDestroy()
    }

    /**
     * Created per long-press with that press's hit-test result. onClick starts a new thread
     * because Android rejects network access on the main thread.
     */
    private class SaveImageClickListener(val listener: ImageLongClickListener, val result: WebView.HitTestResult) : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
            var runnable = SaveImageRunnable(this)
            var thread = Thread(runnable)
            thread.start()

        }

        private class SaveImageRunnable(val clickListener: SaveImageClickListener) : Runnable {
            override fun run() {
                // For IMAGE_TYPE results, getExtra holds the image URL.
                var imgUrl = clickListener.result.getExtra()
                clickListener.listener.activity.downloadImage(imgUrl)
            }

        }
    }

    /**
     * A stateless singleton shared by every dialog; it only dismisses.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()

        }
    }

    private class ImageLongClickListener(val activity: InviteActivity) : View.OnLongClickListener {

        /**
         * Always returns true, so a long press is consumed even when it is not on an image and no
         * dialog appears.
         */
        override fun onLongClick(v: View?): Boolean {
            val webview = activity.webview
            val result = webview.hitTestResult
            if (result.type == WebView.HitTestResult.IMAGE_TYPE) {
                val builder = AlertDialog.Builder(activity)
                builder.setMessage("保存图片到相册，分享到朋友圈")
                    .setNegativeButton("确定", SaveImageClickListener(this, result))
                    .setNeutralButton("取消", InviteActivity.DismissClickListener)
                val dialog = builder.create()
                dialog.show()
            }
            return true
        }
    }

    /**
     * Runs on the worker thread. Reading contentLength already opens the connection, so connect()
     * afterwards adds nothing. A positive length sizes the buffer to the whole image. When the
     * length is unknown (-1), the default buffer is used.
     */
    fun downloadImage(url: String) {
        var conn: HttpURLConnection? = null
        try {
            val imageUrl = URL(url)
            conn = imageUrl.openConnection() as HttpURLConnection
            val length = conn.contentLength
            conn.connect()
            val inputStream = conn.inputStream
            val bis = if (length > 0) BufferedInputStream(inputStream, length) else BufferedInputStream(inputStream)
            val bitmap = BitmapFactory.decodeStream(bis)
            bis.close()
            inputStream.close()
            // If the stream cannot be decoded, the bitmap is null and nothing is saved or shown.
            if (bitmap != null)
                saveBitmap(bitmap)
        } catch (e: Exception) {
            runOnUiThread {
                Toast.makeText(
                    this@InviteActivity,
                    "保存失败",
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
            e.printStackTrace()
        } finally {
            // The connection is released on both success and failure.
            conn?.disconnect()
        }

    }

    private fun saveBitmap(bitmap: Bitmap) {
        // The folder sits directly under the external storage root. mkdir creates only that one
        // level, and its result is not checked.
        val folder = File(Environment.getExternalStorageDirectory(), "示例游戏")
        if (!folder.exists()) {
            //如果该文件夹不存在，则进行创建
            folder.mkdir()//创建文件夹
        }

        val dateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
        val date = Date()
        // The name has second precision, giving 14 digits plus ".jpg". Two saves in the same
        // second get the same name, and the second save overwrites the first.
        val imageFileName = dateFormat.format(date) + ".jpg"

        val imageFile = File(folder, imageFileName)
        try {
            val fout = FileOutputStream(imageFile)

            // JPEG at quality 100. An IOException while opening or writing shows the failure toast
            // instead of the success one.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout)
            fout.flush()
            fout.close()
            notifyMediaScanner(imageFile)
        } catch (e: IOException) {
            runOnUiThread {
                Toast.makeText(
                    this@InviteActivity,
                    "保存失败",
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
            e.printStackTrace()
        }

    }

    /**
     * Broadcasts the saved file so the media scanner indexes it, then shows "保存成功". Both steps run
     * on the UI thread because the caller is the download thread.
     */
    private fun notifyMediaScanner(savedFile: File) {
        runOnUiThread {
            val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val contentUri = Uri.fromFile(savedFile)
            mediaScanIntent.data = contentUri
            sendBroadcast(mediaScanIntent)
            Toast.makeText(this@InviteActivity, "保存成功", Toast.LENGTH_SHORT).show()
        }
    }
}
