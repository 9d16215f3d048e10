// Stand-in for com.scwang.smart.refresh.layout.b.c_2, the shipped (obfuscated) name of
// SmartRefreshLayout's SpinnerStyle: how a header or footer moves against the content.
package com.scwang.smart.refresh.layout.b;

public final class c_2 {
    /** The style that ClassicsFooter is given by the app. */
    public static final c_2 d = new c_2();

    private c_2() {
    }
}
