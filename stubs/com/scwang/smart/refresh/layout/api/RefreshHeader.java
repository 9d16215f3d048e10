// Stand-in for com.scwang.smart.refresh.layout.api.RefreshHeader (SmartRefreshLayout 2.x): the view
// that the layout shows above its content while it refreshes.
package com.scwang.smart.refresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();
}
