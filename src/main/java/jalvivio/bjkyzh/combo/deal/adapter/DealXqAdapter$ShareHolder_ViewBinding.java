/*
 * Finds four ImageViews of a ShareHolder (wechat, moments, qq, qqzone) in its item view and nulls
 * them on unbind. A repeated unbind throws IllegalStateException.
 */
package jalvivio.bjkyzh.combo.deal.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jalvivio.bjkyzh.combo.R;

public class DealXqAdapter$ShareHolder_ViewBinding implements Unbinder {
  private DealXqAdapter.ShareHolder target;

  @UiThread
  public DealXqAdapter$ShareHolder_ViewBinding(DealXqAdapter.ShareHolder target, View source) {
    this.target = target;

    // All four views are required. If any id is absent from the inflated view, the constructor
    // throws, and the fields assigned before that point stay set.
    target.wechat = Utils.findRequiredViewAsType(source, R.id.act_dealxq_wechat, "field 'wechat'", ImageView.class);
    target.moments = Utils.findRequiredViewAsType(source, R.id.act_dealxq_moments, "field 'moments'", ImageView.class);
    target.qq = Utils.findRequiredViewAsType(source, R.id.act_dealxq_qq, "field 'qq'", ImageView.class);
    target.qqzone = Utils.findRequiredViewAsType(source, R.id.act_dealxq_qqzone, "field 'qqzone'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the holder reachable for the nulling below after the field itself is
    // cleared.
    DealXqAdapter.ShareHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wechat = null;
    target.moments = null;
    target.qq = null;
    target.qqzone = null;
  }
}
