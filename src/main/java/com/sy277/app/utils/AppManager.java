/*
 * A single shared instance whose AppExit calls finish on every activity ActivityLifecycleHelper
 * lists. That ends those screens but does not stop the process.
 */
package com.sy277.app.utils;

import android.app.Activity;

import com.sy277.app2.ws.ActivityLifecycleHelper;

public class AppManager {
    private static final AppManager INSTANCE = new AppManager();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /** Finishes every activity of the app. */
    public void AppExit() {
        for (Activity activity : ActivityLifecycleHelper.INSTANCE.getActivities()) {
            activity.finish();
        }
    }
}
