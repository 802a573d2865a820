/*
 * Receives a response as its raw, unparsed string through onData.
 */
package com.sy277.app.core.inner;

public interface OnResponseListener {
    void onData(String data);
}
