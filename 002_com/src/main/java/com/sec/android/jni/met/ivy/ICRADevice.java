/*
 * Five native calls; all but GetDefaultActions take an ICIvyError, and both action lookups return
 * their strings through a Vector<String> the caller supplies.
 */
package com.sec.android.jni.met.ivy;

import java.util.Vector;

/**
 * Java side of the remote-access device calls.
 */
public class ICRADevice {

	public native boolean GetDefaultActions(Vector<String> actions,
			ICCallType callType);

	/**
	 * handler and to_jid go straight to native code with no check here.
	 */
	public native boolean ConnectDevice(ICRASettingInfo settingInfo,
			int handler, String to_jid, ICIvyError error, ICCallType callType);

	public native boolean DisconnectDevice(ICIvyError error, ICCallType callType);

	public native boolean GetDeviceInformation(ICDeviceInfo deviceInfo,
			ICIvyError error, ICCallType callType);

	public native boolean GetAvailableActions(Vector<String> actions,
			ICIvyError error, ICCallType callType);
}
