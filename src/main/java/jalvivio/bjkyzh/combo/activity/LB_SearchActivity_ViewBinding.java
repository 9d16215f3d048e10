/*
 * Assigns LB_SearchActivity's four bound fields from views found by id under a root view and nulls
 * them on unbind. The one-argument constructor uses the window's decor view as that root, so it
 * only finds the views once the content view is set.
 */
package jalvivio.bjkyzh.combo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jalvivio.bjkyzh.combo.R;

public class LB_SearchActivity_ViewBinding implements Unbinder {
  private LB_SearchActivity target;

  @UiThread
  public LB_SearchActivity_ViewBinding(LB_SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LB_SearchActivity_ViewBinding(LB_SearchActivity target, View source) {
    this.target = target;

    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    // The id myRecycle resolves to a ListView, matching the field's declared type.
    target.myRecycle = Utils.findRequiredViewAsType(source, R.id.myRecycle, "field 'myRecycle'", ListView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LB_SearchActivity target = this.target;
    // Because target is cleared before the fields, a second unbind throws rather than running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebarTitle = null;
    target.close = null;
    target.myRecycle = null;
    target.root = null;
  }
}
