// Stand-in for com.chad.library.adapter.base.entity.MultiItemEntity (BRVAH 2.x): an item that names
// its row type, which picks the row layout in BaseMultiItemQuickAdapter.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
