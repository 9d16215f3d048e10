/*
 * Handles account login. The fields are prefilled from UserSession, and the login button rejects
 * empty input and calls UserImpl.login. On success, the credentials are kept in or cleared from
 * UserSession according to the remember box, and then the screen closes. The guest link requests a
 * generated account and shows it in a dialog that cannot be cancelled; the dialog's start button
 * logs in with those credentials and remember set to true. The other links open registration or
 * password recovery, and the eye icon switches the password between hidden and shown.
 */
package jalvivio.bjkyzh.combo.kotlin.activities

import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.elvonex.atools.util.StatusBarUtils
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.activity.RetrievePwActivity
import jalvivio.bjkyzh.combo.kotlin.api.UserSession
import jalvivio.bjkyzh.combo.kotlin.beans.GuestLogin
import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback
import jalvivio.bjkyzh.combo.kotlin.impls.UserImpl
import jalvivio.bjkyzh.combo.kotlin.util.ButtonStyler
import kotlinx.android.synthetic.main.act_login.*
import org.jetbrains.anko.imageDrawable
import org.jetbrains.anko.startActivity

class LoginActivity : BaseActivity(), View.OnClickListener {
    /**
     * Alias of this activity, passed as the listener for the text links. close and showpass use
     * this directly, so all of them reach onClick.
     */
    private val clickListener = this
    /**
     * Its parity picks the next password mode, and each tap increments it.
     */
    private var passwordToggleCount = 0
    /**
     * Holds the guest dialog so that its start button can dismiss it.
     */
    private var dialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_login)
        bindViews()
        StatusBarUtils.setStatusBarIconsDark(this, false)

    }

    /**
     * 绑定视图及事件
     */
    private fun bindViews() {
        // 获取并显示上次登录的账号信息
        et_user.setText(UserSession.username)
        et_pass.setText(UserSession.password)
        ButtonStyler.setViewMargins(titleBar, 0, ButtonStyler.getStatusBarHeight(this), 0, 0)
        btn_login.setOnClickListener {
            val user = et_user.text.toString().trim()
            val pass = et_pass.text.toString().trim()
            // The check runs after trimming, so input made only of spaces also counts as empty.
            if (user == "" || pass == "") {
                Toast.makeText(this, "账号或密码为空", Toast.LENGTH_SHORT).show()
            } else {
                val remember = login_check.isChecked
                performLogin(user, pass, remember)
            }
        }
        tv_reg_phone.setOnClickListener(clickListener)
        tv_wjmm.setOnClickListener(clickListener)
        tv_reg_user.setOnClickListener(clickListener)
        tv_guest.setOnClickListener(clickListener)
        tv_reg_phone.visibility = View.VISIBLE
        close.setOnClickListener(this)
        showpass.setOnClickListener(this)
    }

    /**
     * On success, remember true stores these trimmed credentials for prefilling next time, and
     * false blanks both stored values.
     */
    private fun performLogin(user: String, pass: String, remember: Boolean) =
        UserImpl.login(user, pass, object : DataCallback {
            override fun onSuccess() {
                if (remember) {
                    UserSession.username = user
                    UserSession.password = pass
                } else {
                    UserSession.username = ""
                    UserSession.password = ""
                }
                finish()
            }

            override fun error(error: String) {
                Toast.makeText(this@LoginActivity, error, Toast.LENGTH_SHORT).show()
            }
        })

    private fun requestGuestLogin() =
        UserImpl.guestLogin(object : DataCallback {
            override fun error(error: String) {
                Toast.makeText(this@LoginActivity, error, Toast.LENGTH_SHORT).show()
            }

            override fun onSuccess(bean: Any) {
                (bean as GuestLogin).apply {
                    // The dialog is built only when data is present; null data shows the failure
                    // toast below instead.
                    data?.let {
                        dialog = AlertDialog.Builder(this@LoginActivity, R.style.guestDialog)
                            .setView(inflateGuestDialog(it.user_name, it.passwd))
                            .setCancelable(false)
                            .create()

                        dialog?.show()
                    }
                    if (data == null) {
                        Toast.makeText(
                            this@LoginActivity,
                            "登录失败,请稍后重试",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        })

    private fun inflateGuestDialog(user: String, pass: String): View {
        val view = View.inflate(this, R.layout.guest_dialog, null)
        view.apply {
            findViewById<TextView>(R.id.gust_nickname).text = "账号: $user"
            findViewById<TextView>(R.id.passowrd).text = "密码: $pass"
            findViewById<TextView>(R.id.guest_start).setOnClickListener {
                // Remember is true here, so the guest credentials are saved to UserSession on
                // success. The dialog closes at once, before the login result arrives.
                performLogin(user, pass, true)
                dialog?.dismiss()
            }
        }
        return view
    }

    override fun onClick(view: View?) {
        // Matches the clicked view by reference against the bound views; any other view is
        // ignored.
        when (view) {
            tv_reg_phone -> {
                startActivity<RegisterActivity>()
            }

            tv_wjmm -> {
                startActivity<RetrievePwActivity>()
            }

            tv_reg_user -> {
                startActivity<AccountRgActivity>()
            }

            tv_guest -> {
                requestGuestLogin()
            }

            close -> {
                finish()
            }

            showpass -> {
                togglePasswordVisibility()
            }
        }
    }

    /**
     * Example: at counter 0 it applies PasswordTransformationMethod with the show_pw_no icon and
     * becomes 1. The next tap applies HideReturnsTransformationMethod with show_pw and becomes 2,
     * so taps alternate between the two modes.
     */
    private fun togglePasswordVisibility() {
        if ((passwordToggleCount % 2) == 1) {
            et_pass.transformationMethod = HideReturnsTransformationMethod.getInstance()
            showpass.imageDrawable = resources.getDrawable(R.drawable.show_pw)
            passwordToggleCount++
        } else {
            et_pass.transformationMethod = PasswordTransformationMethod.getInstance()
            showpass.imageDrawable = resources.getDrawable(R.drawable.show_pw_no)
            passwordToggleCount++
        }
    }
}
