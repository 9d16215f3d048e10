// Stand-in for com.scwang.smart.refresh.header.MaterialHeader (SmartRefreshLayout 2.x): the round
// Material progress spinner shown above the content while the layout refreshes.
package com.scwang.smart.refresh.header;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.scwang.smart.refresh.layout.api.RefreshHeader;

public class MaterialHeader extends ProgressBar implements RefreshHeader {
    public MaterialHeader(Context context) {
        super(context);
        setIndeterminate(true);
    }

    @Override
    public View getView() {
        return this;
    }
}
