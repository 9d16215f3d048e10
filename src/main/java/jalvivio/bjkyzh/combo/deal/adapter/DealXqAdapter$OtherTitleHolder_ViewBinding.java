/*
 * Binds the more container and the title TextView of an OtherTitleHolder and clears them on
 * unbind.
 */
package jalvivio.bjkyzh.combo.deal.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jalvivio.bjkyzh.combo.R;

public class DealXqAdapter$OtherTitleHolder_ViewBinding implements Unbinder {
  private DealXqAdapter.OtherTitleHolder target;

  @UiThread
  public DealXqAdapter$OtherTitleHolder_ViewBinding(DealXqAdapter.OtherTitleHolder target,
      View source) {
    this.target = target;

    // more is looked up as a LinearLayout, and the adapter hides it when there are no other
    // listings.
    target.more = Utils.findRequiredViewAsType(source, R.id.act_dealxq_more, "field 'more'", LinearLayout.class);
    // This reuses act_dealxq_title, the same id GameContentHolder binds. That works because each
    // holder searches only its own inflated layout.
    target.title = Utils.findRequiredViewAsType(source, R.id.act_dealxq_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealXqAdapter.OtherTitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.more = null;
    target.title = null;
  }
}
