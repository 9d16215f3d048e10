// Stand-in for androidx.appcompat.widget.AppCompatDrawableManager (AndroidX AppCompat): get() gives
// the shared manager, getDrawable(Context, int) the drawable of a resource.
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class AppCompatDrawableManager {
    private static AppCompatDrawableManager sInstance;

    public static synchronized AppCompatDrawableManager get() {
        if (sInstance == null) sInstance = new AppCompatDrawableManager();
        return sInstance;
    }

    public Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
