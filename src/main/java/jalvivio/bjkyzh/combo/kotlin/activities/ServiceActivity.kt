/*
 * A contact screen that loads support details from ServiceImpl and shows the email, phone and QQ
 * rows. Rows whose values are empty are hidden. A pull-to-refresh layout reruns the same load. Its
 * spinner is turned on for the first load and turned off by both the error path and the success
 * path. Tapping the phone row opens the dialer, and tapping the QQ row opens a QQ chat link.
 */
package jalvivio.bjkyzh.combo.kotlin.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.beans.AboutInfo
import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback
import jalvivio.bjkyzh.combo.kotlin.impls.ServiceImpl
import kotlinx.android.synthetic.main.act_service.*

class ServiceActivity : BaseActivity() {

    private fun addData() {
        ServiceImpl().aboutInfo(object : DataCallback {
            override fun error(error: String) {
                Toast.makeText(this@ServiceActivity, error, Toast.LENGTH_SHORT).show()
                root.isRefreshing = false
            }

            override fun onSuccess(data: Any) {
                // The success path expects an AboutInfo; any other type throws ClassCastException
                // here.
                val info = data as AboutInfo
                service_email.text = "邮箱 : " + info.email
                service_email2.text = "邮箱 : " + info.email
                service_phone.text = "电话 : " + info.phone
                service_qq.text = "QQ : " + info.qq
                // Click listeners are set before the visibility checks, so a hidden row keeps its
                // listener. The phone number is trimmed only for dialing, not for the displayed
                // text.
                service_qq.setOnClickListener { openQq(info.qq) }
                service_phone.setOnClickListener { dialPhone(info.phone.trim()) }
                // The phone row is hidden when is_phone is "0" or the number is empty, even if a
                // number is present.
                if (info.is_phone == "0" || info.phone == "") {
                    service_phone.visibility = View.GONE
                }
                if (info.qq == "") {
                    service_qq.visibility = View.GONE
                }
                if (info.email == "") {
                    service_email.visibility = View.GONE
                    service_email2.visibility = View.GONE
                }
                root.isRefreshing = false
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_service)
        initViews()
    }

    private fun initViews() {
        findViewById<ImageView>(R.id.close).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvTitle).text = "联系我们"
        addData()
        // Shows the spinner for the first load; each callback path of addData sets it back to
        // false.
        root.isRefreshing = true
        root.setOnRefreshListener { addData() }
    }

    fun dialPhone(phoneNum: String) {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNum"))
        // NEW_TASK launches the dialer in its own task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    fun openQq(qq: String) {
        // startActivity throws when no installed app handles the mqqwpa scheme; the catch turns
        // that into a toast saying QQ is not installed.
        try {
            val url = "mqqwpa://im/chat?chat_type=wpa&uin=$qq"
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            Toast.makeText(this, "尚未安装QQ", Toast.LENGTH_SHORT).show()
        }

    }

}
