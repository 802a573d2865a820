/*
 * Reads the display density from context's resources, e.g. 2.0 where one dp spans two pixels.
 */
package com.sy277.app.core.tool;

import android.content.Context;

public class ScreenUtil {

    /** The display density of context (pixels per dp). */
    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
