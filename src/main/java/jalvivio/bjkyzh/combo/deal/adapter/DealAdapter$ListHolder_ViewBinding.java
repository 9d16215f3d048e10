/*
 * Looks up the six views of one product row and stores them in the matching fields of a
 * DealAdapter.ListHolder, then clears them again on unbind. The constructor does every lookup at
 * once, and unbind works once per instance.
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

public class DealAdapter$ListHolder_ViewBinding implements Unbinder {
  private DealAdapter.ListHolder target;

  @UiThread
  public DealAdapter$ListHolder_ViewBinding(DealAdapter.ListHolder target, View source) {
    this.target = target;

    // Each lookup is required: a view id missing from the row layout fails here, and the quoted
    // field name shows which one.
    target.icon = Utils.findRequiredViewAsType(source, R.id.frag_dealist_icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.frag_deallist_title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.frag_deallist_content, "field 'content'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.frag_deallist_gname, "field 'name'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.frag_dealist_money, "field 'money'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealAdapter.ListHolder target = this.target;
    // The target is nulled before the fields, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.title = null;
    target.content = null;
    target.name = null;
    target.money = null;
    target.root = null;
  }
}
