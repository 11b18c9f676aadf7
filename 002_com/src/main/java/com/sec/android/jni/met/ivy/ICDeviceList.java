package com.sec.android.jni.met.ivy;

import java.util.Vector;

/**
 * Java side of the device calls: finding TVs, connecting to one and reading what it supports.
 */
public class ICDeviceList {

	public native boolean GetList(Vector<IvyProperty> referenceList,
			Vector<IvyDevice> newList, ICIvyError error, ICCallType callType);

	public native boolean GetNewDeviceList(Vector<IvyDevice> deviceList,
			ICIvyError error, ICCallType callType);

	public native boolean GetCachedDeviceList(Vector<IvyDevice> deviceList,
			ICIvyError error, ICCallType callType);

	public native boolean ConnectDevice(IvyDevice device, ICIvyError error,
			ICCallType callType);

	public native boolean DisconnectDevice(ICIvyError error, ICCallType callType);

	public native boolean ResetConnection(ICIvyError error, ICCallType callType);

	public native boolean GetPairedDeviceData(IvyDevice device,
			ICIvyError error, ICCallType callType);

	public native boolean IsPairedDeviceConnected(ICCallType callType);

	public native boolean GetCurrentDeviceInformation(ICDeviceInfo deviceInfo,
			ICIvyError error, ICCallType callType);

	/**
	 * Fills actions with the names (Strings) of the actions the connected device offers.
	 */
	public native boolean GetAvailableActions(Vector<String> actions,
			ICIvyError error, ICCallType callType);
}
