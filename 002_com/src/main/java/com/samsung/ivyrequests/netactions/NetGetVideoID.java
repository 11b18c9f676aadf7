/*
 * Fetches a video ID from the object factory's BD control with a synchronous call and returns it
 * with the call's error. parseRequest does nothing, so the returned list is the only output.
 */
package com.samsung.ivyrequests.netactions;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ParamString;

import java.util.ArrayList;

public class NetGetVideoID extends NetHandler {
    public NetGetVideoID(IIvyCoreManager ivyCoreManager, ICIvyObjectFactoryInterface ivyObjectFactoryInterface) {
        super(ivyCoreManager, ivyObjectFactoryInterface);
    }

    @Override
    public ArrayList<Object> buildRequest(ArrayList<Object> requestData) throws InterruptedException {
        ParamString videoID = new ParamString();
        ICIvyError mError = new ICIvyError();
        ICCallType ivyCallType = new ICCallType(ICCallType.ECallType.SYNC);

        // The call fills videoID and mError in place; the list holds the error at index 0 and the
        // ID at index 1.
        mIvyObjectFactory.getBDControl().getBDVideoID(videoID, mError, ivyCallType);

        ArrayList<Object> resultList = new ArrayList<>();
        resultList.add(mError);
        resultList.add(videoID);

        return resultList;
    }

    @Override
    public void parseRequest(ArrayList<Object> data) {}
}
