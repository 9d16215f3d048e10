/*
 * Binds a phone number or an email address to the user's account in two steps. First a
 * verification code is requested for the entered account. Then the token returned by that request
 * is submitted together with the typed code. The mode is fixed at creation from an intent extra
 * and decides the labels, the input check and which UserImpl calls are made. A successful code
 * request stores the token and starts a one-minute coroutine countdown on the request button, and
 * the handler, the commit button and onDestroy each end it by cancelling the shared job.
 */
package jalvivio.bjkyzh.combo.kotlin.activities

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.cy.dialog.progress.ProgressDialog
import jalvivio.bjkyzh.combo.R
import jalvivio.bjkyzh.combo.kotlin.api.ParamKeys
import jalvivio.bjkyzh.combo.kotlin.callback.DataCallback
import jalvivio.bjkyzh.combo.kotlin.impls.UserImpl
import jalvivio.bjkyzh.combo.kotlin.util.ButtonStyler
import jalvivio.bjkyzh.combo.kotlin.util.GameNavigator
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.anko.textAppearance

class BindPhoneActivity : BaseActivity() {
    /**
     * Account text read when the request button is pressed; the commit step reuses this value, so
     * editing the field afterwards without a new request does not change what is bound.
     */
    private var phone: String = ""
    /**
     * Countdown coroutine started after a successful code request; null until then and cancelled
     * from several places, so it is always read with a safe call.
     */
    var job: Job? = null
    /**
     * Token from the last successful code request; empty means no code has been requested yet, and
     * the commit button then refuses to bind.
     */
    var token: String = ""
    /**
     * True for phone binding, false for email; set once in onCreate before setupViews reads it.
     */
    var phoneMode = true

    @SuppressLint("HandlerLeak")
    private val handler = ResendHandler()

