/*
 * Registers a new account. onClick handles taps on the views bound in bindClicks: it toggles
 * masking on the two password fields, opens the agreement page, and validates the form. When the
 * form is valid, reg sends the username, the password and the stored UserSession.sub through
 * UserImpl. A successful response writes the returned uid into UserSession and jumps to
 * MainActivity, and a progress dialog covers the request until either callback runs. The two
 * visibility flags are the only state that the taps share.
 */
package jalvivio.bjkyzh.combo.kotlin.activities

import android.content.Intent
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.elvonex.atools.util.StatusBarUtils
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.api.ParamKeys
import jalvivio.bjkyzh.combo.kotlin.api.UserSession
import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback
import jalvivio.bjkyzh.combo.kotlin.impls.UserImpl
import jalvivio.bjkyzh.combo.kotlin.util.ButtonStyler
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity

/**
 * 账号注册页面 Activity（Kotlin 实现）。
 * 处理注册表单输入、密码显示/隐藏切换以及注册请求的提交与回调。
 */

class AccountRgActivity : BaseActivity(), View.OnClickListener {
    private var self: AccountRgActivity? = null
    var savedUsername: String? = null
    /**
     * These are flags for the two masking toggles; each tap reads its flag to choose the
     * transformation and icon, then flips it.
     */
    private var password2Visible = false
    private var regCodeVisible = false

    /**
     * 调用 UserImpl 提交注册请求；处理回调并更新 UI（进度条、Toast、跳转）。
     */
    private fun reg(username: String, password: String) {
        val dialog = ButtonStyler.showProgressDialog(this@AccountRgActivity) // 显示进度对话框
        // sub is read from preferences, so it is whatever value UserSession last stored under
        // subKey.
        UserImpl.accountRegister(username, password, UserSession.sub, object : DataCallback {
            override fun onSuccess(bean: Any) {
                // 返回的 uid 为 Int
                val uid = bean as Int
                // The uid is stored as text through the preference delegate, so 1024 becomes
                // "1024". The jump below uses FLAG_ACTIVITY_CLEAR_TOP, so if MainActivity is
                // already in the task, the activities above it, this form included, are finished.
                UserSession.uid = uid.toString()

                // 注册成功，跳转到主页面（清除其上的页面）
                startActivity(
                    intentFor<MainActivity>().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                )
                dialog.dismiss() // 隐藏进度对话框
            }

            // On failure the user stays on the form with the input intact and can submit again.
            override fun error(error: String) {
                Toast.makeText(this@AccountRgActivity, error, Toast.LENGTH_SHORT).show()
                dialog.dismiss() // 隐藏进度对话框
            }
        })
    }

    /**
     * 绑定本页面可点击控件的点击监听器。
     */
    private fun bindClicks() {
        val showpass2 = findViewById<ImageView>(R.id.showpass2)
        showpass2.setOnClickListener(this)
        val showpass = findViewById<ImageView>(R.id.showpass)
        showpass.setOnClickListener(this)

        val close = findViewById<LinearLayout>(R.id.close)
        close.setOnClickListener(this)

        val btnSuccess = findViewById<Button>(R.id.btn_success)
        btnSuccess.setOnClickListener(this)
        // 绑定协议点击监听
        val pact = findViewById<TextView>(R.id.pact)
        pact.setOnClickListener(this)
    }

    /**
     * 初始化页面视图：设置标题栏样式、标题和子控件监听器。
     */
    private fun initViews() {
        StatusBarUtils.setStatusBarIconsDark(this, false)
        val titleBar = findViewById<RelativeLayout>(R.id.titleBar)
        ButtonStyler.setViewMargins(titleBar, 0, ButtonStyler.getStatusBarHeight(this), 0, 0)
        findViewById<TextView>(R.id.tvTitle).text = "账号注册"
        bindClicks()
    }

    /**
     * 点击事件分发：处理密码显示切换、关闭页面和注册提交逻辑。
     */
    override fun onClick(v: View?) {
        // Each branch compares identity against a fresh findViewById lookup, so a click matches
        // only when it comes from the same view instance that bindClicks registered.
        if (v === findViewById<ImageView>(R.id.showpass2)) {
            // The flag is read before it is flipped. While it is false, a tap applies
            // PasswordTransformationMethod and the show_pw_no icon and then sets the flag to true.
            // The next tap applies HideReturnsTransformationMethod and show_pw.
            findViewById<EditText>(R.id.password2).transformationMethod =
                if (password2Visible) {
                    HideReturnsTransformationMethod.getInstance()
                } else {
                    PasswordTransformationMethod.getInstance()
                }
            findViewById<ImageView>(R.id.showpass2).setImageDrawable(
                getDrawable(
                    if (!password2Visible) {
                        R.drawable.show_pw_no
                    } else {
                        R.drawable.show_pw
                    }
                )
            )
            password2Visible = !password2Visible
        } else if (v === findViewById<ImageView>(R.id.showpass)) {
            // This is the same toggle for the reg_code field, driven by regCodeVisible.
            findViewById<EditText>(R.id.reg_code).transformationMethod =
                if (regCodeVisible) {
                    HideReturnsTransformationMethod.getInstance()
                } else {
                    PasswordTransformationMethod.getInstance()
                }
            findViewById<ImageView>(R.id.showpass).setImageDrawable(
                getDrawable(
                    if (!regCodeVisible) {
                        R.drawable.show_pw_no
                    } else {
                        R.drawable.show_pw
                    }
                )
            )
            regCodeVisible = !regCodeVisible
        } else if (v === findViewById<LinearLayout>(R.id.close)) {
            finish()
        } else if (v === findViewById<Button>(R.id.btn_success)) {
            // Values are trimmed before validation and before sending, so leading or trailing
            // spaces never reach the match check or the request.
            val username = findViewById<EditText>(R.id.username).text.toString().trim()
            val password = findViewById<EditText>(R.id.password2).text.toString().trim()
            val code = findViewById<EditText>(R.id.reg_code).text.toString().trim()

            // reg_code holds the second password entry. It is checked first for emptiness and then
            // for equality with password2: abc against abd shows the mismatch toast, while abc
            // against " abc " passes after trimming.
            if (username.isEmpty() || password.isEmpty() || code.isEmpty()) {
                // 若(账号/密码/确认密码为空):错误提示:账号或密码为空
                Toast.makeText(this@AccountRgActivity, "账号或密码为空", Toast.LENGTH_SHORT).show()
            } else if (code != password) {
                // 若(两次密码不一致):错误提示:两次输入的密码不一致,请重试
                Toast.makeText(
                    this@AccountRgActivity,
                    "两次输入的密码不一致,请重试",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                reg(username, password)
            }
        } else if (v === findViewById<TextView>(R.id.pact)) {
            // The agreement is a page bundled in the app assets and shown in BrowserActivity.
            startActivity<BrowserActivity>(
                ParamKeys.titleKey to "用户注册协议",
                ParamKeys.linkKey to "file:///android_asset/pact.html"
            )
        }
    }

    /**
     * Activity 创建时的入口：设置布局并初始化视图。
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        self = this
        setContentView(R.layout.act_accountrg)
        initViews()
    }
}
