// Stand-in for com.google.android.flexbox.FlexDirection (Google Flexbox): the main-axis direction values.
package com.google.android.flexbox;

public final class FlexDirection {
    /** Items run left to right along a line. */
    public static final int ROW = 0;

    private FlexDirection() {
    }
}
