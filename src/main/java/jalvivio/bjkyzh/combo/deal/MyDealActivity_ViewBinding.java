/*
 * Binds the eight views of MyDealActivity, namely the pager, four tab labels, the title, the close
 * icon and the root layout, to its fields by id, and nulls them again in unbind. Every lookup is
 * required, so a missing id or a view of the wrong type fails at bind time with the quoted field
 * name in the error.
 */
package jalvivio.bjkyzh.combo.deal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jalvivio.bjkyzh.combo.R;

public class MyDealActivity_ViewBinding implements Unbinder {
  private MyDealActivity target;

  @UiThread
  public MyDealActivity_ViewBinding(MyDealActivity target) {
    // Takes the window's decor view as the root, which only holds the views once setContentView
    // has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDealActivity_ViewBinding(MyDealActivity target, View source) {
    this.target = target;

    // The type passed in must match the field's declared type, or the lookup fails instead of
    // assigning a mismatched view.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.act_mydeal_viewpager, "field 'viewPager'", ViewPager.class);
    target.all = Utils.findRequiredViewAsType(source, R.id.act_mydeal_all, "field 'all'", TextView.class);
    target.selling = Utils.findRequiredViewAsType(source, R.id.act_mydeal_selling, "field 'selling'", TextView.class);
    target.sold = Utils.findRequiredViewAsType(source, R.id.act_mydeal_sold, "field 'sold'", TextView.class);
    target.bought = Utils.findRequiredViewAsType(source, R.id.act_mydeal_bought, "field 'bought'", TextView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.act_tab_title, "field 'tv'", TextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.act_frag_close, "field 'close'", ImageView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.act_tab_root, "field 'root'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDealActivity target = this.target;
    // The target reference is dropped before the fields are cleared, so a repeated unbind throws
    // rather than touching the activity twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.all = null;
    target.selling = null;
    target.sold = null;
    target.bought = null;
    target.tv = null;
    target.close = null;
    target.root = null;
  }
}
