/*
 * Finds the eight views of the signed-in header row and assigns them to a DealAdapter.LoginHolder:
 * the nickname, the phone label, three counters and their three tappable boxes. unbind releases
 * the same eight references and ends the binding, so it works once per instance.
 */
package jalvivio.bjkyzh.combo.deal.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jalvivio.bjkyzh.combo.R;

public class DealAdapter$LoginHolder_ViewBinding implements Unbinder {
  private DealAdapter.LoginHolder target;

  @UiThread
  public DealAdapter$LoginHolder_ViewBinding(DealAdapter.LoginHolder target, View source) {
    this.target = target;

    // These lookups are required: if the inflated layout lacks one of these ids, or the view has
    // another class, construction fails and the message names the field.
    target.name = Utils.findRequiredViewAsType(source, R.id.frag_deal_login_name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.frag_deal_login_phone, "field 'phone'", TextView.class);
    target.selling = Utils.findRequiredViewAsType(source, R.id.selling, "field 'selling'", TextView.class);
    target.sold = Utils.findRequiredViewAsType(source, R.id.sold, "field 'sold'", TextView.class);
    target.buy = Utils.findRequiredViewAsType(source, R.id.buy, "field 'buy'", TextView.class);
    target.sellingLayout = Utils.findRequiredViewAsType(source, R.id.frag_deal_selling, "field 'sellingLayout'", RelativeLayout.class);
    target.soldLayout = Utils.findRequiredViewAsType(source, R.id.frag_deal_sold, "field 'soldLayout'", RelativeLayout.class);
    target.buyLayout = Utils.findRequiredViewAsType(source, R.id.frag_deal_buy, "field 'buyLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealAdapter.LoginHolder target = this.target;
    // Reading and clearing target first makes a repeated unbind throw rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.phone = null;
    target.selling = null;
    target.sold = null;
    target.buy = null;
    target.sellingLayout = null;
    target.soldLayout = null;
    target.buyLayout = null;
  }
}
