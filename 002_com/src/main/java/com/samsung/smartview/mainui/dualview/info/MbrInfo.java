/*
 * Wraps an ICMBRControlInterface to query the MBR dongle status, fetch and keep the MBR device
 * list, and send an IR key to one device. Each call is synchronous: a fresh ICIvyError is filled
 * by the JNI call and returned, and any exception is replaced with MWUtil.errorReturn().
 * getMBRDeviceListVector returns whatever the last successful requestMBRDeviceList stored, so
 * callers must refresh before reading if they need current devices.
 */
package com.samsung.smartview.mainui.dualview.info;

import com.samsung.application.jniwrappers.ivycore.ICMBRControlInterface;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.MWUtil;
import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.IvyMBRDeviceList;
import com.sec.android.jni.met.ivy.MBRIRKey;

import java.util.Vector;

public final class MbrInfo implements IMbrInfo {

    private static final String CLASS_NAME = MbrInfo.class.getSimpleName();

    private final ICMBRControlInterface mICMBRControl;

    /**
     * Starts as an empty vector and is only ever replaced by a filled one, so the getter never
     * returns null.
     */
    private Vector<IvyMBRDeviceList> mIvyMBRDeviceListVector = new Vector<IvyMBRDeviceList>();

    public MbrInfo(ICMBRControlInterface aICMBRControl) {
        mICMBRControl = aICMBRControl;
    }

    @Override
    public Vector<IvyMBRDeviceList> getMBRDeviceListVector() {
        return mIvyMBRDeviceListVector;
    }

    @Override
    public ICIvyError getMBRDongleStatus() {
        Logger.v(CLASS_NAME, "getMBRDongleStatus");

        ICIvyError icIvyError;

        try {
            icIvyError = new ICIvyError();
            ICCallType icCallType = new ICCallType(ICCallType.ECallType.SYNC);

            mICMBRControl.getMBRDongleStatus(icIvyError, icCallType);
        } catch (Exception e) {
            Logger.e(CLASS_NAME, e.getMessage());
            icIvyError = MWUtil.errorReturn();
        }

        return icIvyError;
    }

    @Override
    public ICIvyError requestMBRDeviceList() {
        Logger.v(CLASS_NAME, "requestMBRDeviceList");

        ICIvyError icIvyError;

        try {
            icIvyError = new ICIvyError();
            ICCallType icCallType = new ICCallType(ICCallType.ECallType.SYNC);

            // A fresh vector keeps a failed response from replacing the stored list.
            Vector<IvyMBRDeviceList> ivyMBRDeviceListVector = new Vector<IvyMBRDeviceList>();
            mICMBRControl.getMBRDeviceList(ivyMBRDeviceListVector, icIvyError, icCallType);

            if (icIvyError.GetErrorCode() == ICIvyError.IvyErrorCodes.SUCCESS_NOERROR) {
                // Swapped in only on SUCCESS_NOERROR; each entry's type, source, activity index,
                // brand and model is then logged for tracing.
                mIvyMBRDeviceListVector = ivyMBRDeviceListVector;
                for (IvyMBRDeviceList item : mIvyMBRDeviceListVector) {
                    Logger.i(CLASS_NAME, "requestMBRDeviceList : deviceType:    " + item.deviceType);
                    Logger.i(CLASS_NAME, "requestMBRDeviceList : srcType:       " + item.srcType);
                    Logger.i(CLASS_NAME, "requestMBRDeviceList : ActivityIndex: " + item.GetActivityIndex());
                    Logger.i(CLASS_NAME, "requestMBRDeviceList : BrandName:     " + item.GetBrandName());
                    Logger.i(CLASS_NAME, "requestMBRDeviceList : ModelNumber:   " + item.GetModelNumber());
                }
            }
        } catch (Exception e) {
            Logger.e(CLASS_NAME, e.getMessage());
            icIvyError = MWUtil.errorReturn();
        }

        return icIvyError;
    }

    @Override
    public ICIvyError sendMbrKey(IvyMBRDeviceList aIvyMBRDeviceList, MBRIRKey aMbrIrKey) {
        Logger.v(CLASS_NAME, "sendMbrKey");

        ICIvyError icIvyError;

        try {
            icIvyError = new ICIvyError();
            ICCallType icCallType = new ICCallType(ICCallType.ECallType.SYNC);

            // The key goes to the device named by the entry's deviceType and activity index; a
            // null entry throws inside the try and ends in errorReturn.
            mICMBRControl.sendMBRIRKey(aIvyMBRDeviceList.deviceType, aIvyMBRDeviceList.GetActivityIndex(), aMbrIrKey, icIvyError, icCallType);
        } catch (Exception e) {
            e.printStackTrace();
            icIvyError = MWUtil.errorReturn();
        }

        return icIvyError;

    }

}
