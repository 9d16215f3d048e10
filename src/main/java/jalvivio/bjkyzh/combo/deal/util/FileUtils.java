package jalvivio.bjkyzh.combo.deal.util;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jalvivio.bjkyzh.combo.kotlin.MyApplication;

/**
 * The folder of the re-encoded copies of the chosen pictures, which the upload sends.
 */
public class FileUtils {
    private static final String TAG = "FileUtils";

    public static String PICTURE_DIR = MyApplication.Companion.getInstance().getCacheDir().getPath() + "/deal_pictures/";

    /**
     * Writes bm as PICTURE_DIR + name + ".JPEG".
     */
    public static void saveBitmap(Bitmap bm, String name) {
        File dir = new File(PICTURE_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "cannot create " + PICTURE_DIR);
            return;
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".JPEG"))) {
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e(TAG, "cannot save " + name, e);
        }
    }

    /**
     * Deletes the folder and the copies in it.
     */
    public static void deleteDir() {
        File dir = new File(PICTURE_DIR);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        dir.delete();
    }
}
