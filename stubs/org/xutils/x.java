// Stand-in for xUtils' org.xutils.x: Ext.init(Application), which the app calls; nothing of xUtils
// that would need the application is stood in for, so it is not kept.
package org.xutils;

import android.app.Application;

public final class x {
    private x() {
    }

    public static final class Ext {
        private Ext() {
        }

        public static void init(Application application) {
        }
    }
}
