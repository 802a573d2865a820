/*
 * Keys shared by the sender and the receiver of bus events. Each value equals its name, so both
 * sides match by that text.
 */
package com.sy277.app.config;

public class Constants {
    /** LiveBus key of the system share's result (a JSON string), passed on to the web page. */
    public static final String EVENT_KEY_BROWSER_SHARE_CALLBACK = "EVENT_KEY_BROWSER_SHARE_CALLBACK";
}
