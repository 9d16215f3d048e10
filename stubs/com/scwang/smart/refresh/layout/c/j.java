// Stand-in for com.scwang.smart.refresh.layout.c.j, the shipped (obfuscated) name of
// SmartRefreshLayout's ScrollBoundaryDecider: whether a pull may start a refresh or a load-more.
package com.scwang.smart.refresh.layout.c;

import android.view.View;

public interface j {
    /** canRefresh: the content is at its top. */
    boolean a(View content);

    /** canLoadMore: the content is at its bottom. */
    boolean b(View content);
}
