/*
 * Base activity that builds its content from a layout id and fixes font scale and screen density
 * for all subclasses. onCreate inflates getLayoutId into mRootView without a parent, sets it as
 * content and then calls initStatusBar, initViews and initToolBar in that order. A network state
 * receiver is registered in onStart and removed in onStop, so it is active only while the activity
 * is started.
 */
package com.sy277.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.sy277.app.core.ui.receiver.NetStateReceiver;

import ui.fragment.SupportActivity;

/**
 * MVVM  基类activity
 */
public abstract class BaseMvvmActivity extends SupportActivity {
    protected View mRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the content view exists, so it must not look up views.
        doSomethingBeforeSetContentView();//最好先调用这个方法
        mRootView = createView(null, null, savedInstanceState);
        setContentView(mRootView);

        initStatusBar();

        initViews(savedInstanceState);
        initToolBar();

    }

    @Override
    public Resources getResources() {
        //返回原始的字体大小 fontScale = 1.0f 针对大字体,大部分手机的默认字体大小为fontScale=1.0f
        Resources resources = super.getResources();
        // Every call resets fontScale to 1.0, so system large-text settings do not change layout
        // sizes.
        Configuration configuration = resources.getConfiguration();
        configuration.fontScale = 1.0f; //重置 1.0 为初始值
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        // Scales the display metrics so the screen width counts as 360 units, whatever the
        // device's real width.
        return AdaptScreenUtils.adaptWidth(resources,360);
    }


    /**
     * 用布局id创建根View，未传入inflater时使用当前Activity的
     */
    public View createView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        if (inflater == null) inflater = LayoutInflater.from(this);
        int layoutId = getLayoutId();
        // attachToRoot is false; with a null container the root's own layout params are dropped.
        return inflater.inflate(layoutId, container, false);
    }

    public View getView() {
        return mRootView;
    }

    protected void initToolBar() {
    }

    /**
     * setContentView之前调用，做一些View初始化的操作
     */
    public void doSomethingBeforeSetContentView() {

    }

    public abstract int getLayoutId();

    public abstract void initViews(Bundle savedInstanceState);

    protected abstract void initStatusBar();

    protected void onStateRefresh() {
    }

    public void showProgressBar() {
    }

    public void hideProgressBar() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        NetStateReceiver.registerNetworkStateReceiver(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        NetStateReceiver.unRegisterNetworkStateReceiver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
