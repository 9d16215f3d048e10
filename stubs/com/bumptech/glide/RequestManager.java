// Stand-in for Glide's com.bumptech.glide.RequestManager: starts a request for a model.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder<Drawable> load(Object model) {
        return new RequestBuilder<Drawable>(context).load(model);
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>(context, true);
    }

    /** Decodes the first frame only; the stand-in does not animate GIFs. */
    public RequestBuilder<Drawable> asGif() {
        return new RequestBuilder<>(context);
    }
}
