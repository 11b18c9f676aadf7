/*
 * Tracks whether Wi-Fi is usable and reports the moment it stops being so. The constructor builds
 * a receiver for Wi-Fi state-change broadcasts, registers it and seeds the 0/1 connection flag
 * from the current Wi-Fi state. On each broadcast the state is read again. A drop from usable to
 * disabled, disabling or unknown clears the flag and sends a Wi-Fi-disabled disconnect event
 * through the provider. A return to enabled only sets the flag, so one event goes out per loss.
 * setAppCoreEventProvider must be called before the first loss is reported.
 */
package com.samsung.application.providers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import com.samsung.smartview.activity.SVActivity;

public class WifiStateTracker {

	private  Context mContext;
	private WifiManager mWifiManager;
	private BroadcastReceiver mWifiStatusReceiver;
	// 1 while Wi-Fi is usable, 0 otherwise
	private int mConnectionState;
	private IAppCoreEventProvider mAppCoreEventProvider;
	
	public void setAppCoreEventProvider(IAppCoreEventProvider aAppCoreEventProvider){
		mAppCoreEventProvider = aAppCoreEventProvider;
	}
	public WifiStateTracker(Context context) {
		this.mContext = context;
		mWifiStatusReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
					// The intent is ignored; the current state is read from WifiManager instead.
					broadcastWifiChanged();
			}
		};
		mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		registerReceiver();
	}

	/**
	 * Exceptions from unregistering, as for a receiver that is not registered, are printed and
	 * swallowed.
	 */
	public void unRegisterReceiver() {
		try{
			mContext.unregisterReceiver(mWifiStatusReceiver);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void  registerReceiver() {
		try {
			if(mWifiManager !=null){
			mContext.registerReceiver(mWifiStatusReceiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
			int currentState = mWifiManager.getWifiState();
			// Enabling counts as usable here, so a tracker created while Wi-Fi is turning on
			// starts at 1.
			if(currentState !=  WifiManager.WIFI_STATE_DISABLED && 
			   currentState !=  WifiManager.WIFI_STATE_DISABLING &&
			   currentState !=  WifiManager.WIFI_STATE_UNKNOWN){
			  mConnectionState = 1;
			}
			else{
				mConnectionState = 0;
			}
		}
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	private void broadcastWifiChanged(){
		int currentState = mWifiManager.getWifiState();
		if(currentState ==  WifiManager.WIFI_STATE_DISABLING ||
			currentState ==  WifiManager.WIFI_STATE_UNKNOWN ||
			currentState ==  WifiManager.WIFI_STATE_DISABLED){
				if(mConnectionState == 1){
					mConnectionState = 0;
					mAppCoreEventProvider.sendEvent(13334, SVActivity.CustomDisconnectInfo.WIFI_DISABLED);
				}			
		      }
				// Enabling matches neither branch, so the flag keeps its value until ENABLED
				// arrives.
				if(currentState ==  WifiManager.WIFI_STATE_ENABLED && mConnectionState == 0){
					mConnectionState = 1;
				}
	}
}
