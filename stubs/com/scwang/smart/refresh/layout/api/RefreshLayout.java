// Stand-in for com.scwang.smart.refresh.layout.api.RefreshLayout (SmartRefreshLayout 2.x): the refresh
// layout as its listeners receive it.
package com.scwang.smart.refresh.layout.api;

public interface RefreshLayout {
    /** finishLoadMore after {@code delayed} milliseconds. */
    RefreshLayout finishLoadMore(int delayed);
}
