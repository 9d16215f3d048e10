/*
 * Shows one account listing for purchase and pays for it. onCreate binds the views, and initView
 * reads the listing id from the intent and the user id from preferences, then wires the close, pay
 * and payment-option handlers. initData then posts the id to ORDER_GAME_URL and fills the listing
 * views and the price from the reply. The pay button sends the user id, price, listing id and type
 * "0" to PAY_ORDER_URL. On success it closes this screen and the DealXqActivity held in its static
 * instance.
 */
package jalvivio.bjkyzh.combo.deal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.elvonex.atools.ui.ArcButton;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.constant.ApiConstants;
import jalvivio.bjkyzh.combo.deal.bean.DealProduct;
import jalvivio.bjkyzh.combo.kotlin.MyApplication;
import jalvivio.bjkyzh.combo.kotlin.activities.BaseActivity;
import jalvivio.bjkyzh.combo.kotlin.activities.LoginActivity;
import jalvivio.bjkyzh.combo.kotlin.util.GameNavigator;
import jalvivio.bjkyzh.combo.kotlin.util.JsonUtils;

import okhttp3.Call;

/**
 * 功能：购买账号支付页面
 */
public class SettleActivity extends BaseActivity {


    @BindView(R.id.act_frag_close)
    ImageView close;


    @BindView(R.id.act_tab_title)
    TextView tv;

    @BindView(R.id.act_tab_root)
    ConstraintLayout root;

    @BindView(R.id.bottom_button)
    ArcButton bottomBt;

    @BindView(R.id.act_settle_alipay)
    SuperTextView alipay;

    @BindView(R.id.act_settle_wxpay)
    SuperTextView wxpay;

    @BindView(R.id.act_settle_ptb)
    SuperTextView ptb;

    @BindView(R.id.frag_deallist_title)
    TextView title;
    @BindView(R.id.frag_deallist_content)
    TextView content;
    @BindView(R.id.frag_deallist_gname)
    TextView gName;
    @BindView(R.id.frag_dealist_money)
    TextView money;


    @BindView(R.id.frag_dealist_icon)
    ImageView image;

    /**
     * id comes from the intent, uid from preferences, and price only from a successful listing
     * reply, so price stays null until then.
     */
    private String uid, id, price;
    private SharedPreferences sp;
    /**
     * Defaults to 0, the only value the pay button acts on, so the ptb route is in effect even
     * before any option is tapped.
     */
    private int paytype;

    private void initData() {
        OkHttpUtils.post()
                .url(ApiConstants.ORDER_GAME_URL)
                .addParams("id", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(SettleActivity.this, "网络连接不佳,请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Map<String, String> map = JsonUtils.INSTANCE.parseJsonToMap(response);
                        // Only a code of "1" fills the views; any other code, or a failed call,
                        // leaves the layout's own text and the price unset.
                        if ("1".equals(map.get("code"))) {
                            DealProduct product = JSON.parseObject(map.get("result"), DealProduct.class);
                            title.setText(product.getName());
                            content.setText("账号简介：" + product.getIntroduction());
                            gName.setText(product.getGname());
                            money.setText("￥" + product.getMoney());
                            // Kept as the server's string and sent unchanged as the money
                            // parameter when paying.
                            price = product.getMoney();
                            Glide.with(SettleActivity.this).load(product.getImages()).into(image);
                        }
                    }
                });
    }

    private void initView() {
        id = getIntent().getStringExtra("id");

        sp = MyApplication.Companion.getInstance().getSharedPreferences("jalvivio", Context.MODE_PRIVATE);
        // The user id is stored under the key "5" in the "jalvivio" preferences; it is empty when
        // absent.
        uid = sp.getString("5", "");

        close.setOnClickListener(v -> finish());

        tv.setText("购买账号");

        bottomBt.setText("立即支付");
        bottomBt.setOnClickListener(v -> {

            // A user who is not logged in is sent to the login screen and no payment request is
            // made.
            if (!GameNavigator.isLoggedIn()) {
                startActivity(new Intent(this, LoginActivity.class));
                return;
            }
            // Read again here because the user may have logged in after initView first read it.
            uid = sp.getString("5", "");
            // Any paytype other than 0 makes the button do nothing.
            if (paytype == 0) {
                OkHttpUtils.post()
                        .url(ApiConstants.PAY_ORDER_URL)
                        .addParams("suid", uid)
                        .addParams("money", price)
                        .addParams("goods_id", id)
                        .addParams("type", "0")
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Toast.makeText(SettleActivity.this, "网络连接不佳,请稍后重试", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Map<String, String> map = JsonUtils.INSTANCE.parseJsonToMap(response);
                                if ("1".equals(map.get("code"))) {
                                    Toast.makeText(SettleActivity.this, "购买成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                    // Also closes the listing detail page, so its static instance
                                    // must still be set when this reply arrives.
                                    DealXqActivity.instance.finish();
                                } else {
                                    // On failure, the result field carries the message text that
                                    // is shown.
                                    Toast.makeText(SettleActivity.this, map.get("result"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }


        });

        // Both branches do the same thing: clear all three options, check ptb and set paytype to
        // 0, so tapping ptb always leaves it selected.
        ptb.setOnSuperTextViewClickListener(v -> {
            if (ptb.getCbisChecked()) {
                hideRadioButton();
                ptb.setCbChecked(true);
                paytype = 0;
            } else {
                //如果选择，则是单选
                hideRadioButton();
                ptb.setCbChecked(true);
                paytype = 0;
            }

        }).setCheckBoxCheckedChangeListener((button, isChecked) -> {
            // Only a change to checked is handled; unchecking does nothing here.
            if (isChecked) {
                hideRadioButton();
                ptb.setCbChecked(true);
                paytype = 0;
            }
        });
    }

    /**
     * 单选，点击别的的时候，则别的radioButton设置为false
     */
    public void hideRadioButton() {
        alipay.setCbChecked(false);
        wxpay.setCbChecked(false);
        ptb.setCbChecked(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_settle);
        ButterKnife.bind(this);
        initView();
        // Runs after initView, because the request needs the id that initView reads from the
        // intent.
        initData();
    }


}
