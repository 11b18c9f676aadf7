/*
 * Fetches the current HTS speaker layout as a string through a synchronous call on the HTS control
 * and returns it after the call's error in a two-element list. requestData is not read and
 * parseRequest is empty, so that list is the only output.
 */
package com.samsung.ivyrequests.netactions;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.smartview.util.Logger;
import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ParamString;

import java.util.ArrayList;

public class NetHTSLayoutMode extends NetHandler {

    public NetHTSLayoutMode(IIvyCoreManager ivyCoreManager, ICIvyObjectFactoryInterface ivyObjectFactoryInterface) {
        super(ivyCoreManager, ivyObjectFactoryInterface);
        this.ignoreNetworkErrorDialog = true;
    }

    @Override
    public ArrayList<Object> buildRequest(ArrayList<Object> requestData) throws InterruptedException {
        Logger.d(CLASS_NAME, "buildRequest");
        ArrayList<Object> result = new ArrayList<Object>();
        ICIvyError icIvyError = new ICIvyError();
        ParamString htsSpeakerLayout = new ParamString();
        ICCallType ivyCallType = new ICCallType(ICCallType.ECallType.SYNC);

        // htsSpeakerLayout and icIvyError are out-parameters filled by the call; index 0 of the
        // result is the error and index 1 is the layout.
        mIvyObjectFactory.getHTSControl().getCurrentHTSSpeakerLayout(htsSpeakerLayout, icIvyError, ivyCallType);

        result.add(icIvyError);
        result.add(htsSpeakerLayout);

        return result;
    }

    @Override
    public void parseRequest(ArrayList<Object> data) {}
}
