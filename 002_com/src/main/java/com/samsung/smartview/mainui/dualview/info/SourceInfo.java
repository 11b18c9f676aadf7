/*
 * Reads and switches input sources through two native interfaces: TV-side sources through the
 * device common control, and mobile-side sources through the view control. Each call is
 * synchronous, returns the ICIvyError filled by the control, and turns any exception into the
 * generic error from MWUtil.errorReturn(). requestSourceList asks for the connected sources and
 * keeps the result, which getSourceVector then returns. The get methods fill the caller's
 * IvySource in place; the set methods pass it to the control.
 */
package com.samsung.smartview.mainui.dualview.info;

import com.samsung.application.jniwrappers.ivycore.ICDeviceCommonControlInterface;
import com.samsung.application.jniwrappers.ivycore.ICSourceListInterface;
import com.samsung.application.jniwrappers.ivycore.ICViewControlInterface;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.MWUtil;
import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ICSource;
import com.sec.android.jni.met.ivy.IvyProperty;
import com.sec.android.jni.met.ivy.IvySource;

import java.util.Vector;

public final class SourceInfo implements ISourceInfo {


    private static final String CLASS_NAME = ISourceInfo.class.getSimpleName();
    /**
     * Empty until the first successful requestSourceList; after that, the whole vector is swapped
     * for a new one rather than changed in place.
     */
    private Vector<IvySource> mIvySourceVector = new Vector<IvySource>();
    private final ICSourceListInterface mICSourceList;
    private final ICDeviceCommonControlInterface mICDeviceCommonControl;
    private final ICViewControlInterface mICViewControl;


    public SourceInfo(ICSourceListInterface sourceList, ICDeviceCommonControlInterface deviceCommonControl, ICViewControlInterface viewControl) {
        mICSourceList = sourceList;
        mICDeviceCommonControl = deviceCommonControl;
        mICViewControl = viewControl;
    }

    /**
     * Returns the stored vector itself; a reference taken earlier keeps the older list after a
     * later request replaces the field.
     */
    @Override
    public Vector<IvySource> getSourceVector() {
        return mIvySourceVector;
    }

    @Override
    public ICIvyError requestSourceList() {
        Logger.v(CLASS_NAME, "requestSourceList");
        ICIvyError err;
        try {
            Vector<IvyProperty> mProperties = new Vector<IvyProperty>();
            // The one filter property asks only for sources whose connected flag is true.
            IvyProperty searchProperty = new IvyProperty(ICSource.Property.SOURCE_CONNECTED_BOOL.value(), true);
            mProperties.add(searchProperty);

            err = new ICIvyError();
            ICCallType ictype = new ICCallType(ICCallType.ECallType.SYNC);
            Vector<IvySource> ivySources = new Vector<IvySource>();
            // The control fills the new local vector, so the stored list is not touched while the
            // request runs.
            mICSourceList.getList(mProperties, ivySources, err, ictype);
            if (err.GetErrorCode() == ICIvyError.IvyErrorCodes.SUCCESS_NOERROR) {
                Logger.i(CLASS_NAME, "requestSourceList size = " + ivySources.size());
                // The list is replaced only on success; a failed or throwing request keeps the
                // previous list.
                mIvySourceVector = ivySources;
                for (IvySource outElement : ivySources) {
                    Logger.i(CLASS_NAME, "requestSourceList Source Type:        " + outElement.srcType);
                    Logger.i(CLASS_NAME, "requestSourceList Source Name Type:   " + outElement.srcNameType);
                    Logger.i(CLASS_NAME, "requestSourceList Source srcID:       " + outElement.srcID);
                    Logger.i(CLASS_NAME, "requestSourceList Source IsValidData: " + outElement.IsValidData());
                    Logger.i(CLASS_NAME, "requestSourceList Source DeviceName:  " + outElement.strDeviceName);
                    Logger.i(CLASS_NAME, "requestSourceList Source SupportView: " + outElement.fSrcsrcSupportView);
                }
            }
        }
        catch (Exception e) {
            Logger.e(CLASS_NAME, e.toString());
            // The error object the control filled is discarded, so callers see only the generic
            // error.
            err = MWUtil.errorReturn();
        }
        return err;
    }

    /**
     * Fills aIvySource in place with the TV's current source through the device common control.
     */
    @Override
    public ICIvyError getTVSource(IvySource aIvySource) {
        Logger.v(CLASS_NAME, "getTVSource");
        ICIvyError err;
        try {
            err = new ICIvyError();
            ICCallType ictype = new ICCallType(ICCallType.ECallType.SYNC);
            mICDeviceCommonControl.getSource(aIvySource, err, ictype);
        }
        catch (Exception e) {
            Logger.e(CLASS_NAME, e.toString());
            err = MWUtil.errorReturn();
        }
        return err;
    }

    /**
     * Same pattern as getTVSource, but the source is read through the view control.
     */
    @Override
    public ICIvyError getMobileSource(IvySource aIvySource) {
        Logger.v(CLASS_NAME, "getMobileSource");
        ICIvyError err;
        try {
            err = new ICIvyError();
            ICCallType ictype = new ICCallType(ICCallType.ECallType.SYNC);
            mICViewControl.getSource(aIvySource, err, ictype);
        }
        catch (Exception e) {
            Logger.e(CLASS_NAME, e.toString());
            err = MWUtil.errorReturn();
        }
        return err;
    }

    /**
     * Sends aIvySource to the device common control; the returned error tells whether the switch
     * succeeded.
     */
    @Override
    public ICIvyError setTVSource(IvySource aIvySource) {
        Logger.v(CLASS_NAME, "setTVSource");
        ICIvyError err;
        try {
            err = new ICIvyError();
            ICCallType ictype = new ICCallType(ICCallType.ECallType.SYNC);
            mICDeviceCommonControl.setSource(aIvySource, err, ictype);
        }
        catch (Exception e) {
            Logger.e(CLASS_NAME, e.toString());
            err = MWUtil.errorReturn();
        }
        return err;
    }

    /**
     * Mobile counterpart of setTVSource, sent through the view control.
     */
    @Override
    public ICIvyError setMobileSource(IvySource aIvySource) {
        Logger.v(CLASS_NAME, "setMobileSource");
        ICIvyError err;
        try {
            err = new ICIvyError();
            ICCallType ictype = new ICCallType(ICCallType.ECallType.SYNC);
            mICViewControl.setSource(aIvySource, err, ictype);
        }
        catch (Exception e) {
            Logger.e(CLASS_NAME, e.toString());
            err = MWUtil.errorReturn();
        }
        return err;
    }
}
