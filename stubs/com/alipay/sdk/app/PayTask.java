package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Billing stand-in for the Alipay SDK's PayTask (no Alipay here): every payment answers
 * resultStatus 6001, cancelled by the user, unless a test's own call sets another status.
 */
public class PayTask {
    private static String resultStatus = "6001";

    /** For tests only: the resultStatus the next payments answer. */
    public static void setStandInResultStatus(String status) {
        resultStatus = status;
    }

    /**
     * The activity is ignored here; the SDK's PayTask uses it to open Alipay's payment flow.
     */
    public PayTask(Activity activity) {
    }

    /** Blocking, as the SDK's: "resultStatus={..};memo={..};result={}". */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={" + resultStatus + "};memo={" + memo() + "};result={}";
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("memo", memo());
        result.put("result", "");
        return result;
    }

    private static String memo() {
        return "9000".equals(resultStatus) ? "" : "stand-in: no payment made";
    }
}
