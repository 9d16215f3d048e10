/*
 * Lists the gift packs for a game and lets the user claim one. convert writes the pack's name,
 * contents, expiry and remaining count, and attaches a GiftClickListener to the start button. The
 * listener sends users who are not logged in to the login screen. For users who are logged in, it
 * asks GameImpl for a code and shows that code in a dialog, which can copy it to the clipboard.
 */
package jalvivio.bjkyzh.combo.kotlin.adapters

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.activities.LoginActivity
import jalvivio.bjkyzh.combo.kotlin.beans.GameDetail
import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback
import jalvivio.bjkyzh.combo.kotlin.impls.GameImpl
import jalvivio.bjkyzh.combo.kotlin.util.GameNavigator
import org.jetbrains.anko.startActivity

class GameDetailGiftAdapter(layoutId: Int, beans: ArrayList<GameDetail.Lb>?) :
    BaseQuickAdapter<GameDetail.Lb, BaseViewHolder>(layoutId, beans) {

    /**
     * A new listener is made at each bind, so it always refers to the gift now bound to the row.
     */
    override fun convert(helper: BaseViewHolder, gift: GameDetail.Lb?) {
        gift?.let {
            helper.setText(R.id.name, gift.cardname)
                .setText(R.id.content, "礼包内容: ${gift.content}")
                .setText(R.id.desc, "有效期: ${gift.end_time}     剩余: ${gift.num}")
                .setOnClickListener(R.id.start, GiftClickListener(gift, this, helper))
        }
    }


    /**
     * The listener holds the adapter for its context, which it uses for dialogs, toasts and the
     * clipboard.
     */
    class GiftClickListener(
        private val gift: GameDetail.Lb,
        private val adapter: GameDetailGiftAdapter,
        private val holder: BaseViewHolder
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // A user who is not logged in gets no request and is sent to LoginActivity instead.
            if (GameNavigator.isLoggedIn()) {
                GameImpl.getGift(gift.id, object : DataCallback {
                    // The reply is cast to String, so a non-string code throws here; the dialog
                    // offers only a copy button.
                    override fun onSuccess(code: Any) {
                        AlertDialog.Builder(adapter.mContext, R.style.BDAlertDialog)
                            .setMessage(code as String)
                            .setNegativeButton(
                                "复制",
                                object : DialogInterface.OnClickListener {
                                    override fun onClick(dialog: DialogInterface?, which: Int) {
                                        val clipboard: ClipboardManager =
                                            adapter.mContext.getSystemService(
                                                Context.CLIPBOARD_SERVICE
                                            ) as ClipboardManager
                                        // The code goes on the clipboard as plain text under the
                                        // label "data", and a toast tells the user to use it in
                                        // the game.
                                        val clip =
                                            ClipData.newPlainText("data", code as CharSequence)
                                        clipboard.setPrimaryClip(clip)
                                        Toast.makeText(
                                            adapter.mContext,
                                            "礼包码已复制,请进入游戏使用",
                                            Toast.LENGTH_SHORT
                                        )
                                            .show()
                                    }
                                })
                            .create()
                            .show()
                    }

                    // A failed claim shows the error text in a toast.
                    override fun error(error: String) {
                        Toast.makeText(adapter.mContext, error, Toast.LENGTH_SHORT).show()
                    }
                })
            } else
                adapter.mContext.startActivity<LoginActivity>()
        }

    }


}
