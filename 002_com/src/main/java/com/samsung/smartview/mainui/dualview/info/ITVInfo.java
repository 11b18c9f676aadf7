/*
 * Declares TV device operations: fetching and reading device info, setting the antenna mode, and
 * enforceAKE.
 */
package com.samsung.smartview.mainui.dualview.info;

import com.sec.android.jni.met.ivy.ICChannel;
import com.sec.android.jni.met.ivy.ICDeviceInfo;
import com.sec.android.jni.met.ivy.ICIvyError;

public interface ITVInfo {

	public abstract ICIvyError getCurrentDeviceInfo();

	public abstract ICDeviceInfo getDeviceInfo();

	public abstract ICIvyError setAntennaMode(ICChannel.AntennaMode mAntennaMode);
	
	public abstract ICIvyError enforceAKE();
}
