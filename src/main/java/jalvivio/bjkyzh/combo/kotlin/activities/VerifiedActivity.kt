/*
 * Real-name verification form. Pressing commit reads the typed name and ID number and sends them
 * as one JSON object with the keys name and idcard through UserImpl.changeUserInfo. An anonymous
 * DataCallback handles the reply: a success toasts the returned message and closes the screen, and
 * an error toasts and leaves the form open for another try.
 */
package jalvivio.bjkyzh.combo.kotlin.activities

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.fastjson.JSON
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback
import jalvivio.bjkyzh.combo.kotlin.impls.UserImpl

class VerifiedActivity : BaseActivity() {

    private fun initView() {
        val back = findViewById<ImageView>(R.id.close)
        back.setOnClickListener { finish() }
        val titleText = findViewById<TextView>(R.id.tvTitle)
        titleText.text = "实名认证"
        // The alternate verification row only tells the user that ID-card verification is the only
        // kind supported.
        val two = findViewById<RelativeLayout>(R.id.two)
        two.setOnClickListener {
            Toast.makeText(this@VerifiedActivity, "目前仅支持身份证验证", Toast.LENGTH_SHORT).show()
        }
        val commit = findViewById<Button>(R.id.commit)
        commit.setOnClickListener {
            // Both fields are read when commit is pressed and sent exactly as typed, with nothing
            // checked, so empty text is submitted too.
            val name = findViewById<EditText>(R.id.name).text.toString()
            val number = findViewById<EditText>(R.id.number).text.toString()
            val params: MutableMap<String, String> = HashMap()
            params["name"] = name
            params["idcard"] = number
            // The callback is created for each press, so several quick presses send several
            // separate requests.
            UserImpl.changeUserInfo(JSON.toJSONString(params), object : DataCallback {
                override fun onRequestStart() {
                    super<DataCallback>.onRequestStart()
                }

                override fun onUserDataRefresh() {
                    super<DataCallback>.onUserDataRefresh()
                }

                override fun onSuccess(message: Any) {
                    // The success payload is cast to String, so any other type would throw here
                    // instead of closing the screen.
                    Toast.makeText(this@VerifiedActivity, message as String, Toast.LENGTH_SHORT).show()
                    finish()
                }

                // Failures keep the activity open with the typed values, so the user can correct
                // them and press commit again.
                override fun error(error: String) {
                    Toast.makeText(this@VerifiedActivity, error, Toast.LENGTH_SHORT).show()
                }

                // The remaining overrides add no behavior and only run DataCallback's default
                // bodies.
                override fun onSuccess(beans: Any, i: Int, i1: Int) {
                    super<DataCallback>.onSuccess(beans, i, i1)
                }

                override fun onSuccessWithMessage(
                    beans: Any,
                    i: Int,
                    i1: Int,
                    message: String
                ) {
                    super<DataCallback>.onSuccessWithMessage(beans, i, i1, message)
                }

                override fun onMessage(bean: Any, message: String) {
                    super<DataCallback>.onMessage(bean, message)
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_verified)
        initView()
    }
}
