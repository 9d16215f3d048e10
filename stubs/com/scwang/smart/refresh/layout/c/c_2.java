// Stand-in for com.scwang.smart.refresh.layout.c.c_2, the shipped (obfuscated) name of
// SmartRefreshLayout's DefaultRefreshHeaderCreator.
package com.scwang.smart.refresh.layout.c;

import android.content.Context;

import com.scwang.smart.refresh.layout.a.f_2;
import com.scwang.smart.refresh.layout.api.RefreshHeader;

public interface c_2 {
    /** createRefreshHeader for {@code layout}. */
    RefreshHeader a(Context context, f_2 layout);
}
