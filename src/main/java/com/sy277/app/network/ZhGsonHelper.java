/*
 * Returns its argument untouched, null included. No JSON is parsed, so malformed text passes
 * through as well.
 */
package com.sy277.app.network;

/**
 * Converts the Chinese script of an answer's JSON text to the app's. The app's strings are
 * simplified Chinese, as the API's answers are, so the text is kept as it is.
 */
public class ZhGsonHelper {
    public static String converts(String json) {
        return json;
    }
}
