// Stand-in for com.scwang.smart.refresh.layout.a.f_2, the shipped (obfuscated) name of
// SmartRefreshLayout's RefreshLayout interface, as the obfuscated listeners receive it.
package com.scwang.smart.refresh.layout.a;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface f_2 extends RefreshLayout {
    /** finishLoadMore after {@code delayed} milliseconds. */
    f_2 h(int delayed);
}
