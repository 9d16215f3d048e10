/*
 * Shows a product detail page for one trade listing. The "gid" extra is read in initView and sent
 * to TRADE_INFO_URL by initData, and a response with code "1" is parsed into DealXq and handed to
 * DealXqAdapter to fill the vertical list. The buy button opens SettleActivity with the same gid
 * as "id".
 */
package jalvivio.bjkyzh.combo.deal;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvonex.atools.ui.ArcButton;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.constant.ApiConstants;
import jalvivio.bjkyzh.combo.deal.adapter.DealXqAdapter;
import jalvivio.bjkyzh.combo.deal.bean.DealXq;
import jalvivio.bjkyzh.combo.kotlin.activities.BaseActivity;
import jalvivio.bjkyzh.combo.kotlin.util.JsonUtils;

import okhttp3.Call;

public class DealXqActivity extends BaseActivity {

    @BindView(R.id.act_frag_close)
    ImageView close;
    @BindView(R.id.act_tab_title)
    TextView titleTv;
    @BindView(R.id.act_answer_list)
    RecyclerView recyclerView;
    @BindView(R.id.bottom_button)
    ArcButton bottomBt;
    @BindView(R.id.act_tab_root)
    ConstraintLayout root;

    private DealXq dealXq;
    private String gid;

    /**
     * Holds the most recently created instance, so other classes can reach this screen. It is set
     * in onCreate and not reset in this class.
     */
    public static DealXqActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_dealxq);
        ButterKnife.bind(this);
        instance = this;
        initView();
        // initView must run before initData, because initView reads gid from the intent and
        // initData sends it.
        initData();
    }

    private void initData() {
        OkHttpUtils.post().url(ApiConstants.TRADE_INFO_URL)
                .addParams("gid", gid)
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Map map = JsonUtils.INSTANCE.parseJsonToMap(response);
                // The list is filled only when the code field equals the string "1". Any other
                // response leaves the list empty and shows no message.
                if ("1".equals(map.get("code"))) {
                    dealXq = JSON.parseObject(response, DealXq.class);
                    DealXqAdapter adapter = new DealXqAdapter(DealXqActivity.this, dealXq);
                    recyclerView.setAdapter(adapter);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(DealXqActivity.this, "网络连接不佳,请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initView() {
        gid = getIntent().getStringExtra("gid");
        close.setOnClickListener(view -> finish());

        titleTv.setText("商品详情");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        bottomBt.setText("立即购买");
        // The purchase screen receives the same gid, under the key "id", that was used to load the
        // details.
        bottomBt.setOnClickListener(view -> {
            Intent intent = new Intent(this, SettleActivity.class);
            intent.putExtra("id", gid);
            startActivity(intent);
        });
    }
}
