// Stand-in for androidx.core.graphics.drawable.DrawableCompat (AndroidX Core): wrap(Drawable), which
// on API 23+ hands back the drawable itself.
package androidx.core.graphics.drawable;

import android.graphics.drawable.Drawable;

public final class DrawableCompat {
    private DrawableCompat() {
    }

    public static Drawable wrap(Drawable drawable) {
        return drawable;
    }
}
