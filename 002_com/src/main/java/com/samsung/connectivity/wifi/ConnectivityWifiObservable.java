package com.samsung.connectivity.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Observable;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pManager;

import com.samsung.smartview.util.Logger;

/**
 * A single broadcast receiver for Wi-Fi and Wi-Fi P2P events. It forwards each event first to the
 * WifiDirectManager, then to the observers.
 */
public class ConnectivityWifiObservable extends Observable<ConnectivityWifiObserver> {

  private static final String CLASS_NAME = ConnectivityWifiObservable.class.getSimpleName();

  private WifiDirectManager mWifiDirectManager;

  private BroadcastReceiver mWifiBroadcastReceiver = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {
      Logger.v(CLASS_NAME, "onReceive", intent.getAction());
      notifyOnReceive(context, intent);
    }
  };

  /**
   * Our global intent filter for all Wi-Fi events.
   */
  private final IntentFilter mIntentFilter = new IntentFilter();

  /**
   * Basic Wi-Fi Observable constructor.
   */
  public ConnectivityWifiObservable() {
    // Indicates Wi-Fi has been enabled or disabled.
    mIntentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

    // Indicates scan results are available.
    mIntentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);

    // Indicates the state of Wi-Fi connectivity has changed.
    mIntentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);

    // Indicates a change in the Wi-Fi supplicant state
    mIntentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);

    mIntentFilter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);

    mIntentFilter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);

    mIntentFilter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);

    mIntentFilter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);
  }
  

  private void notifyOnReceive(Context context, Intent intent) {
    // Callbacks run while the observer list is locked, so another thread that registers or
    // unregisters waits until notification finishes. Java monitors are reentrant, so an observer
    // can still unregister from inside its own callback.
    synchronized (mObservers) {
      if (null != mWifiDirectManager) {
        mWifiDirectManager.onReceive(context, intent);
      }
      // Traverse in reverse order so an observer may unregister itself during notification
      for (int i = mObservers.size() - 1; i >= 0; i--) { 
        mObservers.get(i).onReceive(context, intent);
      }
    }
  }

  /**
   * Registers the specified WifiDirectManager.
   * 
   * <p class="note">
   * Note: The WifiDirectManager is always executed first in the chain and any
   * registered ConnectivityWifiObserver is executed after.
   * </p>
   * 
   * @param observer The WifiDirectManager to register. This parameter must not be null.
   * @throws IllegalArgumentException in the case when the WifiDirectManager is null.
   */
  public void registerWifiDirectManager(WifiDirectManager observer) {
    if (observer == null) {
      throw new IllegalArgumentException("The observer is null.");
    }

    synchronized (mObservers) {
      // Only one manager is held; registering again replaces the previous one.
      mWifiDirectManager = observer;
    }

    Logger.d(CLASS_NAME, "registerWifiDirectManager", observer.toString());
  }

  /**
   * Unregisters a previously registered WifiDirectManager instance.
   * 
   * @param observer The WifiDirectManager to unregister. This parameter must not be null.
   * @throws IllegalArgumentException If the WifiDirectManager to unregister is null or if the
   *         observer was not registered.
   */
  public void unregisterWifiDirectManager(WifiDirectManager observer) {
    if (observer == null) {
      throw new IllegalArgumentException("The observer is null.");
    }

    synchronized (mObservers) {
      // The match uses equals, not identity.
      if (mWifiDirectManager == null || !mWifiDirectManager.equals(observer)) {
        throw new IllegalArgumentException("Observer " + observer + " was not registered.");
      }
      mWifiDirectManager = null;
    }

    Logger.d(CLASS_NAME, "unregisterWifiDirectManager", observer.toString());
  }

  @Override
  public void registerObserver(ConnectivityWifiObserver observer) {
    // The base Observable throws IllegalArgumentException for a null or already registered
    // observer.
    super.registerObserver(observer);
    Logger.d(CLASS_NAME, "registerObserver", observer.toString());
  }

  @Override
  public void unregisterObserver(ConnectivityWifiObserver observer) {
    if (observer == null) {
      throw new IllegalArgumentException("The observer is null.");
    }

    Logger.d(CLASS_NAME, "unregisterObserver", observer.toString());

    synchronized (mObservers) {
      int index = mObservers.indexOf(observer);
      // Unlike the base class, unregistering an observer that was never registered only logs a
      // warning.
      if (index == -1) {
        Logger.w(CLASS_NAME, "unregisterObserver: Observer " + observer
            + " was not registered.");
      } else {
        mObservers.remove(index);
      }
    }
  }

  /**
   * Must be paired with unregisterBroadcastReceiver on the same context.
   * Context.unregisterReceiver throws IllegalArgumentException if the receiver is not registered.
   */
  public void registerBroadcastReceiver(Context context) {
    Logger.d(CLASS_NAME, "registerBroadcastReceiver");
    context.registerReceiver(mWifiBroadcastReceiver, mIntentFilter);
  }

  public void unregisterBroadcastReceiver(Context context) {
    Logger.d(CLASS_NAME, "unregisterBroadcastReceiver");
    context.unregisterReceiver(mWifiBroadcastReceiver);
  }

}
