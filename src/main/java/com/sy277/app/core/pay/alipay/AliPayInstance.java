/*
 * Starts Alipay payments: pay parses the legacy result string, payV2 reads the result map, and
 * both pass the status to one shared deliver step.
 */
package com.sy277.app.core.pay.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.sy277.app.core.inner.AbsAliPayCallback;

import java.util.Map;

/**
 * Runs an Alipay order string through the Alipay SDK off the main thread and reports the outcome
 * to the callback on the main thread: resultStatus 9000 paid, 6001 cancelled, else failed.
 */
public class AliPayInstance {
    /**
     * Created eagerly at class load; the instance holds no state, so one copy serves every
     * payment.
     */
    private static final AliPayInstance instance = new AliPayInstance();

    public static AliPayInstance getInstance() {
        return instance;
    }

    public void pay(Activity activity, String payStr, AbsAliPayCallback callback) {
        // PayTask.pay blocks until the user finishes, so it runs on a new thread rather than the
        // caller's.
        new Thread(() -> {
            String result = new PayTask(activity).pay(payStr, true);
            String status = "";
            for (String part : result.split(";")) {
                if (part.startsWith("resultStatus={")) {
                    // e.g. part resultStatus={9000} gives 9000; if no part matches, status stays
                    // empty and ends in onFailure.
                    status = part.substring("resultStatus={".length(), part.length() - 1);
                }
            }
            deliver(activity, status, callback);
        }).start();
    }

    public void payV2(Activity activity, String payStr, AbsAliPayCallback callback) {
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(payStr, true);
            // An absent resultStatus key yields null, which also falls to onFailure.
            deliver(activity, result.get("resultStatus"), callback);
        }).start();
    }

    private void deliver(Activity activity, String status, AbsAliPayCallback callback) {
        activity.runOnUiThread(() -> {
            if ("9000".equals(status)) {
                callback.onAliPaySuccess();
            } else if ("6001".equals(status)) {
                callback.onCancel();
            } else {
                callback.onFailure(status);
            }
        });
    }
}
