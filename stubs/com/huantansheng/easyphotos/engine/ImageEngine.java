// Stand-in for the image engine interface com.huantansheng.easyphotos.engine.ImageEngine of the
// EasyPhotos picker: the loads the picker asks of its engine (a photo, a GIF, a GIF's first frame,
// and a bitmap of at most the given size).
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {
    void loadPhoto(Context context, Uri uri, ImageView imageView);

    void loadGif(Context context, Uri gifUri, ImageView imageView);

    Bitmap getCacheBitmap(Context context, Uri uri, int width, int height) throws Exception;

    void loadGifAsBitmap(Context context, Uri gifUri, ImageView imageView);
}
