package com.sec.android.jni.met.ivy;

/**
 * What the connected TV supports. The fields are read directly.
 */
public class ICDeviceInfo {
	/** OR of the ICChannel.AntennaMode values the TV supports. */
	public int supportAntennaMode;
	public ICDevice.PossibleChannelInfo supportChannelInfo;
	public int numberOfRecord;

	public ICDeviceInfo() {
	}
}
