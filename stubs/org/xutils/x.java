// Stand-in for xUtils' org.xutils.x: Ext.init(Application) keeps the application.
package org.xutils;

import android.app.Application;

public final class x {
    private static Application app;

    private x() {
    }

    public static final class Ext {
        private Ext() {
        }

        public static void init(Application application) {
            app = application;
        }
    }
}
