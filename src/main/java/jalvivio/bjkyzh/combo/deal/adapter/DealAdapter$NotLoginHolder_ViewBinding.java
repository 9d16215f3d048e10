/*
 * Binds the single login button of the guest header row, held by DealAdapter.NotLoginHolder, and
 * releases it on unbind.
 */
package jalvivio.bjkyzh.combo.deal.adapter;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jalvivio.bjkyzh.combo.R;

public class DealAdapter$NotLoginHolder_ViewBinding implements Unbinder {
  private DealAdapter.NotLoginHolder target;

  @UiThread
  public DealAdapter$NotLoginHolder_ViewBinding(DealAdapter.NotLoginHolder target, View source) {
    this.target = target;

    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealAdapter.NotLoginHolder target = this.target;
    // A second unbind finds target already null and throws; until then the button field keeps its
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.login = null;
  }
}
