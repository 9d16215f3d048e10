/*
 * Shows the trade-rules notice screen: it binds the close button, title and first paragraph, sets
 * close to finish the screen, and writes the title and the first rule text.
 */
package jalvivio.bjkyzh.combo.deal;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.kotlin.activities.BaseActivity;

public class DealKnowActivity extends BaseActivity {
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.title_tv)
    TextView tv;
    @BindView(R.id.p1)
    TextView p1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_dealknow);
        ButterKnife.bind(this);
        close.setOnClickListener(view -> finish());
        tv.setText("交易须知");
        // The rule text includes the app name from the string resources, so it matches whichever
        // name the build defines.
        p1.setText("1.卖家提交账号出售时，" + getString(R.string.app_name) + "官方审核人员将冻结该账号，在审核和出售期间，卖家无法登录该账号。审核人员将审核提交的信息是否与上传的图文描述一致。");
    }
}
