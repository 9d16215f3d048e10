package jalvivio.bjkyzh.combo.kotlin.fragments

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.activities.LoginActivity
import jalvivio.bjkyzh.combo.kotlin.adapters.WealAdapter
import jalvivio.bjkyzh.combo.kotlin.api.ApiUrls
import jalvivio.bjkyzh.combo.kotlin.api.UserSession
import jalvivio.bjkyzh.combo.kotlin.beans.MeBean
import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback

/**
 * 邀请好友界面
 */
class InviteFragment : BaseFragment(),View.OnClickListener,DataCallback {
    /**
     * Sent both as the whole user agent string and as a "token" header on every load made by this
     * fragment.
     */
    private var token = ""
    var navList: List<MeBean.Nav> = ArrayList()
    /**
     * Assigned in onCreateView; the long-press dialog and the save toasts read it, so they depend
     * on onCreateView having run first.
     */
    private lateinit var activity: FragmentActivity
    lateinit var adapter: WealAdapter
    /**
     * Base URL as text, sent as the Referer header only when in-page links are reloaded, not on
     * the first page load.
     */
    val referer: String = ApiUrls.baseUrl.toString()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_invite,container,false)
        activity = requireActivity()
        return view
    }

    /**
     * Runs after onViewCreated, so on first display the page is loaded twice; later resumes reload
     * it with whatever UserSession.uid holds at that moment.
     */
    override fun onResume() {
        super.onResume()
        loadInvitePage(UserSession.uid)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title: TextView = requireView().findViewById(R.id.tvTitle)
        title.text = "邀请好友"
        loadInvitePage(UserSession.uid)
        initViews()

    }

    private fun initViews() {
    }

    override fun onClick(v: View?) {
    }



    /**
     * Uses requireView(), so it throws IllegalStateException if called while the fragment has no
     * view; each call reapplies all settings and replaces the clients and listeners set before.
     */
    fun loadInvitePage(uid: String) {

        val webView : WebView = requireView().findViewById(R.id.webview)
        val webSettings =
            webView.settings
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
        // A cap of Long.MAX_VALUE means no size limit is imposed on the app cache here.
        webSettings.setAppCacheMaxSize(java.lang.Long.MAX_VALUE)
        // The cache, database and geolocation folders come from getDir with MODE_PRIVATE; if the
        // fragment has no context the path passed is null.
        webSettings.setAppCachePath(context?.getDir("appcache", Context.MODE_PRIVATE)?.path)
        webSettings.setDatabasePath(context?.getDir("databases", Context.MODE_PRIVATE)?.path)
        webSettings.setGeolocationDatabasePath(context?.getDir("geolocation", Context.MODE_PRIVATE)?.path)
        webSettings.pluginState = WebSettings.PluginState.ON_DEMAND
        // Every load goes to the network instead of using cached responses.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        // Replaces the default user agent entirely; a token "abc" gives the string "token:abc;".
        webSettings.userAgentString = "token:$token;"

        val root: SwipeRefreshLayout = requireView().findViewById(R.id.root)
        // The spinner is shown before the load starts and is cleared only by onProgressChanged
        // reaching 100.
        root.isRefreshing = true
        // A pull gesture reloads the current page, and its progress reaching 100 clears the
        // spinner again.
        requireView().findViewById<SwipeRefreshLayout>(R.id.root).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                requireView().findViewById<WebView>(R.id.webview).reload()
            }
        })
        val map = HashMap<String, String>()
        map["token"] = token
        map["inapp"] = "1"
        // For uid "42" the request goes to baseUrl followed by "/?ct=share&inapp=1&uid=42".
        requireView().findViewById<WebView>(R.id.webview)
            .loadUrl(
                ApiUrls.baseUrl + "/?ct=share&inapp=1&uid=" + uid,
                map
            )
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                if (newProgress == 100) {
                    root.isRefreshing = false
                }
            }
        }
        // Cookies, including third-party cookies for this WebView, are accepted so the page's
        // session cookies are kept; sync pushes the cookie store to storage.
        CookieManager.getInstance().setAcceptCookie(true)
        CookieSyncManager.getInstance().sync()
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        webView.webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(
                webView: WebView,
                webResourceRequest: WebResourceRequest
            ): Boolean {
                val url = webResourceRequest.url.toString()
                try {
                    if (url.startsWith("login://")) {
                        requireActivity().startActivity(Intent(requireActivity(), LoginActivity::class.java))
                        return true
                    }
                } catch (e: Exception) {
                    return false
                }
                val map =
                    HashMap<String, String>()
                map["Referer"] = referer
                map["token"] = token
                map["inapp"] = "1"
                webView.loadUrl(url, map)
                return true
            }

            // Same rules for the String-based callback; a null URL loads nothing but still returns
            // true, so the navigation is dropped.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                try {
                    if (url != null && url.startsWith("login://")) {
                        requireActivity().startActivity(Intent(requireActivity(), LoginActivity::class.java))
                        return true
                    }
                } catch (e: Exception) {
                    return false
                }
                if (url != null) {
                    val map =
                        HashMap<String, String>()
                    map["Referer"] = referer
                    map["token"] = token
                    map["inapp"] = "1"
                    view.loadUrl(url, map)
                }
                return true
            }

        }
        webView.isLongClickable =true //设置webview可被长按
        // A static nested listener holding the fragment reference reads the hit test of the
        // WebView when a long press happens.
        webView.setOnLongClickListener(WebLongClickListener(this)) //设置长按监听事件

    }

    /**
     * Error callback from DataCallback; needs an attached activity or requireActivity throws.
     */
    override fun error(error: String) {
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
    }

    /**
     *长按监听事件
     */
    private class WebLongClickListener internal constructor(private val fragment: InviteFragment) :
        View.OnLongClickListener {
        /**
         * Returns true in every case, so the long press is consumed even over text or links, where
         * no dialog appears.
         */
        override fun onLongClick(v: View): Boolean {
            val wv : WebView = fragment.requireView().findViewById(R.id.webview)
            val hitTestResult = wv.hitTestResult //获取点击区域对象
            if (hitTestResult.type == WebView.HitTestResult.IMAGE_TYPE) { //判断被点击位置的类型
                // The negative button carries the confirm label and starts the save, while the
                // neutral button carries the cancel label and only dismisses.
                val alertDialog: AlertDialog.Builder = AlertDialog.Builder(fragment.activity)
                alertDialog.setMessage("保存图片到相册，分享到朋友圈")
                    .setNegativeButton("确定", SaveImageClickListener(hitTestResult))
                    .setNeutralButton("取消", DismissClickListener)
                    .create()
                    .show()
            }
            return true
        }

        /**
         * 取消长按保存图片的操作
         */
        private object DismissClickListener : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
            }
        }

        /**
         * 长按保存的事件处理
         */
        private inner class SaveImageClickListener(private val result: WebView.HitTestResult) :
            DialogInterface.OnClickListener {

            /**
             * Each confirmation starts a new thread because Android does not allow network access
             * on the main thread.
             */
            override fun onClick(dialog: DialogInterface, which: Int) {
                val saveImageThread = Thread(SaveImageRunnable())
                saveImageThread.start()
            }

            private inner class SaveImageRunnable : Runnable {
                override fun run() {
                    // For IMAGE_TYPE hits, extra holds the image URL captured at the moment of the
                    // long press.
                    val picUrl = result.extra
                    fragment.downloadImage(picUrl)
                }
            }
        }
    }

    /**
     * 下载图片
     */
    fun downloadImage(picUrl: String) {
        // Runs on the save thread. Any exception, such as a malformed URL or a failed connection,
        // shows the "保存失败1" toast on the UI thread, and the connection is disconnected in every
        // case. If the data does not decode to a bitmap, nothing is saved and no toast appears.
        var connection: HttpURLConnection? = null
        try {
            val url = URL(picUrl)
            connection = url.openConnection() as HttpURLConnection
            val lengthOfFile: Int = connection.contentLength
            connection.connect()
            val input: InputStream = connection.inputStream
            // an unknown content length (-1) cannot be used as buffer size
            val inputStream = if (lengthOfFile > 0) BufferedInputStream(input, lengthOfFile) else BufferedInputStream(input)
            val bitmap: Bitmap? = BitmapFactory.decodeStream(inputStream)
            inputStream.close()
            input.close()
            if (bitmap != null) saveBitmap(bitmap)
        } catch (e: Exception) {
            activity?.runOnUiThread { Toast.makeText(activity, "保存失败1", Toast.LENGTH_SHORT).show() }
            e.printStackTrace()
        } finally {
            connection?.disconnect()
        }
    }

    /**
     * 保存图片
     */
    private fun saveBitmap(bitmap: Bitmap) {
        // Uses a single "GameBox" folder at the external storage root; mkdir creates only that one
        // level and its result is not checked, so a failure surfaces later as an IOException from
        // FileOutputStream.
        val file = File(Environment.getExternalStorageDirectory(), "GameBox")
        if (!file.exists()) {
            file.mkdir()
        }
        //用日期作为图片名字
        val sdf: SimpleDateFormat = SimpleDateFormat(
            "yyyyMMddHHmmss",
            Locale.getDefault()
        )
        // The name has second resolution, so two saves within the same second share a name and the
        // later file overwrites the earlier one.
        var fileName: String = sdf.format(Date())
        fileName += ".jpg"
        val output = File(file, fileName)
        try {
            val fos = FileOutputStream(output)
            // Always written as JPEG at quality 100, whatever format the source image had.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
            notifyMediaScanner(output)
        } catch (e: IOException) {
            // IOException covers failures to open, write or close the file; the toast is posted to
            // the UI thread because this runs on the save thread.
            activity?.runOnUiThread { Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show() }
            e.printStackTrace()
        }
    }

    /**
     * 通知更新相册
     */
    private fun notifyMediaScanner(savedFile: File) {
        // Switches to the UI thread for the toast; the scan broadcast lets gallery apps list the
        // new file.
        activity?.runOnUiThread {
            val mediaScanIntent =
                Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val uri = Uri.fromFile(savedFile)
            getActivity()?.sendBroadcast(mediaScanIntent.setData(uri))
            Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onSuccess(bean: Any) {
    }

    override fun onHiddenChanged(hidden: Boolean) {

    }

}
