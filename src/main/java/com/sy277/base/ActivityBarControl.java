/*
 * Carries five flags, fixed in the constructor, that BMA.initStatusBar reads to choose the status
 * bar setup; fullScreen takes precedence over immersive.
 */
package com.sy277.base;

/**
 * How BMA sets up the status bar of an activity: immersive (coloured, drawn by the app), dark
 * icons on a light bar, content kept below the bar, full screen, and whether the page shows a
 * title of its own.
 */
public class ActivityBarControl {
    public final boolean immersive;
    public final boolean lightMode;
    public final boolean fitsSystemWindows;
    public final boolean fullScreen;
    public final boolean showTitle;

    /**
     * The arguments follow the field order; BMA's default control passes true, true, true, false,
     * true.
     */
    public ActivityBarControl(boolean immersive, boolean lightMode, boolean fitsSystemWindows,
                              boolean fullScreen, boolean showTitle) {
        this.immersive = immersive;
        this.lightMode = lightMode;
        this.fitsSystemWindows = fitsSystemWindows;
        this.fullScreen = fullScreen;
        this.showTitle = showTitle;
    }
}
