/*
 * Binds the twelve views that SettleActivity uses, namely the header, the pay button, three
 * payment options and the five listing fields, to its fields by id, and clears them in unbind.
 * Every lookup is required, so a missing id or a view of the wrong type fails at bind time with
 * the quoted field name in the error. After unbind the fields are null and the binding no longer
 * holds the activity.
 */
package jalvivio.bjkyzh.combo.deal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.elvonex.atools.ui.ArcButton;

import jalvivio.bjkyzh.combo.R;

public class SettleActivity_ViewBinding implements Unbinder {
  private SettleActivity target;

  @UiThread
  public SettleActivity_ViewBinding(SettleActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettleActivity_ViewBinding(SettleActivity target, View source) {
    // Stored first so that unbind can later check it and clear the same activity's fields.
    this.target = target;

    target.close = Utils.findRequiredViewAsType(source, R.id.act_frag_close, "field 'close'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.act_tab_title, "field 'tv'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.act_tab_root, "field 'root'", ConstraintLayout.class);
    target.bottomBt = Utils.findRequiredViewAsType(source, R.id.bottom_button, "field 'bottomBt'", ArcButton.class);
    // The three payment options must be SuperTextView, since the activity calls their checkbox
    // methods.
    target.alipay = Utils.findRequiredViewAsType(source, R.id.act_settle_alipay, "field 'alipay'", SuperTextView.class);
    target.wxpay = Utils.findRequiredViewAsType(source, R.id.act_settle_wxpay, "field 'wxpay'", SuperTextView.class);
    target.ptb = Utils.findRequiredViewAsType(source, R.id.act_settle_ptb, "field 'ptb'", SuperTextView.class);
    // These listing views are looked up by ids from the deal list item layout, so the settle
    // layout must contain views with those same ids.
    target.title = Utils.findRequiredViewAsType(source, R.id.frag_deallist_title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.frag_deallist_content, "field 'content'", TextView.class);
    target.gName = Utils.findRequiredViewAsType(source, R.id.frag_deallist_gname, "field 'gName'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.frag_dealist_money, "field 'money'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.frag_dealist_icon, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettleActivity target = this.target;
    // A second unbind sees the cleared target and throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.tv = null;
    target.root = null;
    target.bottomBt = null;
    target.alipay = null;
    target.wxpay = null;
    target.ptb = null;
    target.title = null;
    target.content = null;
    target.gName = null;
    target.money = null;
    target.image = null;
  }
}
