// Stand-in for com.scwang.smart.refresh.layout.api.RefreshFooter (SmartRefreshLayout 2.x): the view
// that the layout shows below its content while it loads more.
package com.scwang.smart.refresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    View getView();
}
