/*
 * Checks the server for a newer app version and lets the user download it. initView sets up the
 * title, close button and refresh layout, and the refresh listener calls initData, both on open
 * through autoRefresh and on each pull. initData sends the installed version code to
 * AppImpl.updateApp. On success it prepares the download, fills in the version info and binds the
 * button to the download state; on either outcome it ends the refresh. The button's click starts
 * the download of apkUrl.
 */
package jalvivio.bjkyzh.combo.kotlin.activities

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.elvonex.atools.util.AppUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.download.DownloadHelper
import jalvivio.bjkyzh.combo.kotlin.beans.UpdateAppBean
import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback
import jalvivio.bjkyzh.combo.kotlin.impls.AppImpl
import jalvivio.bjkyzh.combo.kotlin.uis.AnimDownloadProgressButton
import org.jetbrains.anko.sp
import lib.downloader.core.DownloadSetup

class UpdateAppActivity : BaseActivity() {
    /**
     * Stays empty until the first successful check; the download click handler reads it.
     */
    private var apkUrl = ""

    private fun initData() {
        AppImpl.updateApp(AppUtils.getVersionCode(this), object : DataCallback {
            override fun onSuccess(updateAppBean: Any) {
                // The callback delivers Any, so a result of any other type would throw here.
                updateAppBean as UpdateAppBean
                // The download for this URL is prepared before the button is bound to its state.
                DownloadSetup.getInstance().prepare(updateAppBean.apk_file_url)
                bindUpdateInfo(updateAppBean)
                apkUrl = updateAppBean.apk_file_url
                // Links the button's display to the download state of this URL, so progress
                // appears on it.
                DownloadHelper().bindDownloadState(
                    updateAppBean.apk_file_url,
                    findViewById(R.id.start)
                )
                findViewById<SmartRefreshLayout>(R.id.root).finishRefresh()
            }

            override fun error(error: String) {
                Toast.makeText(this@UpdateAppActivity, error, Toast.LENGTH_SHORT).show()
                // The refresh is also ended on failure, so the header never stays spinning.
                findViewById<SmartRefreshLayout>(R.id.root).finishRefresh()
            }
        })
    }

    private fun initView() {
        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = "App更新"
        findViewById<ImageView>(R.id.close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        (findViewById<AnimDownloadProgressButton>(R.id.start))
            .setTextSize(this@UpdateAppActivity.sp(18))
        // Opens the screen with a refresh already in progress, which the listener below turns into
        // an initData call.
        findViewById<SmartRefreshLayout>(R.id.root).autoRefresh()

        findViewById<SmartRefreshLayout>(R.id.root).setOnRefreshListener { initData() }
        // Only pull-down is used; there is nothing to page in.
        findViewById<SmartRefreshLayout>(R.id.root).setEnableLoadMore(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_updateapp)

        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Shows old and new values side by side, for example "1.2 -> 1.3" for the version name and "12
     * -> 13" for the version code. The update log is rendered as HTML.
     */
    private fun bindUpdateInfo(appUpdateInfo: UpdateAppBean) {
        (findViewById<AnimDownloadProgressButton>(R.id.start)).visibility = View.VISIBLE
        (findViewById<TextView>(R.id.version)).text =
            AppUtils.getVersionName(this) + " -> " + appUpdateInfo.new_version
        (findViewById<TextView>(R.id.info)).text = Html.fromHtml(appUpdateInfo.update_log)
        (findViewById<AnimDownloadProgressButton>(R.id.start)).currentText = "立即更新"
        findViewById<AnimDownloadProgressButton>(R.id.start).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                // The file is named after the new version, for example "1.3.apk". It reads apkUrl,
                // which initData sets right after this binding returns.
                DownloadHelper().startDownload(
                    this@UpdateAppActivity, apkUrl, appUpdateInfo.new_version + ".apk",
                    appUpdateInfo.new_version,
                    findViewById(R.id.start)
                )

            }
        })
        (findViewById<TextView>(R.id.versionCode)).text =
            "${AppUtils.getVersionCode(this)} -> ${appUpdateInfo.versionCode}"
    }
}
