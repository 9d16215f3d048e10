// Stand-in for com.google.android.flexbox.FlexWrap (Google Flexbox): the line-wrapping values.
package com.google.android.flexbox;

public final class FlexWrap {
    /** Items that do not fit on a line start a new line. */
    public static final int WRAP = 1;

    private FlexWrap() {
    }
}
