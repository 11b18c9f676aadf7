package com.sec.android.jni.met.ivy;

/**
 * The network the TV is on. The fields are read directly.
 */
public class ICAPInfo {
	public String ssid;
	public String bssid;

	public ICAPInfo() {
	}
}
