// Stand-in for androidx.core.graphics.drawable.DrawableCompat under the obfuscated name the app
// calls: c_2.i(Drawable) = wrap(Drawable), which on API 23+ hands back the drawable itself.
package androidx.core.graphics.drawable;

import android.graphics.drawable.Drawable;

public final class c_2 {
    private c_2() {
    }

    public static Drawable i(Drawable drawable) {
        return drawable;
    }
}
