/*
 * Sets SellingFragment's five view fields from a root view and clears them again. Each view is
 * found by id through ButterKnife's Utils, which throws if a required view is missing or, for the
 * list, not a ListView. unbind nulls every field and the stored target.
 */
package jalvivio.bjkyzh.combo.deal.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jalvivio.bjkyzh.combo.R;

public class SellingFragment_ViewBinding implements Unbinder {
  private SellingFragment target;

  @UiThread
  public SellingFragment_ViewBinding(SellingFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.text, "field 'listView'", ListView.class);
    target.selling = Utils.findRequiredView(source, R.id.selling_view, "field 'selling'");
    target.bought = Utils.findRequiredView(source, R.id.bought_view, "field 'bought'");
    target.sold = Utils.findRequiredView(source, R.id.sold_view, "field 'sold'");
    target.all = Utils.findRequiredView(source, R.id.all_view, "field 'all'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SellingFragment target = this.target;
    // Guards against unbinding twice: once target is null, any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.selling = null;
    target.bought = null;
    target.sold = null;
    target.all = null;
  }
}
