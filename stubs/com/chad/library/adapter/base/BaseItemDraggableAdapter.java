// Stand-in for com.chad.library.adapter.base.BaseItemDraggableAdapter (BRVAH 2.x): a BaseQuickAdapter
// whose rows could be dragged; the app turns no dragging on, so it is the plain adapter.
package com.chad.library.adapter.base;

import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
