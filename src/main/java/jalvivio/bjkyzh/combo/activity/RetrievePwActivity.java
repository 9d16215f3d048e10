/*
 * Walks the user through a three-step password reset: a user name, then a phone number with a
 * verification code, then a new password typed twice. The panels rp1, rp2 and rp3 are shown one at
 * a time, and the single next button picks its action from whichever panel is visible. Asking for
 * a code posts the phone and user name, and RetrievePwSendCodeCallback then fills codeSent,
 * sessionId and userId and starts the countdown. The last step posts those stored values with the
 * new password, so a code must have been sent successfully before the reset can be sent.
 */
package jalvivio.bjkyzh.combo.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhy.http.okhttp.OkHttpUtils;

import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.constant.ApiConstants;
import jalvivio.bjkyzh.combo.kotlin.activities.BaseActivity;

public class RetrievePwActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_close)
    ImageView titleClose;
    @BindView(R.id.retrieve_pw_1_iv)
    ImageView rp1Iv;
    @BindView(R.id.retrieve_pw_2_iv)
    ImageView rp2Iv;
    @BindView(R.id.retrieve_pw_3_iv)
    ImageView rp3Iv;
    @BindView(R.id.retrieve_pw_1_tv)
    TextView rp1Tv;
    @BindView(R.id.retrieve_pw_2_tv)
    TextView rp2Tv;
    @BindView(R.id.retrieve_pw_3_tv)
    TextView rp3Tv;
    @BindView(R.id.retrieve_pw_1)
    LinearLayout rp1;
    @BindView(R.id.retrieve_pw_2)
    LinearLayout rp2;
    @BindView(R.id.retrieve_pw_3)
    LinearLayout rp3;
    @BindView(R.id.retrieve_pw_1_et)
    EditText rp1Et;
    @BindView(R.id.retrieve_pw_2_getcode)
    TextView rp2GetCode;
    @BindView(R.id.retrieve_pw_2_phone_et)
    EditText rp2PhoneEt;
    @BindView(R.id.retrieve_pw_2_code_et)
    EditText rp2CodeEt;
    @BindView(R.id.retrieve_pw_3_newpw_et)
    EditText rp3NewEt;
    @BindView(R.id.retrieve_pw_3_vepw_et)
    EditText rp3VeEt;
    @BindView(R.id.retrieve_pw_next)
    Button next;
    @BindView(R.id.root)
    ConstraintLayout root;

    /**
     * Re-read from the phone field on every get-code click.
     */
    private String phone;
    /**
     * Set when step one passes and sent as "petname" with each code request.
     */
    private String userName;
    /**
     * Read from the code field when step two is submitted and sent with the reset request.
     */
    private String verifyCode;

    /**
     * Filled by RetrievePwSendCodeCallback from the reply's "success" and "uid" entries; both stay
     * null until a code request returns "1", and both go into the reset request.
     */
    String sessionId;
    String userId;

    /**
     * Built in onCreate and started by the send-code callback after a successful send.
     */
    RetrieveCodeTimer countDownTimer;

    /**
     * Set to true only by RetrievePwSendCodeCallback on a "1" reply; step two will not advance
     * while it is false.
     */
    boolean codeSent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_retrievepw);
        ButterKnife.bind(this);
        // Runs 60 seconds with one-second ticks, driving the countdown text on the get-code
        // button.
        countDownTimer = new RetrieveCodeTimer(60 * 1000, 1000);
        setupViews();
    }

    private void setupViews() {
        titleClose.setOnClickListener(v -> finish());
        titleTv.setText("重置密码");

        // Each click posts the current phone text with the user name from step one;
        // RetrievePwSendCodeCallback handles the reply.
        rp2GetCode.setOnClickListener(v -> {

            phone = rp2PhoneEt.getText().toString().trim();
            OkHttpUtils.post().url(ApiConstants.RE_CODE_URL)
                    .addParams("phone", phone)
                    .addParams("petname", userName)
                    .build().execute(new RetrievePwSendCodeCallback(RetrievePwActivity.this));

        });

        // The step is found by testing panel visibility in the order one, two, three. A branch
        // that passes its checks hides its own panel, shows the next one and swaps the step icons
        // and colours.
        next.setOnClickListener(v -> {
            if (rp1.getVisibility() == View.VISIBLE){
                userName = rp1Et.getText().toString().trim();
                if ("".equals(userName)){
                    Toast.makeText(RetrievePwActivity.this, "请输入用户名", Toast.LENGTH_SHORT).show();
                } else {
                    rp1.setVisibility(View.GONE);
                    rp2.setVisibility(View.VISIBLE);
                    rp1Iv.setImageDrawable(getResources().getDrawable(R.drawable.retrieve_pw_1));
                    rp1Tv.setTextColor(getResources().getColor(R.color.colorPrimary_no));
                    rp2Iv.setImageDrawable(getResources().getDrawable(R.drawable.retrieve_pw_2_choose));
                    rp2Tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                    rp2PhoneEt.setFocusableInTouchMode(true);
                    rp2PhoneEt.setFocusable(true);
                    // Moves focus into the phone field so the user can type the number right away.
                    rp2PhoneEt.requestFocus();
                }
            } else if (rp2.getVisibility() == View.VISIBLE){
                verifyCode = rp2CodeEt.getText().toString().trim();
                if ("".equals(verifyCode)){
                    Toast.makeText(RetrievePwActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else if (!codeSent){
                    Toast.makeText(RetrievePwActivity.this, "验证码未发送成功，请重新获取", Toast.LENGTH_SHORT).show();
                } else {
                    rp2.setVisibility(View.GONE);
                    rp3.setVisibility(View.VISIBLE);
                    rp2Iv.setImageDrawable(getResources().getDrawable(R.drawable.retrieve_pw_2));
                    rp2Tv.setTextColor(getResources().getColor(R.color.colorPrimary_no));
                    rp3Iv.setImageDrawable(getResources().getDrawable(R.drawable.retireve_pw_3_choose));
                    rp3Tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                    // Marks the final step, so the next click goes to the rp3 branch.
                    next.setText("完成");
                }
            } else if (rp3.getVisibility() == View.VISIBLE){

                String newPw = rp3NewEt.getText().toString().trim();
                String confirmPw = rp3VeEt.getText().toString().trim();
                // Checks run in order: empty, fewer than 6 characters after trimming, then
                // mismatch with the trimmed confirmation. For example, "abc12" fails the length
                // check before the two passwords are compared.
                if (newPw.length() == 0){
                    Toast.makeText(RetrievePwActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (newPw.length() < 6){
                    Toast.makeText(RetrievePwActivity.this, "密码不能小于6位", Toast.LENGTH_SHORT).show();
                } else if (!confirmPw.equals(newPw)){
                    Toast.makeText(RetrievePwActivity.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                } else {

                    // Sends the uid and sessionid saved by the send-code callback together with
                    // the code from step two; RetrievePwResetCallback finishes the activity when
                    // the reply code is "1".
                    OkHttpUtils.post().url(ApiConstants.RE_PASSWD_URL)
                            .addParams("uid", userId)
                            .addParams("passwd", newPw)
                            .addParams("code", verifyCode)
                            .addParams("sessionid", sessionId)
                            .build().execute(new RetrievePwResetCallback(RetrievePwActivity.this));

                }
            }
        });

        // When the confirmation field gains focus, the new password is checked first, and focus
        // goes back to it if it is empty or short. The length test here counts the untrimmed text,
        // so "  12345" (7 characters) passes here but fails the trimmed check on submit.
        rp3VeEt.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus){
                if (rp3NewEt.getText().toString().trim().length() == 0){
                    Toast.makeText(RetrievePwActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
                    focusEditText(rp3NewEt);
                } else if (rp3NewEt.length() < 6){
                    Toast.makeText(RetrievePwActivity.this, "密码不能小于6位", Toast.LENGTH_SHORT).show();
                    focusEditText(rp3NewEt);
                }
            }
        });

    }

    /**
     * Drives the get-code button. On each tick it is disabled, greyed and shows the seconds left;
     * when time runs out it is clickable again with retry text and the primary colour.
     */
    class RetrieveCodeTimer extends CountDownTimer{

        public RetrieveCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            rp2GetCode.setText("重新获取验证码");
            rp2GetCode.setClickable(true);
            rp2GetCode.setTextColor(getResources().getColor(R.color.colorPrimary));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            rp2GetCode.setClickable(false);
            // Integer division drops the remainder, so 45500 ms shows as 45.
            rp2GetCode.setText(millisUntilFinished/1000 + " 秒后可重新发送");
            rp2GetCode.setTextColor(getResources().getColor(R.color.colorPrimary_no));
        }
    }

    /**
     * Makes the field focusable both ways, focuses it and asks the input method to show the soft
     * keyboard for it.
     */
    public void focusEditText(EditText editText) {

        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText,0);

    }

}
