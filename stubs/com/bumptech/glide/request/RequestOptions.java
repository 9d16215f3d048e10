// Stand-in for Glide's com.bumptech.glide.request.RequestOptions: placeholder, error drawable,
// priority and bitmap transformation of a request.
package com.bumptech.glide.request;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Transformation;

public class RequestOptions {
    public int placeholderId;
    public int errorId;
    public Priority priority = Priority.NORMAL;
    public Transformation<Bitmap> transformation;

    public static RequestOptions bitmapTransform(Transformation<Bitmap> transformation) {
        RequestOptions options = new RequestOptions();
        options.transformation = transformation;
        return options;
    }

    public static RequestOptions placeholderOf(int resourceId) {
        return new RequestOptions().placeholder(resourceId);
    }

    public RequestOptions placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestOptions error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    /** Takes the options that other sets, keeping this one's where other has none. */
    public RequestOptions apply(RequestOptions other) {
        if (other.placeholderId != 0) placeholderId = other.placeholderId;
        if (other.errorId != 0) errorId = other.errorId;
        // A priority set back to NORMAL in other is not applied, since NORMAL counts as unset
        // here; Glide tracks which options were explicitly set.
        if (other.priority != Priority.NORMAL) priority = other.priority;
        if (other.transformation != null) transformation = other.transformation;
        return this;
    }
}
