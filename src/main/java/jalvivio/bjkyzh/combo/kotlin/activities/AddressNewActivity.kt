/*
 * Collects a consignee name, phone number and address from the form and checks that none is blank.
 * It then sends them, with a default-address flag, to UserImpl.addAddress as one JSON string
 * passed through GameNavigator.encryptAes. The activity is its own callback: error() shows the
 * failure text, and onSuccess() shows the returned text and closes the screen.
 */
package jalvivio.bjkyzh.combo.kotlin.activities

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.widget.Toast
import com.alibaba.fastjson.JSONObject
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback
import jalvivio.bjkyzh.combo.kotlin.impls.UserImpl
import jalvivio.bjkyzh.combo.kotlin.util.GameNavigator
import kotlinx.android.synthetic.main.act_addressedit.*
import java.util.HashMap

/**
 * Submits a new shipping address; the server's reply comes back through error() or
 * onSuccess().
 */
class AddressNewActivity : BaseActivity(), DataCallback {
    override fun error(error: String) {
        Toast.makeText(this@AddressNewActivity, error, Toast.LENGTH_SHORT).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_addressedit)
        initView()
    }

    private fun initView() {
        (commit.background as GradientDrawable).cornerRadius = 222f
        close.setOnClickListener { finish() }
        tvTitle.text = "我的收货地址"
        commit.setOnClickListener {
            val map = HashMap<String, Any>()
            val name = name.text.toString().trim()
            val phone = phone.text.toString().trim()
            val uaddress = uaddress.text.toString().trim()
            // Each field is trimmed first, so a field of only spaces counts as empty and shows the
            // reminder toast instead of sending.
            if (name.isNotEmpty() && phone.isNotEmpty() && uaddress.isNotEmpty()) {
                map["consignee"] = name
                map["mobile"] = phone
                map["uaddress"] = uaddress
                // The switch is sent as the string "1" when checked and "0" otherwise.
                map["moren"] = if (switcher.isChecked) "1" else "0"
                val json = JSONObject.toJSONString(map)
                val encrypted: String = GameNavigator.encryptAes(json)
                UserImpl.addAddress(encrypted, this@AddressNewActivity)
            } else {
                Toast.makeText(this@AddressNewActivity, "请检查是否有未填的项", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onSuccess(message: Any) {
        Toast.makeText(this@AddressNewActivity, message as String, Toast.LENGTH_SHORT).show()
        finish()
    }
}
