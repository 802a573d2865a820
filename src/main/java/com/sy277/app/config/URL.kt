/*
 * REQUEST_URL is a mutable field read on every call, so each address built here follows a later
 * change of host. It is empty when HostHelper lists no host.
 */
package com.sy277.app.config

import com.sy277.app.network.domain.HostHelper

/**
 * The API's addresses. REQUEST_URL is the base url (it ends in "/"): the first of the configured
 * hosts until HostHelper finds one that answers.
 */
object URL {
    @JvmField
    var REQUEST_URL: String = HostHelper.hosts().firstOrNull() ?: ""

    /** The API's endpoint, index.php on the base url. */
    @JvmStatic
    fun getHttpUrl(): String = REQUEST_URL + "index.php"

    /**
     * Same value as getHttpUrl, exposed to Java as httpUrl().
     */
    val httpUrl: String @JvmName("httpUrl") get() = getHttpUrl()

    val CloudGameInfoUrl: String get() = REQUEST_URL + "cloudgame/info?gameid="

    @JvmStatic
    fun getHttpRequestApi(map: Map<String, String>): String = getHttpUrl() + "?api=" + map["api"]
}
