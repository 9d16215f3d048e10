/*
 * Binds DealKnowActivity's three annotated view fields in the ButterKnife style. It looks each id
 * up in the source view, the decor view by default, and fails if any is missing or of the wrong
 * type. unbind() nulls those fields and may run only once.
 */
package jalvivio.bjkyzh.combo.deal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jalvivio.bjkyzh.combo.R;

public class DealKnowActivity_ViewBinding implements Unbinder {
  private DealKnowActivity target;

  @UiThread
  public DealKnowActivity_ViewBinding(DealKnowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DealKnowActivity_ViewBinding(DealKnowActivity target, View source) {
    this.target = target;

    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tv'", TextView.class);
    target.p1 = Utils.findRequiredViewAsType(source, R.id.p1, "field 'p1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealKnowActivity target = this.target;
    // Clearing target before the fields makes any repeated unbind() call throw
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.tv = null;
    target.p1 = null;
  }
}
