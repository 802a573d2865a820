/*
 * Shows short toasts from any thread. init must run first, with a context whose application
 * context is the Application; until then, later calls do nothing.
 */
package com.sy277.app.core.tool;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.hjq.toast.Toaster;

/** The app's toasts, shown on the main thread. */
public class ToastT {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        Toaster.init((Application) appContext);
    }

    private static void toast(String msg) {
        // Drops the call before init, or for null or empty text.
        if (appContext == null || TextUtils.isEmpty(msg)) return;
        Runnable show = () -> Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
        // Toast needs a looper thread, so calls from other threads are posted to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) show.run();
        else new Handler(Looper.getMainLooper()).post(show);
    }

    /**
     * Each public variant below funnels into toast, so they all look the same.
     */
    public static void show(String msg) {
        toast(msg);
    }

    public static void normal(String msg) {
        toast(msg);
    }

    public static void success(String msg) {
        toast(msg);
    }

    public static void warning(String msg) {
        toast(msg);
    }

    public static void error(String msg) {
        toast(msg);
    }

    public static void payInfo(String msg) {
        toast(msg);
    }

    public static void payError(String msg) {
        toast(msg);
    }
}
