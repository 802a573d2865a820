/*
 * Wraps PackageManager and Intent calls for installed apps: existence checks, this app's
 * versionCode, launching another app and handing a downloaded apk to the installer. Every method
 * takes a Context and returns quietly on empty input.
 */
package com.sy277.app.core.tool;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

/** Installed apps: presence, this app's version, opening an app and installing a downloaded apk. */
public class AppUtil {

    public static boolean isAppAvailable(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for a package that isn't installed, and
            // the catch turns that into false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean checkInstall(Context context, String packageName) {
        return isAppAvailable(context, packageName);
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to 0 if this app's own package cannot be found.
            return 0;
        }
    }

    /** Starts the launcher activity of packageName, when it has one. */
    public static void open(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // NEW_TASK lets a non-activity context, such as the application, start the activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** Hands the apk to the system installer through the app's FileProvider. */
    public static void installUpdate(Context context, File apk) {
        if (apk == null || !apk.exists()) {
            return;
        }
        // The authority is the package name plus .fileprovider and must match a FileProvider the
        // app declares; getUriForFile throws otherwise.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI; NEW_TASK again allows a
        // non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
