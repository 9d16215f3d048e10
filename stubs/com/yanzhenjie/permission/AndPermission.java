// Stand-in for AndPermission (com.yanzhenjie.permission.AndPermission) as this app calls it, on a
// host where the user grants at once:
//  - with(ctx).runtime().permission(perms).onGranted(a).onDenied(b).start() runs the granted
//    action with the permissions;
//  - with(ctx).install().file(apkFile).onGranted(a).onDenied(b).start() starts the package
//    installer for the file and runs the granted action, or the denied action when no installer
//    can be started.
package com.yanzhenjie.permission;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AndPermission {
    private AndPermission() {
    }

    public static Option with(Context context) {
        return new Option(context);
    }

    public static final class Option {
        private final Context context;

        Option(Context context) {
            this.context = context;
        }

        public PermissionRequest runtime() {
            return new PermissionRequest();
        }

        public InstallRequest install() {
            return new InstallRequest(context);
        }
    }

    public static final class PermissionRequest {
        private final List<String> permissions = new ArrayList<>();
        private Action<List<String>> granted;

        public PermissionRequest permission(String[]... groups) {
            for (String[] group : groups) permissions.addAll(Arrays.asList(group));
            return this;
        }

        public PermissionRequest onGranted(Action<List<String>> action) {
            granted = action;
            return this;
        }

        public PermissionRequest onDenied(Action<List<String>> action) {
            // The denied action is dropped and never runs, while AndPermission runs it when the
            // user refuses.
            return this;
        }

        public void start() {
            if (granted != null) granted.onAction(new ArrayList<>(permissions));
        }
    }

    public static final class InstallRequest {
        private final Context context;
        private File file;
        private Action<File> granted;
        private Action<File> denied;

        InstallRequest(Context context) {
            this.context = context;
        }

        /** The APK to install. */
        public InstallRequest file(File apk) {
            file = apk;
            return this;
        }

        public InstallRequest onGranted(Action<File> action) {
            granted = action;
            return this;
        }

        public InstallRequest onDenied(Action<File> action) {
            denied = action;
            return this;
        }

        public void start() {
            // Starts the installer at once with a file URI, where AndPermission first checks the
            // install-unknown-apps permission on Android 8 and later and shares the file through
            // its own FileProvider.
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                if (denied != null) denied.onAction(file);
                return;
            }
            if (granted != null) granted.onAction(file);
        }
    }
}
