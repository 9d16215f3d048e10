/*
 * Lets the user change the password. On submit it checks the three trimmed fields locally, stops
 * at the first failed rule with a toast, and only then calls UserImpl.changePassword. Success
 * shows the returned message, stores the new password in UserSession and closes the screen.
 * Failure shows the error and keeps the screen open.
 */
package jalvivio.bjkyzh.combo.kotlin.activities

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import jalvivio.bjkyzh.combo.kotlin.api.UserSession
import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback
import jalvivio.bjkyzh.combo.kotlin.impls.UserImpl

class ModifPasswordActivity : BaseActivity() {

    private fun initView() {
        findViewById<TextView>(jalvivio.bjkyzh.combo.R.id.tvTitle).text = "修改密码"
        findViewById<ImageView>(jalvivio.bjkyzh.combo.R.id.close).setOnClickListener {
            finish()
        }
        findViewById<Button>(jalvivio.bjkyzh.combo.R.id.commit).setOnClickListener {
            val oldPw = findViewById<EditText>(jalvivio.bjkyzh.combo.R.id.old_pw).text.toString().trim()
            val newPw = findViewById<EditText>(jalvivio.bjkyzh.combo.R.id.new_pw).text.toString().trim()
            val repw = findViewById<EditText>(jalvivio.bjkyzh.combo.R.id.repw).text.toString().trim()
            // The rules run in order and only the first failure is shown. For example, old
            // "abc123" with new and repeat "abc123" passes the length and match checks but stops
            // at the same-password rule.
            when {
                oldPw.length < 6 ->
                    Toast.makeText(this@ModifPasswordActivity, "旧密码不能小于6位", Toast.LENGTH_SHORT)
                            .show()
                newPw.length < 6 -> {
                    Toast.makeText(this@ModifPasswordActivity, "新密码不能小于6位", Toast.LENGTH_SHORT)
                            .show()
                }
                repw.length < 6 ->
                    Toast.makeText(this@ModifPasswordActivity, "重复密码不能小于6位", Toast.LENGTH_SHORT)
                            .show()
                newPw != repw ->
                    Toast.makeText(this@ModifPasswordActivity, "两次输入密码不一致", Toast.LENGTH_SHORT)
                            .show()
                oldPw == newPw->
                    Toast.makeText(this@ModifPasswordActivity, "新旧密码不能相同", Toast.LENGTH_SHORT)
                            .show()

                else -> UserImpl.changePassword(
                        oldPw,
                        newPw, repw, object : DataCallback {

                    override fun onSuccess(bean: Any) {
                        // The success value is shown as the message text, which is why it is cast
                        // to String.
                        Toast.makeText(this@ModifPasswordActivity, bean as String, Toast.LENGTH_SHORT)
                                .show()
                        // Keeps the session's stored password equal to the one just changed.
                        UserSession.password = newPw
                        finish()
                    }

                    // The screen stays open so the user can correct the fields and submit again.
                    override fun error(error: String) {
                        Toast.makeText(this@ModifPasswordActivity, error, Toast.LENGTH_SHORT)
                                .show()
                    }

                })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(jalvivio.bjkyzh.combo.R.layout.act_modifypassword)
        initView()
    }
}
