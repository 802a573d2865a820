/*
 * Base fragment that inflates a layout, keeps the host activity reference and runs lazyLoad once,
 * on first visibility. Visibility arrives through onViewCreated, onHiddenChanged for show and
 * hide, or setUserVisibleHint for ViewPager paging. The mIsFirstVisible flag makes sure lazyLoad
 * runs at most once per instance, whichever path comes first.
 */
package com.sy277.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.sy277.app.core.tool.ScreenUtil;

import ui.fragment.SupportFragment;

/**
 * MVVM 基类fragment
 */
public abstract class BaseMvvmFragment extends SupportFragment {

    protected boolean mIsFirstVisible = true;//是否第一次显示，控制fragment的懒加载
    protected float density;//屏幕密度
    private View rootView;
    protected FragmentActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Density is read from _mActivity before super.onCreate.
        density = ScreenUtil.getScreenDensity(_mActivity);
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = requireActivity();
        // Inflated with no parent, so the root's layout params come from the container that later
        // holds it.
        rootView = inflater.inflate(getLayoutResId(),null,false);
        rootView.findViewById(getContentResId());
        initView(savedInstanceState);
        initStatusBar();
        return rootView;
    }

    /**
     * 子类布局id
     * @return int
     */
    public abstract int getLayoutResId();

    /**
     * 包含子fragment的容器
     * @return int
     */
    public abstract int getContentResId();

    protected abstract void initStatusBar();

    /**
     * 初始化
     * @param savedInstanceState 数据
     */
    public abstract void initView(Bundle savedInstanceState);


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //实现懒加载
        if (!isHidden() && getUserVisibleHint()) {
            if (mIsFirstVisible) {
                lazyLoad();
                mIsFirstVisible = false;
            }
        }

    }

    /**
     * 该方法针对add+show+hide模式
     *
     * @param hidden 是否隐藏
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {//说明当前fragment已经显示到前台了
            onVisible();
        } else {
            onInVisible();
        }
    }

    /**
     * 该方法针对viewpager+fragment模式
     *
     * @param isVisibleToUser 是否在前台显示
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInVisible();
        }
    }

    /**
     * 可见
     */
    protected void onVisible() {
        // On a visibility change before the fragment is resumed, nothing is loaded, and the flag
        // stays set for the next call.
        if (mIsFirstVisible && isResumed()) {
            lazyLoad();
            mIsFirstVisible = false;
        }
    }

    /**
     * 不可见
     */
    protected void onInVisible() {

    }

    /**
     * 懒加载
     */
    protected void lazyLoad() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // activity is null after onDestroyView and is set again by onCreateView or onAttach.
        activity = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (FragmentActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    protected <T extends View> T getViewById(int id) {
        // Valid only between onCreateView and the view's destruction, since rootView is set in
        // onCreateView.
        return rootView.findViewById(id);
    }

    protected <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    protected abstract void onStateRefresh();

    public View getRootView(){
        return rootView;
    }
}
