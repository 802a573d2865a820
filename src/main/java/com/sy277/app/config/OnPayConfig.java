/*
 * The payment is kept in static fields, so there is only one at a time. setPayConfig replaces all
 * three together, so a new payment overwrites the previous one.
 */
package com.sy277.app.config;

/** The payment in progress: its order number, amount and channel ("alipay", "wechat"). */
public class OnPayConfig {
    private static String outTradeNo;
    private static int amount;
    private static String payType;

    public static void setPayConfig(String outTradeNo, int amount, String payType) {
        OnPayConfig.outTradeNo = outTradeNo;
        OnPayConfig.amount = amount;
        OnPayConfig.payType = payType;
    }
}
