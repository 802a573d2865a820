/*
 * Keeps one process-wide connectivity flag, updated by receivers that activities register and
 * unregister through the static methods. Each register must be paired with an unregister on the
 * same context.
 */
package com.sy277.app.core.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.NetworkUtils;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Follows the network state while an activity is started: each started activity registers one
 * receiver of the connectivity broadcast and drops it when it stops.
 */
public class NetStateReceiver extends BroadcastReceiver {
    /**
     * Weak keys mean a context that never unregisters is not kept reachable by this map itself.
     */
    private static final Map<Context, NetStateReceiver> receivers = new WeakHashMap<>();
    /**
     * Starts true and is shared by all receivers, so it reads as connected until a broadcast
     * arrives.
     */
    private static boolean networkAvailable = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is ignored; the state is queried afresh from NetworkUtils.
        networkAvailable = NetworkUtils.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return networkAvailable;
    }

    public static void registerNetworkStateReceiver(Context context) {
        // A second register for the same context is a no-op, so the broadcast is not received
        // twice.
        if (receivers.containsKey(context)) {
            return;
        }
        NetStateReceiver receiver = new NetStateReceiver();
        ContextCompat.registerReceiver(context, receiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED);
        receivers.put(context, receiver);
    }

    public static void unRegisterNetworkStateReceiver(Context context) {
        NetStateReceiver receiver = receivers.remove(context);
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }
}
