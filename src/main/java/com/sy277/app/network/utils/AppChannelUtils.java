/*
 * The id is fixed when the apk is built and is the same on every run.
 */
package com.sy277.app.network.utils;

import com.sy277.apk.master.BuildConfig;

public class AppChannelUtils {
    /** The channel (promotion) id the app reports: the apk flavour it was built for. */
    public static String getTgid() {
        return BuildConfig.FLAVOR_apk;
    }
}
