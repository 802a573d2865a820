package com.sy277.app.config

import com.sy277.app.network.domain.HostHelper

/**
 * The API's addresses. REQUEST_URL is the base url (it ends in "/"): the first of the configured
 * hosts until HostHelper finds one that answers.
 */
object URL {
    @JvmField
    var REQUEST_URL: String = HostHelper.hosts().firstOrNull() ?: ""

    @JvmStatic
    val httpUrl: String get() = REQUEST_URL + "index.php"

    val CloudGameInfoUrl: String get() = REQUEST_URL + "cloudgame/info?gameid="

    @JvmStatic
    fun getHttpRequestApi(map: Map<String, String>): String = httpUrl + "?api=" + map["api"]
}
