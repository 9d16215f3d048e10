// Stand-in for com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider (SmartRefreshLayout
// 2.x): whether a pull may start a refresh or a load-more.
package com.scwang.smart.refresh.layout.listener;

import android.view.View;

public interface ScrollBoundaryDecider {
    /** The content is at its top. */
    boolean canRefresh(View content);

    /** The content is at its bottom. */
    boolean canLoadMore(View content);
}
