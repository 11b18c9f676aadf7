/*
 * Adapts the native device-list object to ICDeviceListInterface. Each method writes a verbose log
 * line, then forwards its arguments unchanged and in the same order to the matching capitalized
 * method on the wrapped ICDeviceList, and returns that call's boolean as is. The caller's vectors,
 * device objects and error holders are the very objects the wrapped method receives, so anything
 * it writes into them reaches the caller directly. The wrapper keeps no state besides one final
 * reference, so any required call order is whatever ICDeviceList itself needs.
 */
package com.samsung.application.jniwrappers.ivycore;

import com.samsung.smartview.util.Logger;
import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICDeviceInfo;
import com.sec.android.jni.met.ivy.ICDeviceList;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.IvyDevice;

import java.util.Vector;

/**
 * Package-private, so outside code reaches it only through ICIvyObjectFactoryImpl.getICDeviceList,
 * which builds at most one per factory.
 */
class ICDeviceListImpl implements ICDeviceListInterface {

    public static final String CLASS_NAME = ICDeviceListImpl.class.getSimpleName();
    /**
     * Set once in the constructor and never replaced. The constructor does not check it, so a null
     * here would surface as a NullPointerException on the first forwarded call.
     */
    private final ICDeviceList mDeviceList;

    public ICDeviceListImpl(ICDeviceList deviceList) {
        mDeviceList = deviceList;
    }

    /**
     * prop goes first and deviceList second, exactly as received; no copy of either vector is made
     * here.
     */
    @Override
    public boolean getList(Vector prop, Vector deviceList, ICIvyError ivyError, ICCallType callType) {
        Logger.v(CLASS_NAME, "getList");
        return mDeviceList.GetList(prop, deviceList, ivyError, callType);
    }

    @Override
    public boolean getNewDeviceList(Vector deviceList, ICIvyError ivyError,
            ICCallType callType) {
        Logger.v(CLASS_NAME, "getNewDeviceList");
        return mDeviceList.GetNewDeviceList(deviceList, ivyError, callType);
    }

    @Override
    public boolean getCachedDeviceList(Vector deviceList, ICIvyError ivyError,
            ICCallType callType) {
        Logger.v(CLASS_NAME, "getCachedDeviceList");
        return mDeviceList.GetCachedDeviceList(deviceList, ivyError, callType);
    }

    @Override
    public boolean connectDevice(IvyDevice deviceData, ICIvyError ivyError, ICCallType callType) {
        // The log line runs before the forwarded call, so it appears even when the call returns
        // false or throws.
        Logger.v(CLASS_NAME, "connectDevice");
        return mDeviceList.ConnectDevice(deviceData, ivyError, callType);
    }

    @Override
    public boolean disconnectDevice(ICIvyError ivyError, ICCallType callType) {
        Logger.v(CLASS_NAME, "disconnectDevice");
        return mDeviceList.DisconnectDevice(ivyError, callType);
    }

    @Override
    public boolean resetConnection(ICIvyError ivyError, ICCallType callType) {
        Logger.v(CLASS_NAME, "resetConnection");
        return mDeviceList.ResetConnection(ivyError, callType);
    }

    @Override
    public boolean getPairedDeviceData(IvyDevice deviceData, ICIvyError ivyError, ICCallType callType) {
        Logger.v(CLASS_NAME, "getPairedDeviceData");
        return mDeviceList.GetPairedDeviceData(deviceData, ivyError, callType);
    }

    @Override
    public boolean isPairedDeviceConnected(ICCallType callType) {
        Logger.v(CLASS_NAME, "isPairedDeviceConnected");
        return mDeviceList.IsPairedDeviceConnected(callType);
    }

    @Override
    public boolean getCurrentDeviceInformation(ICDeviceInfo deviceInfo, ICIvyError ivyError, ICCallType callType) {
        Logger.v(CLASS_NAME, "getCurrentDeviceInformation");
        return mDeviceList.GetCurrentDeviceInformation(deviceInfo, ivyError, callType);
    }

    @Override
    public boolean getAvailableActions(Vector actions, ICIvyError ivyError, ICCallType callType) {
        Logger.v(CLASS_NAME, "getAvailableActions");
        return mDeviceList.GetAvailableActions(actions, ivyError, callType);
    }

}
