/*
 * Wraps an ICRADevice behind ICRADeviceInterface. Every method logs its name with Logger.v and
 * then passes its arguments unchanged to the held instance, returning its boolean result. The
 * wrapper keeps no state besides that reference, so any required order of calls, such as
 * connecting before disconnecting, is left to the underlying device.
 */
package com.samsung.application.jniwrappers.ivycore;

import com.samsung.smartview.util.Logger;
import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICDeviceInfo;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ICRADevice;
import com.sec.android.jni.met.ivy.ICRASettingInfo;

import java.util.Vector;

class ICRADeviceImpl implements ICRADeviceInterface {

    public static final String CLASS_NAME = ICRADeviceImpl.class.getSimpleName();
    private final ICRADevice mICRADevice;

    public ICRADeviceImpl(ICRADevice mObjectOfRADevice) {
        mICRADevice = mObjectOfRADevice;
    }

    @Override
    public boolean getDefaultActions(Vector availableActions, ICCallType callType) {
        Logger.v(CLASS_NAME, "getDefaultActions");
        // Unlike the other methods here, this one passes no ICIvyError, so a failure shows only as
        // a false return.
        return mICRADevice.GetDefaultActions(availableActions, callType);
    }

    @Override
    public boolean connectDevice(ICRASettingInfo device, int handler, String to_jid, ICIvyError iError, ICCallType callType) {
        Logger.v(CLASS_NAME, "connectDevice");
        // The wrapper does no checking of handler or to_jid, so any validation of them is up to
        // ConnectDevice.
        return mICRADevice.ConnectDevice(device, handler, to_jid, iError, callType);
    }

    @Override
    public boolean disconnectDevice(ICIvyError iError, ICCallType callType) {
        Logger.v(CLASS_NAME, "disconnectDevice");
        return mICRADevice.DisconnectDevice(iError, callType);
    }

    @Override
    public boolean getDeviceInformation(ICDeviceInfo deviceInfo,
                                        ICIvyError error, ICCallType mCallTypeInterface) {
        Logger.v(CLASS_NAME, "getDeviceInformation");
        // Per the interface, deviceInfo is updated in place rather than returned.
        return mICRADevice.GetDeviceInformation(deviceInfo, error,
                mCallTypeInterface);
    }

    @Override
    public boolean getAvailableActions(Vector actions,
                                       ICIvyError error, ICCallType mCallTypeInterface) {
        Logger.v(CLASS_NAME, "getAvailableActions");
        return mICRADevice.GetAvailableActions(actions,
                error, mCallTypeInterface);
    }


}
