/*
 * Captures the layout root from createView, then initStatusBar applies barControl. Full screen
 * hides the status bar. Otherwise an immersive page gets a white bar with light-mode icons, and
 * the root takes fitsSystemWindows from the control. Subclasses override barControl to change the
 * default of immersive, light, fitted, not full screen, with title.
 */
package com.sy277.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.BarUtils;

/**
 * Activity base between BaseMvvmActivity and AbsLifecycleActivity: keeps the inflated layout root
 * as {@code content} and sets up the status bar from {@link #barControl()}.
 */
public abstract class BMA extends BaseMvvmActivity {

    /** The root of the layout of getLayoutId(), set before initViews runs. */
    protected View content;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = super.createView(inflater, container, savedInstanceState);
        return content;
    }

    /**
     * initStatusBar calls this each time it runs, so an override is read afresh on every call.
     */
    public ActivityBarControl barControl() {
        return new ActivityBarControl(true, true, true, false, true);
    }

    @Override
    protected void initStatusBar() {
        ActivityBarControl control = barControl();
        if (control.fullScreen) {
            BarUtils.setStatusBarVisibility(this, false);
        } else if (control.immersive) {
            // The bar is always white on this path, whatever the control's lightMode is.
            setImmersiveStatusBar(control.lightMode, Color.WHITE);
            content.setFitsSystemWindows(control.fitsSystemWindows);
        }
    }

    /** Colours the status bar; lightMode gives dark icons for a light colour. */
    public void setImmersiveStatusBar(boolean lightMode, int color) {
        getWindow().setStatusBarColor(color);
        BarUtils.setStatusBarLightMode(this, lightMode);
    }
}
