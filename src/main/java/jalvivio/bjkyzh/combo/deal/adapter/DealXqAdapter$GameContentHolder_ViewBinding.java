/*
 * Attaches the title and content TextViews of a GameContentHolder to views found in its item view,
 * and detaches them again. The constructor fills the holder's fields once. unbind clears them and
 * may run only once per binding object.
 */
package jalvivio.bjkyzh.combo.deal.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jalvivio.bjkyzh.combo.R;

public class DealXqAdapter$GameContentHolder_ViewBinding implements Unbinder {
  private DealXqAdapter.GameContentHolder target;

  @UiThread
  public DealXqAdapter$GameContentHolder_ViewBinding(
      DealXqAdapter.GameContentHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.act_dealxq_title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.act_dealxq_content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealXqAdapter.GameContentHolder target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;
  }
}
