// Stand-in for com.scwang.smart.refresh.layout.c.b, the shipped (obfuscated) name of
// SmartRefreshLayout's DefaultRefreshFooterCreator.
package com.scwang.smart.refresh.layout.c;

import android.content.Context;

import com.scwang.smart.refresh.layout.a.f_2;
import com.scwang.smart.refresh.layout.api.RefreshFooter;

public interface b {
    /** createRefreshFooter for {@code layout}. */
    RefreshFooter a(Context context, f_2 layout);
}
