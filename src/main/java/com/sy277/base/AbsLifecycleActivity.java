/*
 * Base activity that adds an optional ViewModel and LiveBus subscriptions to the activity
 * lifecycle. initViews creates the ViewModel, calls the dataObserver hook where subclasses
 * subscribe, and subscribes to a page state key when one is given. Every key subscribed through
 * this class is recorded in events and cleared from LiveBus in onDestroy. Page states arrive as
 * strings and are mapped to the showError, showLoading and showSuccess hooks.
 */
package com.sy277.base;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.sy277.event.LiveBus;
import com.sy277.stateview.BaseStateControl;
import com.sy277.stateview.ErrorState;
import com.sy277.util.TUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsLifecycleActivity<T extends AbsViewModel> extends BMA {

    protected T mViewModel;

    protected Object mStateEventKey;
    protected String mStateEventTag;

    @Override
    public void initViews(Bundle savedInstanceState) {
        try {
            // A failure to create the ViewModel is swallowed, so mViewModel may be null in
            // subclasses.
            mViewModel = VMProviders(this, TUtil.getInstance(this, 0));
        } catch (Exception ignored) {
        }
        dataObserver();

        mStateEventKey = getStateEventKey();
        mStateEventTag = getStateEventTag();
        // The default tag is "", which is not null, so the subscription is made whenever
        // getStateEventKey returns a value; that key must be a String.
        if (mStateEventKey != null && mStateEventTag != null) {
            //绑定监听数据
            events.add((String) mStateEventKey + "");
            LiveBus.getDefault().subscribe(mStateEventKey, mStateEventTag).observe(this, observer);
        }
    }

    protected <T extends ViewModel> T VMProviders(AppCompatActivity activity, Class clazz) {
        // ViewModelProviders keeps one instance per class for this activity, so the same ViewModel
        // survives recreation.
        return (T) ViewModelProviders.of(activity).get(clazz);
    }

    protected void dataObserver() {

    }

    @Override
    protected void onStateRefresh() {
        showLoading();
    }

    protected void showError(Class<? extends BaseStateControl> clazz) {
        showError(clazz, null);
    }

    protected void showError(Class<? extends BaseStateControl> clazz, Object obj) {

    }

    protected void showLoading() {

    }

    protected void showSuccess() {

    }

    private List<Object> events = new ArrayList<>();

    protected <T> MutableLiveData<T> registerObserver(Object key, Class<T> tClass) {
        return registerObserver(key, null, tClass);
    }

    protected <T> MutableLiveData<T> registerObserver(Object key, String tag, Class<T> tClass) {
        String eventKey;
        if (TextUtils.isEmpty(tag)) {
            // Without a tag the key itself must be a String; with one, key "A" and tag "B" are
            // recorded as "AB".
            eventKey = (String) key;
        } else {
            eventKey = key + tag;
        }
        events.add(eventKey);
        return LiveBus.getDefault()
                .subscribe(key, tag, tClass);
    }

    protected Observer observer = new Observer<String>() {
        @Override
        public void onChanged(String state) {
            if (!TextUtils.isEmpty(state)) {
                // "1" and "2" both show ErrorState, passing the code on; "3" shows loading, "4"
                // success, and any other value is ignored.
                if ("2".equals(state)) {
                    showError(ErrorState.class, "2");
                } else if ("1".equals(state)) {
                    showError(ErrorState.class, "1");
                } else if ("3".equals(state)) {
                    showLoading();
                } else if ("4".equals(state)) {
                    showSuccess();
                }
            }
        }
    };

    protected abstract Object getStateEventKey();

    protected String getStateEventTag() {
        return "";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each recorded key is cleared after the superclass has finished its own teardown.
        if (events != null && events.size() > 0) {
            for (int i = 0; i < events.size(); i++) {
                LiveBus.getDefault().clear(events.get(i));
            }
        }
    }
}
