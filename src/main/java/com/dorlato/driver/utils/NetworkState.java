/*
 * Checks connectivity through ConnectivityManager: a missing service or no active network gives
 * false, otherwise the active network's connected state is returned.
 */
package com.dorlato.driver.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * True when the active network is connected.
 */
public class NetworkState {

    public static boolean isConnectedToInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
