/*
 * ButterKnife binding for GiftFragment. The constructor finds the five views by id in the inflated
 * layout and assigns them to the fragment's fields, and unbind clears them again.
 * findRequiredViewAsType fails with a message naming the field when the id is absent or the view
 * has another type.
 */
package jalvivio.bjkyzh.combo.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvonex.atools.ui.ArcButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import jalvivio.bjkyzh.combo.R;

public class GiftFragment_ViewBinding implements Unbinder {
  private GiftFragment target;

  @UiThread
  public GiftFragment_ViewBinding(GiftFragment target, View source) {
    this.target = target;

    target.myRecycle = Utils.findRequiredViewAsType(source, R.id.myRecycle, "field 'myRecycle'", RecyclerView.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_serach, "field 'btnSearch'", ArcButton.class);
    target.lbSearch = Utils.findRequiredViewAsType(source, R.id.lb_serach, "field 'lbSearch'", EditText.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.gift_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftFragment target = this.target;
    // A second unbind throws, because the first call nulls target. The local copy keeps the
    // fragment reachable while its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myRecycle = null;
    target.btnSearch = null;
    target.lbSearch = null;
    target.text = null;
    target.smartRefreshLayout = null;
  }
}
