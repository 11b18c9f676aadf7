/*
 * Tracks Wi-Fi Direct state for the application through a single shared instance. The constructor
 * obtains the WifiP2pManager, opens a channel on the main looper with itself as the channel
 * listener, and fixes the set of P2P broadcast actions it reacts to. Intents passed to onReceive
 * update the enabled flag and the latest NetworkInfo under a lock. The two getters take the same
 * lock, so readers on other threads see the values as last written. A lost channel is reopened at
 * most once.
 */
package com.samsung.connectivity.wifi;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pManager;

import com.samsung.smartview.util.Logger;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class WifiDirectManager implements WifiP2pManager.ChannelListener, ConnectivityWifiObserver {

    public final static String CLASS_NAME = WifiDirectManager.class.getSimpleName();

    /**
     * Volatile so that the unsynchronized first read in getWifiDirectManager sees a fully
     * constructed instance.
     */
    private static volatile WifiDirectManager INSTANCE = null;

    private boolean mIsWifiP2pEnabled;

    private Context mContext;
    private WifiP2pManager mManager;
    /**
     * Set on the first reconnect and never cleared here, which limits reinitialization to one
     * attempt.
     */
    private boolean mRetryChannel;
    private final Set<String> mWifiP2PIntentActions;

    private WifiP2pManager.Channel mChannel;
    private Lock mLock = new ReentrantLock();
    private NetworkInfo networkInfo;

    private WifiDirectManager(Context context) {
        // The application context is kept so the singleton does not hold on to the caller's
        // activity or service.
        mContext = context.getApplicationContext();
        mManager = (WifiP2pManager) mContext.getSystemService(Context.WIFI_P2P_SERVICE);
        mChannel = mManager.initialize(mContext, mContext.getMainLooper(), this);

        Set<String> set = new HashSet<String>();
        set.add(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
        set.add(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
        set.add(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
        set.add(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);
        mWifiP2PIntentActions = Collections.unmodifiableSet(set);
    }

    public static WifiDirectManager getWifiDirectManager(Context context) {
        // Double-checked locking: the class lock is taken only while no instance exists, and the
        // second read inside it stops two threads from both constructing one. Once an instance
        // exists, the context passed to later calls is ignored.
        WifiDirectManager tmpInstance = INSTANCE;
        if (tmpInstance == null) {
            synchronized (WifiDirectManager.class) {
                tmpInstance = INSTANCE;
                if (tmpInstance == null) {
                    INSTANCE = tmpInstance = new WifiDirectManager(context);
                }
            }
        }
        return tmpInstance;
    }

    /**
     * The set is unmodifiable, so callers can read but not alter which actions onReceive accepts.
     */
    public Set<String> getWifiP2pIntentActions() {
        return mWifiP2PIntentActions;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Actions outside the set are ignored. WIFI_P2P_THIS_DEVICE_CHANGED_ACTION passes this
        // filter but matches no branch, so it is only logged.
        if (mWifiP2PIntentActions.contains(action)) {
            Logger.d(CLASS_NAME, "Received: " + intent.getAction());

            if (WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION.equals(action)) {
                // Determine if Wifi P2P mode is enabled or not
                mLock.lock();
                try {
                    // A missing extra gives -1, which is not the enabled state, so the flag
                    // becomes false.
                    int state = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, -1);
                    mIsWifiP2pEnabled = (state == WifiP2pManager.WIFI_P2P_STATE_ENABLED);
                    Logger.d(CLASS_NAME, "P2P state changed - " + state);
                } finally {
                    mLock.unlock();
                }
            } else if (WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION.equals(action)) {
                Logger.d(CLASS_NAME, "P2P peers changed");
            } else if (WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals(action)) {
                mLock.lock();
                try {
                    if (mManager == null) {
                        networkInfo = null;
                    } else {
                        networkInfo = (NetworkInfo) intent.getParcelableExtra(WifiP2pManager.EXTRA_NETWORK_INFO);
                    }
                    Logger.d(CLASS_NAME, "P2P networkInfo changed: " + networkInfo);
                } finally {
                    mLock.unlock();
                }
            }
        }
    }

    public boolean isWifiP2pEnabled() {
        mLock.lock();
        try {
            return mIsWifiP2pEnabled;
        } finally {
            mLock.unlock();
        }
    }

    public NetworkInfo getNetworkInfo() {
        mLock.lock();
        try {
            return networkInfo;
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public void onChannelDisconnected() {
        // we will try once more
        Logger.v(CLASS_NAME, "onChannelDisconnected", "Channel lost");
        if (mManager != null && !mRetryChannel) {
            Logger.v(CLASS_NAME, "onChannelDisconnected", "Trying again");
            mRetryChannel = true;
            mChannel = mManager.initialize(mContext, mContext.getMainLooper(), this);
        }
    }

}
