/*
 * Fills the view fields of a DealOrderAdapter row holder from an inflated row and clears them
 * again. The constructor looks up each view by its id inside the row view, casts it to the field's
 * declared type and stores it on the holder. unbind drops those references and the link to the
 * holder, and it can run only once per binding.
 */
package jalvivio.bjkyzh.combo.deal.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jalvivio.bjkyzh.combo.R;

public class DealOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DealOrderAdapter.ViewHolder target;

  /**
   * Each lookup is required. If a view id is absent from the row or has a different type,
   * ButterKnife throws, and the message names the field through the description string passed
   * alongside.
   */
  @UiThread
  public DealOrderAdapter$ViewHolder_ViewBinding(DealOrderAdapter.ViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.deal_order_icon, "field 'icon'", ImageView.class);
    target.gameName = Utils.findRequiredViewAsType(source, R.id.deal_order_gamename, "field 'gameName'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.deal_order_state, "field 'state'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.frag_deallist_title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.frag_deallist_content, "field 'content'", TextView.class);
    target.gName = Utils.findRequiredViewAsType(source, R.id.frag_deallist_gname, "field 'gName'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.frag_dealist_money, "field 'money'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.frag_dealist_icon, "field 'image'", ImageView.class);
    target.soldLayout = Utils.findRequiredViewAsType(source, R.id.deal_order_sold, "field 'soldLayout'", RelativeLayout.class);
    target.sellingLayout = Utils.findRequiredViewAsType(source, R.id.deal_order_selling, "field 'sellingLayout'", RelativeLayout.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.deal_order_delete, "field 'delete'", Button.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.deal_order_cancel, "field 'cancel'", Button.class);
    target.change = Utils.findRequiredViewAsType(source, R.id.deal_order_change, "field 'change'", Button.class);
  }

  /**
   * Nulling the fields releases the row's views so the holder no longer pins them. Because target
   * is cleared first, a second call finds null and throws instead of silently doing nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    DealOrderAdapter.ViewHolder target = this.target;
    // This guard makes double unbinding an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.gameName = null;
    target.state = null;
    target.title = null;
    target.content = null;
    target.gName = null;
    target.money = null;
    target.image = null;
    target.soldLayout = null;
    target.sellingLayout = null;
    target.delete = null;
    target.cancel = null;
    target.change = null;
  }
}
