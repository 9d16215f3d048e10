// Stand-in for com.scwang.smart.refresh.layout.c.g_2, the shipped (obfuscated) name of
// SmartRefreshLayout's OnRefreshListener.
package com.scwang.smart.refresh.layout.c;

import com.scwang.smart.refresh.layout.a.f_2;

public interface g_2 {
    /** onRefresh. */
    void a(f_2 refreshLayout);
}
