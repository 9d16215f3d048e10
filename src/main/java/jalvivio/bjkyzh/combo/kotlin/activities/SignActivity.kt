/*
 * Shows a strip of sign-in days and the user's sign-in totals, and lets the user sign in for today
 * or make up an earlier day. onCreate creates the progress dialog and calls initView, which wires
 * the buttons and asks WealImpl.selectSign for data, with the activity itself as the callback.
 * onSuccess then fills the strip through SignAdapter and sets the totals, and error reports a
 * failed load. Each successful sign or make-up calls selectSign again, so the same onSuccess
 * redraws the whole screen.
 */
package jalvivio.bjkyzh.combo.kotlin.activities

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elvonex.atools.ui.ArcButton
import com.elvonex.atools.util.StatusBarUtils
import java.text.SimpleDateFormat
import java.util.Date
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.beans.Sign
import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback
import jalvivio.bjkyzh.combo.kotlin.impls.WealImpl
import jalvivio.bjkyzh.combo.kotlin.util.ButtonStyler
import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity

class SignActivity : BaseActivity(), DataCallback {

    /**
     * Created in onCreate before initView shows it. Only this activity's own onSuccess and error
     * dismiss it; the sign and make-up callbacks never touch it.
     */
    var progressDialog: com.cy.dialog.progress.ProgressDialog? = null
    var layoutManager:LinearLayoutManager? = null
    /**
     * Same "MM-dd" form as the Sign.Top.t labels. onSuccess compares today with each label to find
     * today's index for the first scroll.
     */
    val dateFormat = SimpleDateFormat("MM-dd")
    /**
     * Computed once, when the activity object is built, not on each load.
     */
    val today = dateFormat.format(Date(System.currentTimeMillis()))
    /** Today as "yyyy-MM-dd", the format of Sign.Top.time, so that days compare across the new year. */
    val fullToday = SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis()))

    private fun initView(){
        // Shown before selectSign starts below, so the dialog covers the first load until
        // onSuccess or error dismisses it.
        progressDialog?.show()
        findViewById<LinearLayout>(R.id.close).setOnClickListener {
            finish()
        }
        val top = findViewById<LinearLayout>(R.id.top)
        // Adds the status-bar height to 200dp, so the header keeps 200dp of height beyond the
        // status bar.
        val height = ButtonStyler.getStatusBarHeight(this) + dip(200)
        ButtonStyler.setViewHeight(top, height)

        // Horizontal strip in which user scrolling is turned off. Only the
        // scrollToPositionWithOffset call in onSuccess moves it, which is why this is kept as a
        // field.
        layoutManager = object:LinearLayoutManager(this@SignActivity,LinearLayoutManager.HORIZONTAL,false){
            override fun canScrollHorizontally(): Boolean = false
        }

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = layoutManager

        // The activity is the callback, so the result arrives in onSuccess or error below.
        WealImpl.selectSign(this)

        findViewById<ArcButton>(R.id.scoreMarket).setOnClickListener {
            startActivity<PointsMallActivity>()
        }
        findViewById<ArcButton>(R.id.vip).setOnClickListener {
            Toast.makeText(this, "暂未开放", Toast.LENGTH_SHORT).show()
        }
        // The cast needs the sign view's background to be a GradientDrawable; any other drawable
        // throws ClassCastException here.
        val bg = findViewById<TextView>(R.id.sign).background as GradientDrawable
        bg.cornerRadius = 100F
        findViewById<TextView>(R.id.sign).setOnClickListener {
            // A successful sign returns a String message, which is shown as a toast before the
            // data reloads. A failure only shows a toast and leaves the screen unchanged.
            WealImpl.sign(object :DataCallback{
                override fun onSuccess(sign: Any) {
                    Toast.makeText(this@SignActivity, sign as String, Toast.LENGTH_SHORT).show()
                    WealImpl.selectSign(this@SignActivity)
                }
                override fun error(error: String) {
                    Toast.makeText(this@SignActivity, error, Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    /**
     * Handles a failed selectSign. It shows a toast and dismisses the dialog, and the strip keeps
     * whatever it showed before.
     */
    override fun error(error: String) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
        progressDialog?.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign)
        StatusBarUtils.setLightMode(this,false)
        progressDialog = ButtonStyler.showProgressDialog(this)
        initView()
    }

    /**
     * Inner so that it can call the activity's dip(). Each row shows the signed image when sign ==
     * 1, or the unsigned one otherwise, plus the label t. line is hidden on the first row and
     * line2 on the last.
     */
    inner class SignAdapter(layoutResId: Int, val beans: List<Sign.Top>)
        :BaseQuickAdapter<Sign.Top,BaseViewHolder>(layoutResId, beans) {
        override fun convert(helper: BaseViewHolder, top: Sign.Top?) {
            top?.let {
                helper.setImageResource(R.id.image, if(top.sign == 1) R.drawable.sign_item_signed
                else R.drawable.sign_item_no).setText(R.id.text, top.t)
            }
            // With a single item, only the position-0 branch runs. Each branch sets both lines and
            // the width, so a recycled row keeps nothing from its last position.
            when(helper.layoutPosition){
                0 ->{
                    helper.getView<View>(R.id.line).visibility = View.GONE
                    helper.getView<View>(R.id.line2).visibility = View.VISIBLE
                    ButtonStyler.setViewWidth(helper.getView<View>(R.id.root),dip(40))
                }
                // The last row is narrower than the others: 30dp instead of 40dp.
                beans.size - 1 ->{
                    helper.getView<View>(R.id.line).visibility = View.VISIBLE
                    helper.getView<View>(R.id.line2).visibility = View.GONE
                    ButtonStyler.setViewWidth(helper.getView<View>(R.id.root),dip(30))
                }
                else ->{
                    helper.getView<View>(R.id.line).visibility = View.VISIBLE
                    helper.getView<View>(R.id.line2).visibility = View.VISIBLE
                    ButtonStyler.setViewWidth(helper.getView<View>(R.id.root),dip(40))
                }
            }
        }
    }

    /**
     * Any result that is not a Sign is ignored. When several labels match today, the last match
     * wins. For example, today at index 6 gives position 4, and today at index 3 gives 3. With no
     * match, the strip starts at 0.
     */
    override fun onSuccess(sign: Any) {
        if(sign is Sign){
            progressDialog?.dismiss()
            var position = 0
            for (i in 0 until sign.top.size) {
                //如果找到今日
                if (today == sign.top[i].t) {
                    //今日在前五天内时直接定位到今日,否则向前偏移两天
                    position = if(i <= 4) i else i - 2
                }
            }
            val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
            // A new adapter is built on every load, so the click listener below is attached to it
            // again each time.
            val adapter = SignAdapter(R.layout.act_sign_item, sign.top)
            recyclerView.adapter = adapter
            layoutManager?.scrollToPositionWithOffset(position, 0)
            findViewById<TextView>(R.id.sign_info).text = sign.my.count
            findViewById<TextView>(R.id.sign_info2).text = sign.my.serial
            findViewById<TextView>(R.id.sign_info3).text = sign.my.bu_num.toString()
            findViewById<TextView>(R.id.score).text = sign.my.charge_points
            val tops = sign.top
            // Days compare as the yyyyMMdd integers left after the dashes are removed; their
            // numeric order follows calendar order. A time holding other characters makes toInt
            // throw. Later days do nothing, earlier days are made up through reSign, and today
            // goes through sign just as the button does. The lambda's position hides the scroll
            // position above.
            adapter.setOnItemClickListener { _, _, position ->
                if(tops[position].time.replace("-", "").toInt()
                        > fullToday.replace("-", "").toInt()){
                    return@setOnItemClickListener
                }
                //如果不是今天的
                if(tops[position].time.replace("-", "").toInt()
                    != fullToday.replace("-", "").toInt()){
                    // Earlier days go through reSign with the item's time. The list reloads in
                    // onReSigned once the server accepts the make-up.
                    WealImpl.reSign(tops[position].time, object :DataCallback{
                        override fun error(error: String) {
                            Toast.makeText(this@SignActivity, error, Toast.LENGTH_SHORT).show()
                        }
                        override fun onReSigned() {
                            WealImpl.selectSign(this@SignActivity)
                        }
                    })
                }else{
                    // Same flow as the sign button in initView: show the returned message as a
                    // toast, then reload.
                    WealImpl.sign(object :DataCallback{
                        override fun onSuccess(sign: Any) {
                            Toast.makeText(this@SignActivity, sign as String, Toast.LENGTH_SHORT).show()
                            WealImpl.selectSign(this@SignActivity)
                        }
                        override fun error(error: String) {
                            Toast.makeText(this@SignActivity, error, Toast.LENGTH_SHORT).show()
                        }
                    })
                }
            }
        }
    }
}
