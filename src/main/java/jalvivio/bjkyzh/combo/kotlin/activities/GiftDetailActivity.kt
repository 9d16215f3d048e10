/*
 * Shows the details of one gift pack, whose id comes from the intent, and lets the user claim a
 * code, copy it, or open the game's detail page. onCreate makes the title bar transparent, with a
 * white title and icon over a blurred background. It then calls loadGift, which fills the views
 * asynchronously, and initListeners, which wires up the buttons. The info field and
 * UserSession.gid are shared between the load callback and the buttons. GameDetailActivity
 * receives the game id only through UserSession.gid, not through intent extras.
 */
package jalvivio.bjkyzh.combo.kotlin.activities

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.VectorDrawable
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions.bitmapTransform
import com.elvonex.atools.util.StatusBarUtils
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.bean.Game_Lb_DataInfo
import jalvivio.bjkyzh.combo.bean.GiftVertical
import jalvivio.bjkyzh.combo.kotlin.api.UserSession
import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback
import jalvivio.bjkyzh.combo.kotlin.impls.GameImpl
import jalvivio.bjkyzh.combo.listener.GameLBDataListener
import jalvivio.bjkyzh.combo.request.GameLbRequest

class GiftDetailActivity : BaseActivity() {

    private var giftId: String? = null
    /**
     * Set first thing in onCreate and used by the request callbacks, Glide and the dialog builder.
     */
    lateinit var context: GiftDetailActivity
    private var gifts: List<GiftVertical>? = null
    /**
     * Starts as an empty object until the load succeeds, so a tap on the game-data button before
     * then copies this object's gid into the session.
     */
    var info: Game_Lb_DataInfo = Game_Lb_DataInfo()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this@GiftDetailActivity
        setContentView(R.layout.act_game_lbdata)
        StatusBarUtils.setStatusBarIconsDark(this, false)
        findViewById<ConstraintLayout>(R.id.titleBar).setBackgroundColor(
            Color.TRANSPARENT
        )
        findViewById<TextView>(R.id.tvTitle).setTextColor(Color.WHITE)
        findViewById<ImageView>(R.id.close).drawable.run {
            // The cast requires the close icon to be a VectorDrawable before it can be tinted
            // white.
            this as VectorDrawable
            setTint(Color.WHITE)
        }
        // A missing id becomes an empty string, which is still sent both to the load request and
        // to the claim call.
        val id = intent.getStringExtra("id") ?: ""
        loadGift(id)
        // The buttons use the id from the intent, not any id from the loaded data.
        initListeners(id)
    }

    private fun loadGift(id: String) {
        val request = GameLbRequest()
        request.loadGameLb(context, id, object : GameLBDataListener {
            override fun Success(dataInfos: Game_Lb_DataInfo, data: List<GiftVertical>?) {
                gifts = data
                info = dataInfos
                findViewById<TextView>(R.id.name).text = "${dataInfos.cardname}-${dataInfos.gname}"
                findViewById<TextView>(R.id.game_lb_data_sy).text = "剩余: ${dataInfos.num}个"
                Glide.with(context).load(dataInfos.icon).into(findViewById<ImageView>(R.id.image))
                // The session gid is set as soon as the data arrives, and again when the game-data
                // button is tapped.
                UserSession.gid = dataInfos.gid
                giftId = dataInfos.type
                findViewById<TextView>(R.id.tv_time).text = dataInfos.time
                findViewById<TextView>(R.id.tv_xq).text = dataInfos.content
                findViewById<TextView>(R.id.tv_tj).text = dataInfos.tiaojian
                findViewById<TextView>(R.id.tv_ff).text = dataInfos.meth
                // The same icon is loaded a second time as a bitmap, blurred with radius 60, and
                // used as the page background.
                Glide.with(context).asBitmap().load(dataInfos.icon)
                    .apply(bitmapTransform(jp.wasabeef.glide.transformations.BlurTransformation(60)))
                    .into(findViewById<ImageView>(R.id.rlBg))
            }

            override fun error(error: String) {
                Toast.makeText(this@GiftDetailActivity, error, Toast.LENGTH_SHORT).show()
            }

        })
    }

    private fun initListeners(id: String) {
        findViewById<ImageView>(R.id.close).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tvTitle).text = "礼包详情"
        findViewById<Button>(R.id.btn_togo).setOnClickListener {
            // Claims the gift through GameImpl. On success the bean is cast to String and treated
            // as the gift code.
            GameImpl.getGift(id, object : DataCallback {

                override fun error(error: String) {
                    Toast.makeText(this@GiftDetailActivity, error, Toast.LENGTH_SHORT).show()
                }

                override fun onSuccess(bean: Any) {
                    val info = bean as String
                    // The dialog shows the code. Only its negative button copies the code to the
                    // clipboard, as plain text labelled "data", and confirms with a toast.
                    AlertDialog.Builder(context, R.style.BDAlertDialog)
                        .setMessage(info)
                        .setNegativeButton("复制") { dialog, which ->
                            val clipboard =
                                getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            val clip = ClipData.newPlainText("data", info)
                            clipboard.setPrimaryClip(clip)
                            Toast.makeText(
                                this@GiftDetailActivity,
                                "礼包码已复制,请进入游戏使用",
                                Toast.LENGTH_SHORT
                            ).show()
                        }.create().show()
                }
            })
        }

        findViewById<Button>(R.id.button_gameData).setOnClickListener {
            // The gid is copied from the latest loaded info just before the detail screen opens,
            // because that screen gets no extras.
            UserSession.gid = info.gid
            startActivity(
                Intent(
                    context,
                    GameDetailActivity::class.java
                )
            )
        }
    }
}
