/*
 * Read-only values taken from the generated BuildConfig and the URL base. The policy addresses are
 * getters, not stored values, so each read builds the address from the current URL.REQUEST_URL.
 */
package com.sy277.app

import com.sy277.apk.master.BuildConfig
import com.sy277.app.config.URL

/**
 * Build flags and the online policy addresses. The addresses are pages of the API's host, so they
 * follow the base-address setting (see URL) and name no host of their own.
 */
object AppBuildConfig {
    val DEBUG: Boolean = BuildConfig.DEBUG
    // The policy pages open from the bundled assets unless this is set.
    val USE_ONLINE_HTML: Boolean = false
    // Store builds (app stores) keep running when the user declines the privacy policy.
    val IS_PACKAGE_STORE: Boolean = BuildConfig.FLAVOR_apk != "official"
    val APP_UPDATE_ID: String = BuildConfig.UPDATEID.toString()

    val userAgreement: String get() = URL.REQUEST_URL + "agreement.html"
    val privacyPolicy: String get() = URL.REQUEST_URL + "policy.html"
    val serverPolicy: String get() = URL.REQUEST_URL + "server.html"
    val sdkManifest: String get() = URL.REQUEST_URL + "sdk.html"
}
