// Stand-in for com.scwang.smart.refresh.layout.constant.SpinnerStyle (SmartRefreshLayout 2.x): how a
// header or footer moves against the content. The one style the app names is kept under the field
// name its call uses, d; which of the library's styles that is, the call does not show.
package com.scwang.smart.refresh.layout.constant;

public final class SpinnerStyle {
    /** The style that ClassicsFooter is given by the app. */
    public static final SpinnerStyle d = new SpinnerStyle();

    private SpinnerStyle() {
    }
}
