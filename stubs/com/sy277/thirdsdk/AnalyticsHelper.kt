// Plain stand-in for the analytics SDK behind the app's AnalyticsHelper: the SDK is an outside
// service, so this only logs what the app reports and has no device id (OAID) to hand back.
package com.sy277.thirdsdk

import android.util.Log

object AnalyticsHelper {
    fun interface OaidCallback {
        fun onOaid(oaid: String)
    }

    private var oaidCallback: OaidCallback? = null

    fun setOaidCallback(cb: OaidCallback) {
        oaidCallback = cb
    }

    fun doInit(channel: String) {
        Log.i("AnalyticsHelper", "init, channel $channel")
    }

    fun payOrder(amount: Any?) {
        Log.i("AnalyticsHelper", "pay order $amount")
    }

    fun appKill() {
        Log.i("AnalyticsHelper", "app killed")
    }
}
