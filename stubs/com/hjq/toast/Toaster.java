// Stand-in for the Toaster library (com.hjq.toast): shows the text as a plain Android Toast, on the
// main thread.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class Toaster {
    private static Application app;

    private Toaster() {
    }

    public static void init(Application application) {
        app = application;
    }

    public static void show(CharSequence text) {
        if (app == null || text == null) return;
        Runnable toast = () -> Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) toast.run();
        else new Handler(Looper.getMainLooper()).post(toast);
    }
}
