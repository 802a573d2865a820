package com.sy277.apk.master;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** The launcher: the splash picture and the app's logo, with a count-down of three seconds. */
public class SplashActivity extends AppCompatActivity {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView countDown;
    private int secondsLeft = 3;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            countDown.setText(getString(com.sy277.app.R.string.splash_count_down, secondsLeft));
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
        tick.run();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(tick);
        super.onDestroy();
    }
}
