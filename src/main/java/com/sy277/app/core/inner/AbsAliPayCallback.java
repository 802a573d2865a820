/*
 * Subclassed by callers of AliPayInstance, whose deliver maps the Alipay status onto these three
 * methods.
 */
package com.sy277.app.core.inner;

/** The outcome of an Alipay payment; exactly one method is called, on the main thread. */
public abstract class AbsAliPayCallback {

    public abstract void onAliPaySuccess();

    public abstract void onFailure(String resultStatus);

    public abstract void onCancel();
}
