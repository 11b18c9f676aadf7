/*
 * Adapts a held ICMBRControl to ICMBRControlInterface. Each of the three methods logs its own
 * name, then passes its arguments unchanged to the matching capitalised method and returns that
 * result as is.
 */
package com.samsung.application.jniwrappers.ivycore;

import com.samsung.smartview.util.Logger;
import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ICMBRControl;
import com.sec.android.jni.met.ivy.ICMBRDeviceList;
import com.sec.android.jni.met.ivy.MBRDongleStatus;
import com.sec.android.jni.met.ivy.MBRIRKey;

import java.util.Vector;

class ICMBRControlImpl implements ICMBRControlInterface {

    public static final String CLASS_NAME = ICMBRControlImpl.class.getSimpleName();
    /**
     * Set once in the constructor and never reassigned. Every method dereferences it, so a null
     * passed to the constructor fails only at the first call, with a NullPointerException.
     */
    private final ICMBRControl mICMBRControl;

    public ICMBRControlImpl(ICMBRControl mBRControl) {
        mICMBRControl = mBRControl;
    }

    @Override
    public boolean getMBRDeviceList(Vector deviceList, ICIvyError ivyError, ICCallType ivyCallType) {
        Logger.v(CLASS_NAME, "getMBRDeviceList");
        // deviceList is filled in place, and as a raw Vector its element types are not checked
        // here.
        return mICMBRControl.GetMBRDeviceList(deviceList, ivyError, ivyCallType);
    }

    @Override
    public MBRDongleStatus getMBRDongleStatus(ICIvyError ivyError, ICCallType callType) {
        Logger.v(CLASS_NAME, "getMBRDongleStatus");
        return mICMBRControl.GetMBRDongleStatus(ivyError, callType);
    }

    @Override
    public boolean sendMBRIRKey(ICMBRDeviceList.MBRDeviceType deviceType, String activityIndex, MBRIRKey key, ICIvyError ivyError, ICCallType ivyCallType) {
        Logger.v(CLASS_NAME, "sendMBRIRKey");
        return mICMBRControl.SendMBRIRKey(deviceType, activityIndex, key, ivyError, ivyCallType);
    }

}
