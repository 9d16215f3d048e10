/*
 * Adapts Glide to the EasyPhotos ImageEngine interface, so the picker loads photos, GIFs and
 * bitmaps through Glide. One shared instance is created lazily under a lock. Each view-loading
 * method returns without doing anything when any argument is null.
 */
package jalvivio.bjkyzh.combo.kotlin.util

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import java.util.concurrent.ExecutionException

class GlideEngine private constructor() : com.huantansheng.easyphotos.engine.ImageEngine {

    companion object {

        val instance: GlideEngine by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            GlideEngine()
        }

    }

    override fun loadPhoto(context: Context?, uri: Uri?, imageView: ImageView?) {
        if (context == null || uri == null || imageView == null)
            return
        Glide.with(context).load(uri).into(imageView)
    }

    override fun loadGif(context: Context?, uri: Uri?, imageView: ImageView?) {
        if (context == null || uri == null || imageView == null)
            return
        Glide.with(context).asGif().load(uri).into(imageView)
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    override fun getCacheBitmap(context: Context?, uri: Uri?, maxWidth: Int, maxHeight: Int): Bitmap? {
        return if (context == null || uri == null) {
            null
        } else {
            // 该方法为阻塞方法
            Glide.with(context).asBitmap().load(uri).submit(maxWidth, maxHeight).get()
        }
    }

    override fun loadGifAsBitmap(context: Context?, uri: Uri?, imageView: ImageView?) {
        if (context == null || uri == null || imageView == null)
            return
        // asBitmap decodes a still image, so a GIF shows only its first frame.
        Glide.with(context).asBitmap().load(uri).into(imageView)
    }
}
