/*
 * Connects an OtherItemHolder to the icon, title, content, gname, money and root views of a list
 * row and drops those references on unbind. Its ids start with frag_deallist or frag_dealist, not
 * act_dealxq, because the adapter inflates frag_deal_list_item for this holder.
 */
package jalvivio.bjkyzh.combo.deal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jalvivio.bjkyzh.combo.R;

public class DealXqAdapter$OtherItemHolder_ViewBinding implements Unbinder {
  private DealXqAdapter.OtherItemHolder target;

  @UiThread
  public DealXqAdapter$OtherItemHolder_ViewBinding(DealXqAdapter.OtherItemHolder target,
      View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.frag_dealist_icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.frag_deallist_title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.frag_deallist_content, "field 'content'", TextView.class);
    target.gname = Utils.findRequiredViewAsType(source, R.id.frag_deallist_gname, "field 'gname'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.frag_dealist_money, "field 'money'", TextView.class);
    // root must be a RelativeLayout, and the adapter sets the row's click listener on it.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealXqAdapter.OtherItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the exception above instead of nulling the
    // fields twice.
    this.target = null;

    target.icon = null;
    target.title = null;
    target.content = null;
    target.gname = null;
    target.money = null;
    target.root = null;
  }
}
