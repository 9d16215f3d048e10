/*
 * Keeps one shared instance, created on the first getHelper call. That instance must get a context
 * through init before getAlbums queries MediaStore for picture paths and album names.
 */
package jalvivio.bjkyzh.combo.deal.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import jalvivio.bjkyzh.combo.deal.bean.ImageItem;

/**
 * Reads the device's pictures from MediaStore, grouped by album.
 */
public class AlbumHelper {
    private static AlbumHelper instance;
    private ContentResolver resolver;

    private AlbumHelper() {
    }

    public static AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    public void init(Context context) {
        resolver = context.getContentResolver();
    }

    /**
     * The albums by name, each with its pictures, newest first; empty when nothing can be read.
     */
    public Map<String, ArrayList<ImageItem>> getAlbums() {
        Map<String, ArrayList<ImageItem>> albums = new LinkedHashMap<>();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        try (Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null) {
                return albums;
            }
            while (cursor.moveToNext()) {
                // Indices 0 and 1 follow the order of columns: DATA first, then
                // BUCKET_DISPLAY_NAME.
                String path = cursor.getString(0);
                String album = cursor.getString(1);
                // A row with no path is skipped and appears in no album.
                if (path == null) {
                    continue;
                }
                if (album == null) {
                    // Pictures without an album name are grouped under one fixed label instead of
                    // being dropped.
                    album = "图片";
                }
                ArrayList<ImageItem> items = albums.get(album);
                if (items == null) {
                    items = new ArrayList<>();
                    albums.put(album, items);
                }
                items.add(new ImageItem(path));
            }
        }
        return albums;
    }
}
