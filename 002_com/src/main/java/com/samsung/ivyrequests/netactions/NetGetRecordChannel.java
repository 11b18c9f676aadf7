/*
 * Asks the core manager's channel info to load the record channels and packages the result.
 * buildRequest puts the returned error at index 0. It adds the two record channels at indices 1
 * and 2 only on success. parseRequest only logs the error code and shows no popup.
 */
package com.samsung.ivyrequests.netactions;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.smartview.util.Logger;
import com.sec.android.jni.met.ivy.ICIvyError;

import java.util.ArrayList;

public class NetGetRecordChannel extends NetHandler {
    public NetGetRecordChannel(IIvyCoreManager ivyCoreManager, ICIvyObjectFactoryInterface ivyObjectFactoryInterface) {
        super(ivyCoreManager, ivyObjectFactoryInterface);
    }

    @Override
    public ArrayList<Object> buildRequest(ArrayList<Object> array) throws InterruptedException {
        Logger.d(CLASS_NAME, "buildRequest");
        ICIvyError ivyError = mIvyCoreManager.getChannelInfo().getRecordChannels();

        ArrayList<Object> outData = new ArrayList<Object>();
        outData.add(ivyError);

        // On any failure the list holds just the error, so a reader must check index 0 before
        // reading indices 1 and 2.
        if (ivyError.GetErrorCode() == ICIvyError.IvyErrorCodes.SUCCESS_NOERROR) {
            outData.add(mIvyCoreManager.getChannelInfo().getRecordChannel1());
            outData.add(mIvyCoreManager.getChannelInfo().getRecordChannel2());
        }

        return outData;
    }

    @Override
    public void parseRequest(ArrayList<Object> array) {
        // Only index 0 is read here, which holds the error in both outcomes.
        ICIvyError ivyError = (ICIvyError) array.get(0);
        Logger.d(CLASS_NAME, "parseRequest", ivyError.GetErrorCode().toString());
    }
}
