/*
 * Shows the splash and, once consent is known, starts the third-party SDK setup and a visible
 * count-down. Consent comes from an MMKV flag. Without it, the privacy dialog's callback leads to
 * the same onAgreed path, so both routes do the SDK setup before the first tick. The count-down
 * runs on a main-looper Handler, and onDestroy cancels it.
 */
package com.sy277.apk.master;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.sy277.app.BaseApp;
import com.sy277.app.config.MmkvKeys;
import com.sy277.app1.PrivacyDialogHelper;
import com.tencent.mmkv.MMKV;

import kotlin.Unit;

/**
 * The launcher: the splash picture and the app's logo, with a count-down of three seconds. Until
 * the user has agreed to the privacy policy it asks first; the third-party SDKs start only after.
 */
public class SplashActivity extends AppCompatActivity {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView countDown;
    /**
     * Each tick shows the value and then lowers it, so the text reads 3, 2, 1 and 0 over three
     * seconds.
     */
    private int secondsLeft = 3;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            countDown.setText(getString(com.sy277.app.R.string.splash_count_down, secondsLeft));
            countDown.setVisibility(View.VISIBLE);
            // At 0 the text stays and no further tick is posted.
            if (secondsLeft > 0) {
                secondsLeft--;
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        countDown = findViewById(R.id.tv_count_down);
        if (MMKV.defaultMMKV().decodeBool(MmkvKeys.DIALOG_USER_PRIVACY_POLICY, false)) {
            onAgreed();
        } else {
            new PrivacyDialogHelper().showPrivacyDialog(this, () -> {
                onAgreed();
                return Unit.INSTANCE;
            });
        }
    }

    /** Sized in pt like the app's other pages (BaseMvvmActivity), so the consent's 310 pt fit. */
    @Override
    public Resources getResources() {
        // The screen width is treated as 360 units, so 310 of them is about 86% of any screen's
        // width.
        return AdaptScreenUtils.adaptWidth(super.getResources(), 360);
    }

    private void onAgreed() {
        BaseApp.instance().doThirdPrivacyInit();
        tick.run();
    }

    @Override
    protected void onDestroy() {
        // Drops a pending tick so it cannot run against the views of a destroyed activity.
        handler.removeCallbacks(tick);
        super.onDestroy();
    }
}
