// Stand-in for the obfuscated image engine interface com.huantansheng.easyphotos.f.a of the
// EasyPhotos picker: the loads the picker asks of its engine (a photo, a GIF, a GIF's first frame,
// and a bitmap of at most the given size).
package com.huantansheng.easyphotos.f;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

public interface a {
    void b(Context context, Uri uri, ImageView imageView);

    void a(Context context, Uri uri, ImageView imageView);

    Bitmap a(Context context, Uri uri, int maxWidth, int maxHeight) throws Exception;

    void c(Context context, Uri uri, ImageView imageView);
}
