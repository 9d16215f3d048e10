/*
 * Assigns OrderDoneActivity's twelve bound fields from views found by id under a root view, and
 * nulls them all on unbind. The one-argument constructor takes the window's decor view as the
 * root, so it must run after setContentView; OrderDoneActivity calls ButterKnife.bind in that
 * order.
 */
package jalvivio.bjkyzh.combo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jalvivio.bjkyzh.combo.R;

public class OrderDoneActivity_ViewBinding implements Unbinder {
  private OrderDoneActivity target;

  @UiThread
  public OrderDoneActivity_ViewBinding(OrderDoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDoneActivity_ViewBinding(OrderDoneActivity target, View source) {
    this.target = target;

    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    // titlebar_title is bound to the field named title, which the activity sets to its heading
    // text.
    target.title = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'title'", TextView.class);
    target.uName = Utils.findRequiredViewAsType(source, R.id.order_name, "field 'uName'", TextView.class);
    target.pNum = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'pNum'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.order_address, "field 'address'", TextView.class);
    // The address picker row is a RelativeLayout; the activity attaches its click listener after
    // binding.
    target.addressSelect = Utils.findRequiredViewAsType(source, R.id.order_address_select, "field 'addressSelect'", RelativeLayout.class);
    target.uPhone = Utils.findRequiredViewAsType(source, R.id.order_phone, "field 'uPhone'", TextView.class);
    target.pName = Utils.findRequiredViewAsType(source, R.id.order_pname, "field 'pName'", TextView.class);
    target.pImage = Utils.findRequiredViewAsType(source, R.id.order_image, "field 'pImage'", ImageView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.order_score, "field 'score'", TextView.class);
    // The order button is bound here, and OrderDoneActivity sets its click listener in initView,
    // which runs after binding.
    target.get = Utils.findRequiredViewAsType(source, R.id.order_get, "field 'get'", Button.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDoneActivity target = this.target;
    // A second unbind throws, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.title = null;
    target.uName = null;
    target.pNum = null;
    target.address = null;
    target.addressSelect = null;
    target.uPhone = null;
    target.pName = null;
    target.pImage = null;
    target.score = null;
    target.get = null;
    // After unbind every bound field is null, so activity code that touches these views afterward
    // gets a NullPointerException.
    target.root = null;
  }
}
