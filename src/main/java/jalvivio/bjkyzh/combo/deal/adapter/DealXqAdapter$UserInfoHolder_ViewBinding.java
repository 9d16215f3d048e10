/*
 * Attaches the day, phone, selling and sold TextViews of a UserInfoHolder to its item view and
 * detaches them on unbind, which may run only once.
 */
package jalvivio.bjkyzh.combo.deal.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jalvivio.bjkyzh.combo.R;

public class DealXqAdapter$UserInfoHolder_ViewBinding implements Unbinder {
  private DealXqAdapter.UserInfoHolder target;

  @UiThread
  public DealXqAdapter$UserInfoHolder_ViewBinding(DealXqAdapter.UserInfoHolder target,
      View source) {
    // The target is kept so that unbind can later clear the same holder's fields. The holder must
    // already exist, because its fields are written immediately.
    this.target = target;

    target.day = Utils.findRequiredViewAsType(source, R.id.act_dealxq_day, "field 'day'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.act_dealxq_phone, "field 'phone'", TextView.class);
    target.selling = Utils.findRequiredViewAsType(source, R.id.act_dealxq_selling, "field 'selling'", TextView.class);
    target.sold = Utils.findRequiredViewAsType(source, R.id.act_dealxq_sold, "field 'sold'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealXqAdapter.UserInfoHolder target = this.target;
    // A null target means unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.day = null;
    target.phone = null;
    target.selling = null;
    target.sold = null;
  }
}
