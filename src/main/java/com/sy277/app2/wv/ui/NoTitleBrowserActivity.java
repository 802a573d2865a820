/*
 * Shows a url in a WebXCore WebView with no title bar. newInstance puts the url in the Intent, and
 * bindView reads it, binds core and adds core's WebView to the container, or closes the page when
 * the url is missing. The back key, share results and pause, resume and destroy are passed to core
 * until onDestroy releases it.
 */
package com.sy277.app2.wv.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.sy277.app.R;
import com.sy277.app.base.BaseActivity;
import com.sy277.app.config.Constants;
import com.sy277.base.ActivityBarControl;

public class NoTitleBrowserActivity extends BaseActivity {
    private FrameLayout mContainer;
    private WebXCore core = new WebXCore();

    @Override
    public ActivityBarControl barControl() {
        // Same bar settings as BrowserActivity except that the last argument is false.
        return new ActivityBarControl(true, true, true, false,false);
    }

    /**
     * 打开浏览器网页
     *
     * @param activity
     * @param url        地址
     */
    public static void newInstance(Activity activity, String url) {
        Intent intent = new Intent(activity, NoTitleBrowserActivity.class);
        intent.putExtra("url",url);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_browser_without_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The keyboard mode is set on the window before super.onCreate builds the content.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onCreate(savedInstanceState);
        setImmersiveStatusBar(true, Color.WHITE);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        showSuccess();
        bindView();
    }

    private void bindView() {
        // Unlike BrowserActivity, the url is read here rather than in onCreate, and a null or
        // empty url closes the page.
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        mContainer = findViewById(R.id.container);

        if (this.core != null) {
            // The url goes to core first; its WebView is then added to the container, and
            // doWebViewInit runs even after a finish call.
            this.core.bind(this, null, url);
            WebView wv = core.getWv();
            if (wv != null) {
                mContainer.addView(wv);
                wv.setVisibility(View.VISIBLE);
            } else {
                finish();
            }
            //初始化WebView
            this.core.doWebViewInit();
        }
    }

    @Override
    protected void dataObserver() {
        super.dataObserver();

        // Share results from the app go back to the page's script only while core and its JS
        // bridge exist.
        registerObserver(Constants.EVENT_KEY_BROWSER_SHARE_CALLBACK, String.class).observe(this, s -> {
            if (this.core != null && this.core.getJs() != null) {
                this.core.getJs().onShareResultToJs(s.toString());
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While core exists, the back key-down returns core.onBack's answer directly;
        // super.onKeyDown handles it only after core is cleared.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (core != null) {
                return this.core.onBack();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void onResume() {
        if (core != null) {
            core.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (core != null) {
            core.onPause();
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (this.core != null) {
            // core is destroyed and nulled before the container's views are removed; mContainer is
            // null if bindView left early.
            this.core.onDestroy();
            this.core = null;
        }
        if (this.mContainer != null) {
            mContainer.removeAllViews();
        }

        super.onDestroy();
    }


}
