/*
 * Shows a web page in a WebXCore WebView under a title bar, with an optional full-screen H5 game
 * mode. The static launchers put a url, or an isLocal flag plus an asset file name, into the
 * Intent. onCreate turns these extras into the url and H5 flag, and bindView then hands the url to
 * core and places core's WebView in the layout. The back button and the back key both go through
 * handleBack: it shows an exit dialog in H5 mode and otherwise lets core step back in its history.
 * Lifecycle calls are passed on to core, which is released in onDestroy.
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

import androidx.appcompat.app.AlertDialog;

import com.sy277.app.AppBuildConfig;
import com.sy277.app.R;
import com.sy277.app.base.BaseActivity;
import com.sy277.app.config.Constants;
import com.sy277.app.databinding.ActivityBrowserBinding;
import com.sy277.base.ActivityBarControl;

import java.util.Locale;

public class BrowserActivity extends BaseActivity {
    /**
     * Type codes accepted by toService; each picks an online or a bundled copy of the same
     * document.
     */
    public static final int SERVICE_PRIVACY = 1;//隐私政策
    public static final int SERVICE_AGREEMENT = 2;//用户服务协议
    public static final int SERVICE_SERVER = 3;//服务器
    /**
     * Read from the "isLocal" extra in onCreate; when true the page comes from app assets and the
     * H5 and game fields keep their defaults.
     */
    private boolean isLocal = false;
    private String htmlName = "";
    private String url;
    /**
     * True when the caller passed isH5Game or the url contains "h5sdk"; it hides the title bar and
     * makes back ask before leaving.
     */
    private boolean isH5Flag;
    private String gamename;
    private String gameid;

    private ActivityBrowserBinding vb = null;
    /**
     * Owns the WebView and its JS bridge; set to null in onDestroy, so every later use checks it
     * first.
     */
    private WebXCore core = new WebXCore();

    @Override
    public ActivityBarControl barControl() {
        return new ActivityBarControl(true, true, true, false, true);
    }

    /**
     * 按类型打开对应的协议页面，在线或本地由配置决定
     * @param activity
     * @param type
     */
    public static void toService(Activity activity, int type) {
        // Types 1 to 3 read the USE_ONLINE_HTML switch at call time; any other value except 4
        // starts nothing.
        switch (type) {
            case SERVICE_PRIVACY:
                if (AppBuildConfig.INSTANCE.getUSE_ONLINE_HTML()) {
                    toPrivacyPolicy(activity);
                } else {
                    toLocalPrivacyPolicy(activity);
                }
                break;
            case SERVICE_AGREEMENT:
                if (AppBuildConfig.INSTANCE.getUSE_ONLINE_HTML()) {
                    toUserAgreement(activity);
                } else {
                    toLocalUserAgreement(activity);
                }
                break;
            case SERVICE_SERVER:
                if (AppBuildConfig.INSTANCE.getUSE_ONLINE_HTML()) {
                    toServerPolicy(activity);
                } else {
                    toLocalService(activity);
                }
                break;
            // Type 4 has only an online address and ignores the USE_ONLINE_HTML switch.
            case 4://sdk备案
                toSDKManifest(activity);
                break;

        }
    }

    /**
     * Plain page: not an H5 game, with empty game name and id.
     */
    public static void newInstance(Activity activity, String url) {
        newInstance(activity, url, false, "", "");
    }

    private static void toUserAgreement(Activity activity) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra("url", AppBuildConfig.INSTANCE.getUserAgreement());
        activity.startActivity(intent);
    }

    private static void toPrivacyPolicy(Activity activity) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra("url", AppBuildConfig.INSTANCE.getPrivacyPolicy());
        activity.startActivity(intent);
    }

    /**
     * Local launchers send no url extra; onCreate builds the url from the asset file name instead.
     */
    private static void toLocalPrivacyPolicy(Activity activity) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra("isLocal", true);
        intent.putExtra("assetsFile", "policy.html");
        activity.startActivity(intent);
    }

    private static void toLocalUserAgreement(Activity activity) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra("isLocal", true);
        intent.putExtra("assetsFile", "agreement.html");
        activity.startActivity(intent);
    }

    private static void toLocalService(Activity activity) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra("isLocal", true);
        intent.putExtra("assetsFile", "server.html");
        activity.startActivity(intent);
    }

    private static void toServerPolicy(Activity activity) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra("url", AppBuildConfig.INSTANCE.getServerPolicy());
        activity.startActivity(intent);
    }

    private static void toSDKManifest(Activity activity) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra("url", AppBuildConfig.INSTANCE.getSdkManifest());
        activity.startActivity(intent);
    }

    /**
     * 打开浏览器网页
     *
     * @param activity
     * @param url        地址
     * @param isH5Game   是否是H5游戏
     * @param gameName   游戏名
     * @param gameId     游戏id
     */
    public static void newInstance(Activity activity, String url, boolean isH5Game, String gameName, String gameId) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isH5Game", isH5Game);
        intent.putExtra("gameid",gameId);
        // gamename is later shown in the exit dialog as part of the question.
        intent.putExtra("gamename",gameName);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All extras are read and url is set before super.onCreate runs.
        Intent intent = getIntent();
        isLocal = intent.getBooleanExtra("isLocal", false);
        if (isLocal) {
            htmlName = getIntent().getStringExtra("assetsFile");
            url = "file:////android_asset/" + htmlName;
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            url = getIntent().getStringExtra("url");
            isH5Flag = getIntent().getBooleanExtra("isH5Game", isH5Flag);
            isH5Flag = isH5Flag || (url != null && url.toLowerCase(Locale.US).contains("h5sdk"));
            gamename = getIntent().getStringExtra("gamename");
            gameid = getIntent().getStringExtra("gameid");
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        super.onCreate(savedInstanceState);
        setImmersiveStatusBar(true, Color.WHITE);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        vb = ActivityBrowserBinding.bind(content);

        showSuccess();

        bindView();

        setH5FullScreen();
    }

    private void bindView() {
        // A null or empty url closes the page.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // The close text always finishes, while the back arrow first gives handleBack a chance to
        // step back or ask.
        vb.tvClosePage.setOnClickListener(v -> finish());
        vb.ivBack.setOnClickListener(v -> {
            if (!handleBack()) {
                finish();
            }
        });


        if (this.core != null) {
            // core gets the url before its WebView is read and added to the container, and
            // doWebViewInit runs only after that.
            this.core.bind(this, null, url);

            WebView wv = core.getWv();
            if (wv != null) {
                vb.container.addView(wv);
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

        // Pages post their title on "WEBVIEW_TITLE"; null titles are ignored.
        registerObserver("WEBVIEW_TITLE", String.class)
                .observe(this, s -> {
                    if (s != null) {
                        setTitle(s);
                    }
                });
        // A share result from elsewhere in the app is passed back to the page's script, but only
        // while core and its JS bridge exist.
        registerObserver(Constants.EVENT_KEY_BROWSER_SHARE_CALLBACK, String.class).observe(this, s -> {
            if (this.core != null && this.core.getJs() != null) {
                this.core.getJs().onShareResultToJs(s.toString());
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of back is checked; if handleBack does not use it, the key goes to the
        // superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (handleBack()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean handleBack() {
        // Returns true when back was used: always in H5 mode because of the dialog, otherwise
        // whatever core.onBack reports, and false once core is gone.
        if (isH5Flag) {
            confirmExitH5Game();
            return true;
        } else if (core != null) {
            return this.core.onBack();
        }
        return false;
    }

    /**
     * 确认退出H5游戏
     */
    private void confirmExitH5Game() {
        // Only the positive button leaves the page; the negative one just closes the dialog and
        // the game keeps running.
        new AlertDialog.Builder(this)
                .setTitle(getS(R.string.tishi))
                .setMessage(getS(R.string.shifoutuichu) + gamename + "?")
                .setPositiveButton(getS(R.string.shi), (dialog, which) -> {
                    dialog.dismiss();
                    exit();
                })
                .setNegativeButton(getS(R.string.fou), (dialog, which) -> {
                    dialog.dismiss();
                })
                .create().show();
    }

    private void exit() {
        finish();
    }

    private void setH5FullScreen() {
        // Hides the title bar and the view v and sets the window to full screen; it must run after
        // vb is bound in initViews.
        if (isH5Flag) {
            vb.rlTitleBar.setVisibility(View.GONE);
            vb.v.setVisibility(View.GONE);
            // 全屏显示窗口
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }


    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void onPause() {
        // core is paused before the superclass and resumed before it as well.
        if (core != null) {
            core.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (core != null) {
            core.onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (this.core != null) {
            // Destroy core first and null it, so observers and handleBack skip it, then detach its
            // WebView from the container.
            this.core.onDestroy();
            this.core = null;
        }

        vb.container.removeAllViews();

        super.onDestroy();
    }


}
