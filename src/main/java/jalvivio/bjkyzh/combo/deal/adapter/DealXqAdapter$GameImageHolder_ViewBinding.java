/*
 * Looks up the single ImageView of a GameImageHolder in the item view and releases it on unbind,
 * which is allowed once per instance.
 */
package jalvivio.bjkyzh.combo.deal.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jalvivio.bjkyzh.combo.R;

public class DealXqAdapter$GameImageHolder_ViewBinding implements Unbinder {
  private DealXqAdapter.GameImageHolder target;

  @UiThread
  public DealXqAdapter$GameImageHolder_ViewBinding(
      DealXqAdapter.GameImageHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if act_dealxq_image is absent or is not an ImageView, and
    // names field 'image' in the message.
    target.image = Utils.findRequiredViewAsType(source, R.id.act_dealxq_image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealXqAdapter.GameImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