    /**
     * Created on the main thread during construction, so the no-argument Handler delivers on the
     * main looper and may touch views; message 1 marks the end of the countdown, restoring the
     * request button and cancelling the job.
     */
    inner class ResendHandler : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                findViewById<Button>(R.id.get).text = "获取验证码"
                findViewById<Button>(R.id.get).isClickable = true
                job?.cancel()
            }
        }
    }

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        setContentView(R.layout.act_bindphonenum)
        // Any other extra value, including a missing one, selects email mode.
        phoneMode = intent.getStringExtra(ParamKeys.typeKey) == ParamKeys.phoneKey
        setupViews()
    }

    private fun sendCodeRequest(account: String) {
        // The dialog is handed to the callback, which dismisses it on both success and error.
        val dialog = ButtonStyler.showProgressDialog(this)
        if (phoneMode) {
            UserImpl.bindPhoneCode(account, PhoneCodeCallback(dialog))
        } else {
            UserImpl.bindEmailCode(account, EmailCodeCallback(dialog))
        }
    }

    private fun setupViews() {
        findViewById<ImageView>(R.id.close).setOnClickListener { finish() }
        if (phoneMode) {
            findViewById<TextView>(R.id.tvTitle).text = "关联手机"
            findViewById<TextView>(R.id.phoneTip).text = "手机号码"
            findViewById<EditText>(R.id.phone).hint = "请输入手机号码"
            findViewById<EditText>(R.id.phone).textAppearance = R.style.isPhone
            findViewById<Button>(R.id.get).setOnClickListener {
                // Trimmed before the phone check so surrounding spaces do not make a valid number
                // fail.
                phone = findViewById<EditText>(R.id.phone).text.toString().trim()
                if (GameNavigator.isValidPhone(phone)) {
                    sendCodeRequest(phone)
                } else {
                    Toast.makeText(this, "错误的手机格式", Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            findViewById<TextView>(R.id.tvTitle).text = "关联邮箱"
            findViewById<TextView>(R.id.phoneTip).text = "邮箱号码"
            findViewById<EditText>(R.id.phone).hint = "请输入邮箱号码"
            findViewById<EditText>(R.id.phone).textAppearance = R.style.isEmail
            findViewById<Button>(R.id.get).setOnClickListener {
                phone = findViewById<EditText>(R.id.phone).text.toString().trim()
                sendCodeRequest(phone)
            }
        }
        findViewById<Button>(R.id.commit).setOnClickListener {
            // Stops the countdown and re-enables the request button before any check, so a new
            // code can be requested even when the checks below reject the input.
            job?.cancel()
            findViewById<Button>(R.id.get).apply {
                text = "获取验证码"
                isClickable = true
            }
            // Binding needs a non-empty code and a stored token; the code is converted to Int for
            // the bind call.
            findViewById<EditText>(R.id.code).text.toString().trim().also { code ->
                if (code != "") {
                    if (token != "") {
                        performBind(token, phone, code.toInt())
                    } else {
                        Toast.makeText(this@BindPhoneActivity, "请重新获取验证码", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(this@BindPhoneActivity, "验证码不允许为空", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the countdown so the coroutine stops updating this activity's button after it is
        // destroyed.
        job?.cancel()
    }

    /**
     * Sends the stored token, account and code; on success the returned bean is shown as a String
     * message and the activity closes, on error the message is shown and the screen stays open for
     * another try.
     */
    private fun performBind(token: String, phone: String, code: Int) {
        val dialog = ButtonStyler.showProgressDialog(this)
        if (phoneMode) {
            UserImpl.bindPhone(phone, code, token, object : DataCallback {
                override fun onSuccess(bean: Any) {
                    dialog.dismiss()
                    Toast.makeText(this@BindPhoneActivity, bean as String, Toast.LENGTH_SHORT).show()
                    finish()
                }

                override fun error(error: String) {
                    Toast.makeText(this@BindPhoneActivity, error, Toast.LENGTH_SHORT).show()
                    dialog.dismiss()
                }
            })
        } else {
            UserImpl.bindEmail(phone, code, token, object : DataCallback {
                override fun onSuccess(bean: Any) {
                    dialog.dismiss()
                    Toast.makeText(this@BindPhoneActivity, bean as String, Toast.LENGTH_SHORT).show()
                    finish()
                }

                override fun error(error: String) {
                    Toast.makeText(this@BindPhoneActivity, error, Toast.LENGTH_SHORT).show()
                    dialog.dismiss()
                }

            })
        }

    }

    /**
     * Handles the phone code request: on success the returned bean becomes the token, the dialog
     * closes and the request button is locked while the countdown runs.
     */
    inner class PhoneCodeCallback(private val dialog: ProgressDialog) : DataCallback {
        override fun onSuccess(bean: Any) {
            token = bean as String
            dialog.dismiss()
            findViewById<Button>(R.id.get).isClickable = false
            // 60 second countdown before the code can be requested again
            job = GlobalScope.launch {
                // i runs 0..59, so remainTime shows 59, 58, ... 1 one second apart; at i = 59 it
                // reaches 0 and message 1 hands the reset to the handler instead of updating the
                // label.
                for (i in 0..59) {
                    val remainTime = 60 - 1 - i
                    if (remainTime == 0) {
                        val message = Message()
                        message.what = 1
                        handler.sendMessage(message)
                    } else {
                        // GlobalScope.launch runs on a background dispatcher, so each label update
                        // is posted with runOnUiThread.
                        runOnUiThread {
                            findViewById<Button>(R.id.get).text = "${remainTime}秒后可重新获取"
                        }
                    }
                    delay(1000)
                }
            }
        }

        /**
         * A failed request leaves token unchanged, so a token from an earlier successful request
         * still allows binding.
         */
        override fun error(error: String) {
            Toast.makeText(this@BindPhoneActivity, error, Toast.LENGTH_SHORT).show()
            dialog.dismiss()
        }

    }

    /**
     * Same flow as PhoneCodeCallback for the email request; both write the shared token and job
     * fields, so the latest successful request wins.
     */
    inner class EmailCodeCallback(private val dialog: ProgressDialog) : DataCallback {
        override fun onSuccess(bean: Any) {
            token = bean as String
            dialog.dismiss()
            findViewById<Button>(R.id.get).isClickable = false
            // 60 second countdown before the code can be requested again
            job = GlobalScope.launch {
                for (i in 0..59) {
                    val remainTime = 60 - 1 - i
                    if (remainTime == 0) {
                        val message = Message()
                        message.what = 1
                        handler.sendMessage(message)
                    } else {
                        runOnUiThread {
                            findViewById<Button>(R.id.get).text = "${remainTime}秒后可重新获取"
                        }
                    }
                    delay(1000)
                }
            }
        }

        override fun error(error: String) {
            Toast.makeText(this@BindPhoneActivity, error, Toast.LENGTH_SHORT).show()
            dialog.dismiss()
        }

    }
}
