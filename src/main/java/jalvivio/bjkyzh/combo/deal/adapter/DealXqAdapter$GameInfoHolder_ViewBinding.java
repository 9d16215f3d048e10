/*
 * Fills the eight views of a GameInfoHolder (icon, name, account, server, time, price, review text
 * and review state) from the item view, and nulls them all on unbind. The holder's field names
 * must match the ones assigned here. Calling unbind after an earlier unbind throws.
 */
package jalvivio.bjkyzh.combo.deal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jalvivio.bjkyzh.combo.R;

public class DealXqAdapter$GameInfoHolder_ViewBinding implements Unbinder {
  private DealXqAdapter.GameInfoHolder target;

  @UiThread
  public DealXqAdapter$GameInfoHolder_ViewBinding(DealXqAdapter.GameInfoHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if its id is missing from the inflated
    // layout or has a different view type. A layout change therefore shows up when the holder is
    // created, not at bind time.
    target.icon = Utils.findRequiredViewAsType(source, R.id.act_dealxq_icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.act_dealxq_name, "field 'name'", TextView.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.act_dealxq_account, "field 'account'", TextView.class);
    target.server = Utils.findRequiredViewAsType(source, R.id.act_dealxq_server, "field 'server'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.act_dealxq_time, "field 'time'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.act_dealxq_price, "field 'price'", TextView.class);
    target.review = Utils.findRequiredViewAsType(source, R.id.act_dealxq_review, "field 'review'", TextView.class);
    // The field is named state but is bound to the reviewstate id.
    target.state = Utils.findRequiredViewAsType(source, R.id.act_dealxq_reviewstate, "field 'state'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealXqAdapter.GameInfoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
    target.account = null;
    target.server = null;
    target.time = null;
    target.price = null;
    target.review = null;
    target.state = null;
  }
}
