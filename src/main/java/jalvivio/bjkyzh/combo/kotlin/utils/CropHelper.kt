package jalvivio.bjkyzh.combo.kotlin.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import java.io.File

/**
 * Hands a picked image to the system crop screen for a square head picture. The result comes back
 * to the activity as request 94; the cropped JPEG is written to the returned file uri.
 */
object CropHelper {
    private const val REQUEST_CROP = 94
    private const val SIZE = 300

    /** Starts the crop of [source]; the uri of the file it will write, or null if nothing can crop. */
    fun startCrop(activity: Activity, source: Uri): Uri? {
        val dir = activity.externalCacheDir ?: activity.cacheDir
        val output = Uri.fromFile(File(dir, "crop_head.jpg"))
        val intent = Intent("com.android.camera.action.CROP")
            .setDataAndType(source, "image/*")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            .putExtra("crop", "true")
            .putExtra("aspectX", 1)
            .putExtra("aspectY", 1)
            .putExtra("outputX", SIZE)
            .putExtra("outputY", SIZE)
            .putExtra("scale", true)
            .putExtra("return-data", false)
            .putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
            .putExtra(MediaStore.EXTRA_OUTPUT, output)
        return try {
            activity.startActivityForResult(intent, REQUEST_CROP)
            output
        } catch (e: ActivityNotFoundException) {
            null
        }
    }
}
