// Plain stand-in for the app's network tunnel (a WireGuard service): no tunnel is set up here,
// the app's traffic goes straight to the configured API host.
package com.sy277.wireguard

import android.content.Context
import android.util.Log

object TunnelHelper {
    fun init(context: Context) {
        Log.i("TunnelHelper", "no tunnel for ${context.packageName}")
    }
}
