package com.sec.android.jni.met.ivy;

import java.util.Vector;

/**
 * Java side of the calls for the set-top boxes and players the TV drives by IR.
 */
public class ICMBRControl {

	public native boolean GetMBRDeviceList(Vector<IvyMBRDeviceList> deviceList,
			ICIvyError error, ICCallType callType);

	public native MBRDongleStatus GetMBRDongleStatus(ICIvyError error,
			ICCallType callType);

	public native boolean SendMBRIRKey(ICMBRDeviceList.MBRDeviceType deviceType,
			String activityIndex, MBRIRKey key, ICIvyError error,
			ICCallType callType);
}
