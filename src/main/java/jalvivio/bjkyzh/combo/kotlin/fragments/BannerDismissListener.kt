/*
 * Closes the given dialog whenever any item of the XBanner it listens to is clicked, whatever the
 * position.
 */
package jalvivio.bjkyzh.combo.kotlin.fragments

import android.app.Dialog
import android.view.View
import com.stx.xhb.androidx.XBanner

internal class BannerDismissListener(private val dialog: Dialog) : XBanner.OnItemClickListener {

    override fun onItemClick(banner: XBanner?, model: Any?, view: View?, position: Int) {
        dialog.dismiss()
    }

}
