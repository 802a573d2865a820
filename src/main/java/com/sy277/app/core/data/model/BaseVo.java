/*
 * A bean with private fields, getters and setters. isStateOK is the one check callers need before
 * they trust the rest of the answer.
 */
package com.sy277.app.core.data.model;

/** The API's answer envelope: state ("ok" on success) and a message. */
public class BaseVo {
    private String state;
    private String msg;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * The comparison is exact and case-sensitive, so null, "OK" or any other text counts as
     * failure.
     */
    public boolean isStateOK() {
        return "ok".equals(state);
    }
}
