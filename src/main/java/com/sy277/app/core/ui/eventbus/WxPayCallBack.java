/*
 * An immutable event carrying a WeChat payment's result; the constructor sets both fields and the
 * getters only read them.
 */
package com.sy277.app.core.ui.eventbus;

/** The outcome of a WeChat payment, posted on EventBus: return_code SUCCESS, FAIL or CANCEL. */
public class WxPayCallBack {
    private final String return_code;
    private final String return_msg;

    public WxPayCallBack(String return_code, String return_msg) {
        this.return_code = return_code;
        this.return_msg = return_msg;
    }

    public String getReturn_code() {
        return return_code;
    }

    public String getReturn_msg() {
        return return_msg;
    }
}
