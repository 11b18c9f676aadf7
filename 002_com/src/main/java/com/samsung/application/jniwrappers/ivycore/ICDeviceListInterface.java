/*
 * Declares the device-list operations that ICDeviceListImpl forwards to the native layer. Each
 * returns a boolean and takes the caller's ICIvyError and ICCallType, while lists and device data
 * are passed in as caller-owned objects.
 */
package com.samsung.application.jniwrappers.ivycore;

import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICDeviceInfo;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.IvyDevice;

import java.util.Vector;

public interface ICDeviceListInterface {

    boolean getList(Vector prop, Vector deviceList, ICIvyError ivyError, ICCallType callType);

    boolean getNewDeviceList(Vector deviceList, ICIvyError ivyError, ICCallType callType);

    boolean getCachedDeviceList(Vector deviceList, ICIvyError ivyError, ICCallType callType);

    boolean connectDevice(IvyDevice deviceData, ICIvyError ivyError, ICCallType callType);

    boolean disconnectDevice(ICIvyError ivyError, ICCallType callType);

    boolean resetConnection(ICIvyError ivyError, ICCallType callType);

    boolean getPairedDeviceData(IvyDevice deviceData, ICIvyError ivyError, ICCallType callType);

    /**
     * The only method here without an ICIvyError, so the boolean is all it gives back.
     */
    boolean isPairedDeviceConnected(ICCallType callType);

    boolean getCurrentDeviceInformation(ICDeviceInfo deviceInfo, ICIvyError ivyError, ICCallType callType);

    boolean getAvailableActions(Vector actions, ICIvyError ivyError, ICCallType callType);

}
