/*
 * Confirms redeeming one product. The product arrives as a serializable intent extra, and its
 * name, image and market price are shown. The user picks an address through AddressActivity for a
 * result, and the chosen address id is kept in a field. The order button posts to the pay endpoint
 * only once that id is set; otherwise it asks for an address. The post carries the uid, the
 * address id, the price as order amount, the goods id, a quantity of 1 and a sign value, and the
 * response goes to OrderDoneCallback.
 */
package jalvivio.bjkyzh.combo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.OkHttpUtils;

import jalvivio.bjkyzh.combo.R;
import jalvivio.bjkyzh.combo.constant.ApiConstants;
import jalvivio.bjkyzh.combo.kotlin.api.ParamKeys;
import jalvivio.bjkyzh.combo.kotlin.api.UserSession;
import jalvivio.bjkyzh.combo.kotlin.activities.AddressActivity;
import jalvivio.bjkyzh.combo.kotlin.activities.BaseActivity;
import jalvivio.bjkyzh.combo.kotlin.beans.Address;
import jalvivio.bjkyzh.combo.kotlin.beans.ProductDetail;
import jalvivio.bjkyzh.combo.kotlin.util.GameNavigator;

public class OrderDoneActivity extends BaseActivity {

  @BindView(R.id.close)
  ImageView close;
  @BindView(R.id.titlebar_title)
  TextView title;
  @BindView(R.id.order_name)
  TextView uName;
  @BindView(R.id.order_num)
  TextView pNum;
  @BindView(R.id.order_address)
  TextView address;
  @BindView(R.id.order_address_select)
  RelativeLayout addressSelect;
  @BindView(R.id.order_phone)
  TextView uPhone;
  @BindView(R.id.order_pname)
  TextView pName;
  @BindView(R.id.order_image)
  ImageView pImage;
  @BindView(R.id.order_score)
  TextView score;
  @BindView(R.id.order_get)
  Button get;

  @BindView(R.id.root)
  ConstraintLayout root;


  /**
   * This stays null until an address result arrives in onActivityResult, and it gates the order
   * request.
   */
  private String addressId;

  private ProductDetail product;


  private void initData() {
    pName.setText(product.getGoods_name());
    Glide.with(this).load(product.getGoods_img()).into(pImage);
    score.setText(product.getMarket_price());
    pNum.setText("1");
  }

  private void initView() {
    close.setOnClickListener(v -> finish());
    title.setText("立即兑换");
    // The product must be read before initData, which dereferences it; a missing extra makes
    // initData fail.
    product =
        (ProductDetail)
            getIntent().getSerializableExtra(ParamKeys.INSTANCE.getSecretKey());
    // The sign is an MD5 of the uid joined with a fixed suffix; it is computed once here and
    // captured by the click listener.
    String signContentScore =
        GameNavigator.md5(
            UserSession.INSTANCE.getUid() + "SIGN_SALT_PLACEHOLDER");
    initData();
    addressSelect.setOnClickListener(
        v -> {
          Intent intent = new Intent(OrderDoneActivity.this, AddressActivity.class);
          intent.putExtra("select", true);
          // Request code 1 is what onActivityResult matches to read the chosen address.
          startActivityForResult(intent, 1);
        });
    get.setOnClickListener(
        v -> {
          if (addressId != null)
            OkHttpUtils.post()
                .url(ApiConstants.GOODS_PAY_URL)
                .addParams("uid", UserSession.INSTANCE.getUid())
                .addParams("address_id", addressId)
                .addParams("order_amount", product.getMarket_price())
                .addParams("to_buyer", "")
                .addParams("goods_id", product.getGoods_id())
                .addParams("goods_num", "1")
                .addParams("sign", signContentScore)
                .build()
                .execute(new OrderDoneCallback(this));
          else Toast.makeText(this, "请选择地址", Toast.LENGTH_SHORT).show();
        });
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case 1:
        if (resultCode == RESULT_OK) {
          // The result's "select" extra holds an Address. Its id is stored, and its address,
          // consignee and mobile fill the form.
          Address selectedAddress = (Address) data.getSerializableExtra("select");
          addressId = selectedAddress.getId();
          address.setText(selectedAddress.getUaddress());
          uName.setText(selectedAddress.getConsignee());
          uPhone.setText(selectedAddress.getMobile());
          // initData reapplies the product fields and resets the quantity to 1.
          initData();
        }
        break;
      default:
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_orderdone);
    ButterKnife.bind(this);
    initView();
  }

}
