// Stand-in for androidx.appcompat.widget.AppCompatDrawableManager under the obfuscated name the app
// calls: f_2.b() = get(), a(Context, int) = getDrawable(Context, int).
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class f_2 {
    private static f_2 sInstance;

    public static synchronized f_2 b() {
        if (sInstance == null) sInstance = new f_2();
        return sInstance;
    }

    public Drawable a(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
