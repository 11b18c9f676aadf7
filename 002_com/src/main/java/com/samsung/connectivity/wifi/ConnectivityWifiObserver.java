package com.samsung.connectivity.wifi;

import android.content.Context;
import android.content.Intent;

/**
 * All implementers of this interface can be notified by connectivity events
 * through {@link #onReceive(Context, Intent)} method
 */
public interface ConnectivityWifiObserver {
    /**
     * This method used for notify the implementers of
     * {@link com.samsung.connectivity.wifi.ConnectivityWifiObserver} about
     * relevant changes with some Intent. To get action from Intent to current
     * intent fill of the Intent use the method
     * {@link android.content.Intent#getAction()}.
     *
     * @param context of observer
     * @param intent  object which contains specific action
     */
    public void onReceive(Context context, Intent intent);
}
