/*
 * Shows one product's details. initView reads the product id from the launching intent, opens a
 * progress dialog and asks WealImpl for the detail, passing this activity as the callback.
 * onSuccess fills the views from the returned ProductDetail and wires the get and collect buttons,
 * while error shows the message. The get button opens OrderDoneActivity when
 * GameNavigator.hasUid() is true, and LoginActivity otherwise.
 */
package jalvivio.bjkyzh.combo.kotlin.activities

import android.os.Bundle
import android.widget.Toast

import com.bumptech.glide.Glide
import com.cy.dialog.progress.ProgressDialog

import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.activity.OrderDoneActivity
import jalvivio.bjkyzh.combo.kotlin.api.ApiUrls
import jalvivio.bjkyzh.combo.kotlin.api.ParamKeys
import jalvivio.bjkyzh.combo.kotlin.beans.ProductDetail
import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback
import jalvivio.bjkyzh.combo.kotlin.impls.UserImpl
import jalvivio.bjkyzh.combo.kotlin.impls.WealImpl
import jalvivio.bjkyzh.combo.kotlin.util.ButtonStyler
import jalvivio.bjkyzh.combo.kotlin.util.GameNavigator

import kotlinx.android.synthetic.main.activity_product.*

import org.jetbrains.anko.startActivity

class ProductDetailActivity : BaseActivity(), DataCallback {

    private lateinit var loading: ProgressDialog
    /**
     * Set in initView before the request is made. It is reused for the request, the description
     * page URL and the collect call.
     */
    lateinit var id: String

    private val activity = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product)
        initView()
    }

    private fun initView() {
        // Created before productDetail is called, so the dialog exists when onSuccess or error
        // dismisses it.
        loading = ButtonStyler.showProgressDialog(activity)
        close.setOnClickListener {
            finish()
        }
        tvTitle.text = "商品详情"
        // A missing extra gives null, which becomes "0". This means id is always assigned before
        // productDetail runs.
        intent.getStringExtra(ParamKeys.ExtraKeys.goodId).let {
            id = it ?: "0"
        }
        WealImpl.productDetail(id, this)
    }

    override fun onSuccess(bean: Any) {
        // The cast throws ClassCastException if the bean is any type other than ProductDetail.
        val detail = bean as ProductDetail
        // Both onSuccess and error dismiss the dialog created in initView, so it closes whichever
        // way the request ends.
        loading.dismiss()
        Glide.with(activity).load(detail.goods_thumb).into(ivThumb)
        tvName.text = detail.goods_name
        // bfb drives both the progress bar and the label, so a value of 40 shows a 40 progress and
        // "40 %".
        pbNum.progress = detail.bfb
        tvPercent.text = "${detail.bfb} %"
        tvNum.text = "剩余数量: ${detail.goods_number}"
        tvPoint.text = detail.market_price
        // The description is a web page from baseUrl, with this screen's id as the id query
        // parameter.
        tvDesc.loadUrl("${ApiUrls.baseUrl}/?ct=azmall&ac=goods_jieshao&app=1&id=$id")
        btGet.setOnClickListener {
            if (GameNavigator.hasUid())
                // The whole ProductDetail is passed on under secretKey, the key OrderDoneActivity
                // reads it from.
                startActivity<OrderDoneActivity>(ParamKeys.ExtraKeys.secretKey to bean)
            else
                activity?.startActivity<LoginActivity>()
        }
        btCollect.setOnClickListener {
            // Collect uses the screen's id with type 2; the success toast comes from onSuccess.
            UserImpl.collect(
                id,
                2,
                object : DataCallback {
                    override fun onSuccess() {
                        Toast.makeText(this@ProductDetailActivity, "收藏成功", Toast.LENGTH_SHORT).show()
                    }

                    override fun error(error: String) {
                        Toast.makeText(this@ProductDetailActivity, error, Toast.LENGTH_SHORT).show()
                    }
                })
        }
    }

    override fun error(error: String) {
        loading.dismiss()
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }
}
