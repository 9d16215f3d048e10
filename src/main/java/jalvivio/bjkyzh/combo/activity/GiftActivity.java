/*
 * Shows the gift list for the user id passed in the launching intent. After binding views it opens
 * a progress dialog and starts a MyGiftRequest. The listener dismisses the dialog, then either
 * toasts the error message or fills the list with a GiftAdapter.
 */
package jalvivio.bjkyzh.combo.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.adapter.GiftAdapter;
import jalvivio.bjkyzh.combo.bean.MyGiftData;
import jalvivio.bjkyzh.combo.request.MyGiftRequest;
import jalvivio.bjkyzh.combo.kotlin.activities.BaseActivity;
import jalvivio.bjkyzh.combo.kotlin.util.ButtonStyler;
import jalvivio.bjkyzh.combo.listener.MyGiftListener;

public class
GiftActivity extends BaseActivity {

  @BindView(R.id.close)
  ImageView close;
  @BindView(R.id.titlebar_title)
  TextView tv;
  @BindView(R.id.gift_list)
  ListView listView;

  @BindView(R.id.root)
  ConstraintLayout root;

  private com.cy.dialog.progress.ProgressDialog progressDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_gift);
    // ButterKnife.bind must run after setContentView so the bound views exist; the click listener
    // and the callbacks below rely on close, tv and listView being set.
    ButterKnife.bind(this);
    progressDialog = ButtonStyler.INSTANCE.showProgressDialog(this);
    close.setOnClickListener(v -> finish());
    tv.setText("我的礼包");
    // uid is null if the intent lacks the extra, and it is passed on unchecked.
    String uid = getIntent().getStringExtra("uid");
    new MyGiftRequest()
        .loadMyGifts(
            this,
            uid,
            new MyGiftListener() {
              @Override
              public void error(String msg) {
                if (progressDialog != null) {
                  progressDialog.dismiss();
                }
                Toast.makeText(GiftActivity.this, msg, Toast.LENGTH_SHORT).show();
              }

              @Override
              public void success(String code, List<MyGiftData> data) {
                if (progressDialog != null) {
                  progressDialog.dismiss();
                }
                // Only code "1" fills the list; any other code leaves the dialog dismissed and the
                // list empty, with no message.
                if ("1".equals(code)) {
                  GiftAdapter giftAdapter =
                      new GiftAdapter(GiftActivity.this, R.layout.gift_item, data);
                  listView.setAdapter(giftAdapter);
                }
              }
            });
  }

}
