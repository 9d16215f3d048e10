// Stand-in for Glide (com.bumptech.glide.Glide), the image loading library: only with(Context).
package com.bumptech.glide;

import android.content.Context;

public final class Glide {
    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
