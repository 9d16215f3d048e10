// Stand-in for com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator
// (SmartRefreshLayout 2.x): makes the header of each new layout.
package com.scwang.smart.refresh.layout.listener;

import android.content.Context;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface DefaultRefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
