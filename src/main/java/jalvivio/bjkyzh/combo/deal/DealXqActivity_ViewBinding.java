/*
 * Binds the five views that DealXqActivity uses to its fields, looking each one up by id under a
 * root view, and clears them again in unbind. Every lookup is required: a missing id or a view of
 * the wrong type fails at bind time, and the error names the quoted field. The binding keeps the
 * target only until unbind runs.
 */
package jalvivio.bjkyzh.combo.deal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvonex.atools.ui.ArcButton;

import jalvivio.bjkyzh.combo.R;

public class DealXqActivity_ViewBinding implements Unbinder {
  private DealXqActivity target;

  @UiThread
  public DealXqActivity_ViewBinding(DealXqActivity target) {
    // Uses the window's decor view as the root, so the activity must already have called
    // setContentView or no lookup will find its view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DealXqActivity_ViewBinding(DealXqActivity target, View source) {
    this.target = target;

    target.close = Utils.findRequiredViewAsType(source, R.id.act_frag_close, "field 'close'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.act_tab_title, "field 'titleTv'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.act_tab_root, "field 'root'", ConstraintLayout.class);
    target.bottomBt = Utils.findRequiredViewAsType(source, R.id.bottom_button, "field 'bottomBt'", ArcButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.act_answer_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealXqActivity target = this.target;
    // A second unbind finds the target already cleared and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.titleTv = null;
    target.root = null;
    target.bottomBt = null;
    target.recyclerView = null;
  }
}
