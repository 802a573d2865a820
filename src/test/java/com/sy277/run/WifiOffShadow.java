/*
 * Robolectric shadow for WifiManager whose isWifiEnabled answers false in every sandbox that
 * installs it.
 */
package com.sy277.run;

import android.net.wifi.WifiManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

/**
 * The host's Wi-Fi reads as off, so that no library probes a public address (a DNS name or a
 * ping) to test the network when the app starts.
 */
@Implements(WifiManager.class)
public class WifiOffShadow extends ShadowWifiManager {
    @Implementation
    @Override
    protected boolean isWifiEnabled() {
        // ShadowWifiManager's stored state is ignored, so even after setWifiEnabled(true) the
        // Wi-Fi still reads as off.
        return false;
    }
}
