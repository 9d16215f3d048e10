/*
 * Sends the app's version code to AppImpl.updateApp and shows an update dialog when the success
 * callback fires. The positive button starts UpdateAppActivity and the negative one dismisses the
 * dialog. checkUpdate ignores errors, while checkUpdateWithToast shows the error text.
 */
package jalvivio.bjkyzh.combo.kotlin.util

import android.content.Context
import android.content.DialogInterface
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.elvonex.atools.util.AppUtils
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.activities.UpdateAppActivity
import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback
import jalvivio.bjkyzh.combo.kotlin.impls.AppImpl
import org.jetbrains.anko.startActivity

class UpdateChecker {

    fun checkUpdate(context: Context) {
        // The error callback is empty, so a failed result shows nothing.
        AppImpl.updateApp(AppUtils.getVersionCode(context), object : DataCallback {

            override fun error(error: String) {

            }

            override fun onSuccess(bean: Any) {
                showUpdateDialog(context)

            }
        })
    }

    /**
     * Both check methods reach here from their callbacks, so the context must still be able to
     * host a dialog when the result arrives.
     */
    private fun showUpdateDialog(context: Context) {
        AlertDialog.Builder(context, R.style.BDAlertDialog)
                .setMessage("检测到APP有新版本")
                .setPositiveButton("立即更新", UpdateClickListener(context))
                .setNegativeButton("下次再说", DismissClickListener)
                .create().show()
    }

    /**
     * Keeps the context only so it can launch UpdateAppActivity through Anko's startActivity.
     */
    private class UpdateClickListener(private val context: Context) : DialogInterface.OnClickListener {

        override fun onClick(dialogInterface: DialogInterface, which: Int) {
            context.startActivity<UpdateAppActivity>()
        }
    }

    /**
     * Has no state, so one shared object serves every dialog.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, which: Int) {
            dialogInterface.dismiss()
        }
    }

    fun checkUpdateWithToast(context: Context) {
        AppImpl.updateApp(AppUtils.getVersionCode(context), object : DataCallback {
            override fun error(error: String) {
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
            }

            override fun onSuccess(bean: Any) {
                showUpdateDialog(context)

            }
        })
    }
}
