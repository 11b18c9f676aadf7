/*
 * Declares the three MBR operations the wrapper exposes: listing devices into a caller-supplied
 * raw Vector, reading the dongle status and sending an IR key. Each takes an ICIvyError and an
 * ICCallType.
 */
package com.samsung.application.jniwrappers.ivycore;

import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ICMBRDeviceList;
import com.sec.android.jni.met.ivy.MBRDongleStatus;
import com.sec.android.jni.met.ivy.MBRIRKey;

import java.util.Vector;

public interface ICMBRControlInterface {
    public boolean getMBRDeviceList(Vector deviceList,ICIvyError ivyError, ICCallType ivyCallType);
    public MBRDongleStatus getMBRDongleStatus(ICIvyError ivyError, ICCallType callType);
    public boolean sendMBRIRKey(ICMBRDeviceList.MBRDeviceType deviceType,String activityIndex, MBRIRKey key,ICIvyError ivyError, ICCallType ivyCallType);
}
