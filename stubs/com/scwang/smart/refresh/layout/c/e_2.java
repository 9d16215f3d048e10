// Stand-in for com.scwang.smart.refresh.layout.c.e_2, the shipped (obfuscated) name of
// SmartRefreshLayout's OnLoadMoreListener.
package com.scwang.smart.refresh.layout.c;

import com.scwang.smart.refresh.layout.a.f_2;

public interface e_2 {
    /** onLoadMore. */
    void b(f_2 refreshLayout);
}
