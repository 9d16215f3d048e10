/*
 * A settings screen that reads each preference from the UserSession singleton, shows it, and
 * writes changes straight back to it. Preferences are written from the switch listeners and the
 * download-count dialog. onCreate must set the layout before initViews, since every view is looked
 * up by id. The update label is state shared between two places: the asynchronous
 * AppImpl.updateApp callback writes it, and checkForUpdate reads it later to choose between
 * opening the update screen and running a fresh check. Clearing the cache deletes the external
 * files directory and raises a flag on the downloader singleton.
 */
package jalvivio.bjkyzh.combo.kotlin.activities

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import com.elvonex.atools.util.AppUtils
import lib.downloader.core.DownloadSetup
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.api.UserSession
import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback
import jalvivio.bjkyzh.combo.kotlin.impls.AppImpl
import jalvivio.bjkyzh.combo.kotlin.util.FileUtils2
import jalvivio.bjkyzh.combo.kotlin.util.UpdateChecker

class SelectActivity : BaseActivity() {

    private fun initViews() {
        // Shows the stored download directory without its first 19 characters
        findViewById<TextView>(R.id.select_download_dir).text = UserSession.instance.downloadDir.substring(19)
        // The error path shows the version name and, in parentheses, the version code. The data path
        // sets the new-version label that checkForUpdate compares against.
        AppImpl.updateApp(AppUtils.getVersionCode(this), object : DataCallback {
            override fun error(error: String) {
                findViewById<TextView>(R.id.select_update_tv).text = AppUtils.getVersionName(this@SelectActivity) + "(" + AppUtils.getVersionCode(this@SelectActivity) + ")"
                findViewById<TextView>(R.id.select_update_tv).setTextColor(resources.getColor(R.color.font_66))
            }

            override fun onSuccess(bean: Any) {
                findViewById<TextView>(R.id.select_update_tv).text = "发现新版本"
                findViewById<TextView>(R.id.select_update_tv).setTextColor(resources.getColor(R.color.colorAccent))
            }
        })


        findViewById<TextView>(R.id.tvTitle).text = "个人设置"
        findViewById<ImageView>(R.id.close).setOnClickListener { finish() }


        findViewById<RelativeLayout>(R.id.select_about).setOnClickListener { startActivity(Intent(this, AboutActivity::class.java)) }
        findViewById<RelativeLayout>(R.id.select_update).setOnClickListener { checkForUpdate() }

        // Shows the size of the app's external files directory, falling back to an empty path when
        // getExternalFilesDir returns null.
        findViewById<TextView>(R.id.select_cache_tv).text = FileUtils2.formatFileSize(getExternalFilesDir("")?.path ?: "")
        findViewById<RelativeLayout>(R.id.select_cache).setOnClickListener {
            // Deletes everything under the external files directory, then measures it again so the
            // label shows the size after the delete.
            FileUtils2.deleteRecursively(getExternalFilesDir("")!!.path)
            findViewById<TextView>(R.id.select_cache_tv).text = FileUtils2.formatFileSize(getExternalFilesDir("")!!.path)
            // Raises clearCache on the DownloadSetup singleton after the files are gone.
            DownloadSetup.getInstance().clearCache = true
        }

        // Both switches get their stored values before any listener is attached, so these initial
        // assignments do not write anything back to UserSession.
        findViewById<Switch>(R.id.select_net).isChecked = UserSession.instance.selectNetwork
        findViewById<Switch>(R.id.select_delete).isChecked = UserSession.instance.selectDeleteFile
        findViewById<Switch>(R.id.select_net).setOnCheckedChangeListener(NetSwitchListener)
        findViewById<Switch>(R.id.select_delete).setOnCheckedChangeListener(DeleteSwitchListener)

        findViewById<TextView>(R.id.select_download_count).text = UserSession.instance.selectDownloadNumber.toString() + " 个"
        findViewById<RelativeLayout>(R.id.select_download_count_root).setOnClickListener { showDownloadCountDialog() }
    }

    /**
     * Asks for a download count and accepts only 1 to 5. For example, "0" gives the
     * positive-number toast, "7" gives the too-large toast, and "3" is shown and stored. An empty
     * or blank entry gives the empty toast.
     */
    private fun showDownloadCountDialog() {
        val input = EditText(this);
        // Number input type shows a digits-only keyboard with no sign, so the below-1 check mostly
        // catches entries like "0" or "00".
        input.inputType = InputType.TYPE_CLASS_NUMBER
        AlertDialog.Builder(this).setTitle("请输入要下载的数量(1-5之间)")
                .setView(input)
                .setPositiveButton("确定", { _, _ ->
                    val number = input.text.toString()
                    if (number.trim().isNotEmpty()) {
                        // Too many digits for an Int count as too large.
                        val downloadNumber = number.trim().toIntOrNull() ?: Int.MAX_VALUE
                        if (downloadNumber < 1) {
                            Toast.makeText(this, "数量必须为正整数", Toast.LENGTH_SHORT).show()
                            // Leaves only the button lambda; the AlertDialog still dismisses
                            // itself after a button click, so the user must reopen it to try
                            // again.
                            return@setPositiveButton
                        }
                        if (downloadNumber > 5) {
                            Toast.makeText(this, "数量不能大于5", Toast.LENGTH_SHORT).show()
                            return@setPositiveButton
                        }
                        findViewById<TextView>(R.id.select_download_count).text = downloadNumber.toString() + "个"
                        // Only the stored value changes here; nothing is pushed to the downloader,
                        // which is why the toast asks for a restart.
                        UserSession.instance.selectDownloadNumber = downloadNumber
                        Toast.makeText(this, "重启APP后生效", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this, "数量不能为空", Toast.LENGTH_SHORT).show()
                    }
                })
                .setNegativeButton("取消", DismissDialogListener)
                .show()
    }

    private fun checkForUpdate() {
        // Relies on the exact label text set in the update callback's onSuccess. Changing either
        // string breaks this branch.
        if (findViewById<TextView>(R.id.select_update_tv).text == "发现新版本") {
            startActivity(Intent(this, UpdateAppActivity::class.java))
        } else {
            // Also taken while the updateApp callback has not yet answered, because the label then
            // still holds its layout text.
            UpdateChecker().checkUpdateWithToast(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_select)
        // Must follow setContentView, as initViews looks up views from the inflated layout.
        initViews()
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Stateless singleton listeners hold no reference to the activity; each one only mirrors the
     * switch state into UserSession.
     */
    private object NetSwitchListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
            UserSession.instance.selectNetwork = isChecked
        }
    }

    private object DeleteSwitchListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
            UserSession.instance.selectDeleteFile = isChecked
        }
    }

    /**
     * Shared by the dialog's cancel button; dismissing discards whatever was typed.
     */
    private object DismissDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
