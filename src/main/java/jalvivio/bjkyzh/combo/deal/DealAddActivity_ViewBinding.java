/*
 * Binds DealAddActivity's annotated view fields in the ButterKnife style. The constructor looks up
 * each id in the source view (the window's decor view by default) and assigns the view, cast to
 * the field's type, to the matching activity field. unbind() clears those fields and can run only
 * once.
 */
package jalvivio.bjkyzh.combo.deal;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvonex.atools.ui.ArcButton;

import jalvivio.bjkyzh.combo.R;

public class DealAddActivity_ViewBinding implements Unbinder {
  private DealAddActivity target;

  @UiThread
  public DealAddActivity_ViewBinding(DealAddActivity target) {
    // The single-argument form searches the whole window, so the layout must already be set with
    // setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DealAddActivity_ViewBinding(DealAddActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type. The quoted field name appears in that error message.
    target.noScrollgridview = Utils.findRequiredViewAsType(source, R.id.noScrollgridview, "field 'noScrollgridview'", GridView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.bottomBt = Utils.findRequiredViewAsType(source, R.id.bottom_button, "field 'bottomBt'", ArcButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.dealadd_title, "field 'title'", EditText.class);
    target.describeTv = Utils.findRequiredViewAsType(source, R.id.dealadd_describe, "field 'describeTv'", TextView.class);
    target.server = Utils.findRequiredViewAsType(source, R.id.dealadd_server, "field 'server'", EditText.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.dealadd_price, "field 'price'", EditText.class);
    target.gnameTv = Utils.findRequiredViewAsType(source, R.id.dealadd_gname, "field 'gnameTv'", TextView.class);
    target.passwd2 = Utils.findRequiredViewAsType(source, R.id.dealadd_passwd2, "field 'passwd2'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealAddActivity target = this.target;
    // The target reference is cleared first, so a second unbind() call throws instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noScrollgridview = null;
    target.close = null;
    target.titleTv = null;
    target.bottomBt = null;
    target.title = null;
    target.describeTv = null;
    target.server = null;
    target.price = null;
    target.gnameTv = null;
    target.passwd2 = null;
  }
}
