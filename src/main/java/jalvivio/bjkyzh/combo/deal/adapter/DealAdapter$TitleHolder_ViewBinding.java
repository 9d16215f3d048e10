/*
 * Binds the sort spinner of the title row into DealAdapter.TitleHolder and clears it on unbind.
 */
package jalvivio.bjkyzh.combo.deal.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jalvivio.bjkyzh.combo.R;

import org.angmarch.views.NiceSpinner;

public class DealAdapter$TitleHolder_ViewBinding implements Unbinder {
  private DealAdapter.TitleHolder target;

  @UiThread
  public DealAdapter$TitleHolder_ViewBinding(DealAdapter.TitleHolder target, View source) {
    this.target = target;

    // The id must exist and be a NiceSpinner, or construction fails with a message naming the
    // field.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.deal_spinner, "field 'spinner'", NiceSpinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealAdapter.TitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the field makes a repeated unbind throw.
    this.target = null;

    target.spinner = null;
  }
}
