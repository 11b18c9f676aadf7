package com.sec.android.jni.met.ivy;

/**
 * Details of a channel (ICChannelList.DetailChannelInformation).
 */
public class ICChannelDetailedInfo {

	public ICChannelDetailedInfo() {
	}
}
