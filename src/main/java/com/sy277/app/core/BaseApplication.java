package com.sy277.app.core;

import android.app.Application;

/**
 * The application base of the app's modules; BaseApp does the app's own start.
 */
public class BaseApplication extends Application {
}
