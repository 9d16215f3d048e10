/*
 * Runs a gift search for the text passed in the intent and lists the results. onCreate binds
 * views, shows a progress dialog, reads a stored token in initView, then posts the search. The
 * StringCallback dismisses the dialog and either builds an LB_ItemAdapter from the response or
 * shows a message. The activity reference and token are kept in fields so the callback can hand
 * them to the adapter.
 */
package jalvivio.bjkyzh.combo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;
import java.util.Map;

import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.adapter.LB_ItemAdapter;
import jalvivio.bjkyzh.combo.bean.GiftVertical;
import jalvivio.bjkyzh.combo.constant.ApiConstants;
import jalvivio.bjkyzh.combo.kotlin.MyApplication;
import jalvivio.bjkyzh.combo.kotlin.activities.BaseActivity;
import jalvivio.bjkyzh.combo.kotlin.util.JsonUtils;
import jalvivio.bjkyzh.combo.kotlin.util.ButtonStyler;

import okhttp3.Call;

import org.jetbrains.anko.ToastsKt;

public class LB_SearchActivity extends BaseActivity {

  @BindView(R.id.titlebar_title)
  TextView titlebarTitle;
  @BindView(R.id.close)
  ImageView close;
  @BindView(R.id.myRecycle)
  ListView myRecycle;
  LB_ItemAdapter adapter;
  String searchText;
  private com.cy.dialog.progress.ProgressDialog progressDialog;
  @BindView(R.id.root)
  ConstraintLayout root;
  /**
   * Holds this activity so the anonymous callback can use it as a Context.
   */
  private LB_SearchActivity context;
  private String userToken;

  private void initView() {
    close.setOnClickListener(v -> finish());
    titlebarTitle.setText("礼包搜索");
    // Reads key "5" from the "jalvivio" preferences, defaulting to an empty string; the value is
    // passed to the adapter built from the results.
    userToken =
        MyApplication.Companion
            .getInstance()
            .getSharedPreferences("jalvivio", Context.MODE_PRIVATE)
            .getString("5", "");
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.context = this;
    setContentView(R.layout.act_lb_item);
    ButterKnife.bind(this);
    progressDialog = ButtonStyler.INSTANCE.showProgressDialog(this);
    // initView runs before search so userToken is set before any response builds the adapter.
    initView();
    Intent intent = getIntent();
    if (intent != null) searchText = intent.getStringExtra("text");
    // searchText stays null when the intent is null or lacks the extra, and it is still sent as
    // the name parameter.
    search(searchText);
  }

  private void search(String searchText) {
    OkHttpUtils.post()
        .url(ApiConstants.LB_SEARCH_URL)
        .addParams("name", searchText)
        .build()
        .execute(
            new StringCallback() {
              @Override
              public void onError(Call call, Exception e, int id) {
                if (progressDialog != null) {
                  progressDialog.dismiss();
                }
                Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
              }

              @Override
              public void onResponse(String response, int id) {
                if (progressDialog != null) {
                  progressDialog.dismiss();
                }
                // The response is parsed into a string map. Both branches read the "success"
                // entry: on code "1" it is parsed as a JSON array of GiftVertical, and otherwise
                // it is shown as message text.
                final Map<String, String> map = JsonUtils.INSTANCE.parseJsonToMap(
                    response);
                String code = map.get("code");
                if ("1".equals(code)) {
                  String success = map.get("success");
                  List<GiftVertical> list = JSON.parseArray(success, GiftVertical.class);
                  adapter = new LB_ItemAdapter(context, R.layout.game_lb_item, list, userToken);
                  myRecycle.setAdapter(adapter);
                } else {
                  String message = map.get("success");
                  ToastsKt.toast(context, message);
                }
              }
            });
  }
}
