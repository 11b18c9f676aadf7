package com.sec.android.jni.met.ivy;

/**
 * Settings of a remote-access connection (ICRADevice.ConnectDevice).
 */
public class ICRASettingInfo {

	public ICRASettingInfo() {
	}
}
