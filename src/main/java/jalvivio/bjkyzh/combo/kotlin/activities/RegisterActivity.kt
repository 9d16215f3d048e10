/*
 * Registers an account by phone number. The code button sends the phone to UserImpl.getRegCode.
 * The submit button checks the inputs and calls UserImpl.register with the phone, password, invite
 * code, the token kept from the code request, the entered code and UserSession.sub. Both requests
 * use this activity as the callback, and onSuccess tells their results apart by type. A String
 * token starts the 60-second resend countdown, while an Int uid is stored in UserSession and opens
 * MainActivity. Failures from either request appear as toasts.
 */
package jalvivio.bjkyzh.combo.kotlin.activities

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Toast

import com.elvonex.atools.util.StatusBarUtils

import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.api.ParamKeys
import jalvivio.bjkyzh.combo.kotlin.api.UserSession
import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback
import jalvivio.bjkyzh.combo.kotlin.impls.UserImpl
import jalvivio.bjkyzh.combo.kotlin.util.ButtonStyler
import jalvivio.bjkyzh.combo.kotlin.util.GameNavigator

import kotlinx.android.synthetic.main.act_newregister.*

import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity

class RegisterActivity : BaseActivity(), DataCallback, View.OnClickListener {

    /**
     * Created in initView and cancelled in onDestroy, so ticks stop changing btn_yzm once the
     * screen is destroyed.
     */
    private var timer: CountdownTimer? = null
    /**
     * State of the show-password toggle. It starts false and is flipped after each tap.
     */
    private var show = false
    private var activity = this
    private var phone = ""
    private var password = ""
    /**
     * Stays empty until a code request succeeds. register is sent with whatever value it holds at
     * that moment.
     */
    private var token = ""
    private var regCode = ""
    private var inviteCode = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_newregister)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
    }

    private fun bindClickListeners() {
        close.setOnClickListener(this)
        showpass.setOnClickListener(this)
        btn_yzm.setOnClickListener(this)
        btn_success.setOnClickListener(this)
        pact.setOnClickListener(this)
    }

    private fun initView() {
        StatusBarUtils.setStatusBarIconsDark(activity, false)
        // 验证码按钮60秒倒计时，每秒刷新一次
        timer = CountdownTimer(60000, 1000)
        ButtonStyler.setViewMargins(titleBar, 0, StatusBarUtils.getStatusBarHeight(this), 0, 0)
        bindClickListeners()
    }

    inner class CountdownTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * Shows the whole seconds left using integer division, so 59500 ms shows "(59)". The
         * button stays unclickable until onFinish restores its text, colour and clickability.
         */
        override fun onTick(millisUntilFinished: Long) {
            btn_yzm.setTextColor(resources.getColor(R.color.colorPrimary_no))
            btn_yzm.isClickable = false
            btn_yzm.text = "(" + millisUntilFinished / 1000 + ") 秒后可重新发送"
        }

        /**
         * After the full 60000 ms the button is enabled again, so a new code can be requested.
         */
        override fun onFinish() {
            btn_yzm.setTextColor(resources.getColor(R.color.colorPrimary))
            btn_yzm.text = "重新获取验证码"
            btn_yzm.isClickable = true
        }
    }

    /**
     * Shared by both requests. A failed code request therefore only shows its message, and the
     * countdown is not started.
     */
    override fun error(error: String) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    override fun onClick(v: View?) {
        v?.let { view ->
            when (view) {
                close -> {
                    finish()
                }
                // The branch reads show before flipping it. The first tap, with show false,
                // applies the password mask and the show_pw_no icon. The next tap reveals the text
                // and shows show_pw, and the taps keep alternating this way.
                showpass -> {
                    password2.transformationMethod =
                        if (show) {
                            HideReturnsTransformationMethod.getInstance()
                        } else {
                            PasswordTransformationMethod.getInstance()
                        }
                    showpass.setImageDrawable(
                        getDrawable(
                            if (show) {
                                R.drawable.show_pw
                            } else {
                                R.drawable.show_pw_no
                            }
                        )
                    )
                    show = !show
                }
                btn_yzm -> {
                    // The phone is sent for a code without the format check used on submit; the
                    // countdown starts only once onSuccess receives the token.
                    phone = username.text.toString().trim()
                    UserImpl.getRegCode(
                        phone,
                        this
                    )
                }
                btn_success -> {
                    phone = username.text.toString().trim()
                    password = password2.text.toString().trim()
                    regCode = reg_code.text.toString().trim()
                    inviteCode = invite_code.text.toString().trim()
                    // The checks run top to bottom and only the first failure is toasted. register
                    // is called only when every check passes.
                    when {
                        !GameNavigator.isValidPhone(phone) -> {
                            Toast.makeText(this, "手机号码格式错误", Toast.LENGTH_SHORT).show()
                        }
                        regCode.isEmpty() -> {
                            Toast.makeText(this, "验证码不能为空！", Toast.LENGTH_SHORT).show()
                        }
                        phone.isEmpty() -> {
                            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show()
                        }
                        password.isEmpty() -> {
                            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show()
                        }
                        else -> {
                            UserImpl.register(
                                phone,
                                password,
                                inviteCode,
                                token,
                                regCode,
                                UserSession.sub,
                                this
                            )
                        }
                    }
                }
                pact -> {
                    activity?.startActivity<BrowserActivity>(
                        ParamKeys.ExtraKeys.linkKey to "file:///android_asset/pact.html",
                        ParamKeys.ExtraKeys.titleKey to "用户注册协议"
                    )
                }
            }
        }
    }

    // Int 为注册返回的 uid，String 为获取验证码返回的 token
    override fun onSuccess(bean: Any) {
        if (bean is Int) {
            // The uid is stored before MainActivity starts. With CLEAR_TOP, any activities above
            // an existing MainActivity in the task are removed, and this screen then finishes.
            UserSession.uid = bean.toString()
            startActivity(
                intentFor<MainActivity>().addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                )
            )
            finish()
        } else if (bean is String) {
            // The token is kept for the later register call. The countdown then locks the code
            // button until it finishes.
            token = bean
            timer?.start()
        }
    }
}
