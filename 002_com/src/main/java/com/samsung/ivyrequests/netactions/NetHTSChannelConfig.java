/*
 * Queries the HTS speaker configuration, a channel value and an LFE value, through a synchronous
 * call on the HTS control. It returns them after the error in a list, and requestData is not read.
 * parseRequest is empty, so the list built here is the only output.
 */
package com.samsung.ivyrequests.netactions;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.smartview.util.Logger;
import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ParamInt;

import java.util.ArrayList;

public class NetHTSChannelConfig extends NetHandler {

    public NetHTSChannelConfig(IIvyCoreManager ivyCoreManager, ICIvyObjectFactoryInterface ivyObjectFactoryInterface) {
        super(ivyCoreManager, ivyObjectFactoryInterface);
        this.ignoreNetworkErrorDialog = true;
    }

    @Override
    public ArrayList<Object> buildRequest(ArrayList<Object> requestData) throws InterruptedException {
        Logger.d(CLASS_NAME, "buildRequest");
        ArrayList<Object> result = new ArrayList<Object>();
        ICIvyError icIvyError = new ICIvyError();
        ParamInt speakerChannel = new ParamInt();
        ParamInt speakerLFE = new ParamInt();
        ICCallType ivyCallType = new ICCallType(ICCallType.ECallType.SYNC);

        // Both ParamInt values and the error are out-parameters filled in place; the result order
        // is error, speakerChannel, speakerLFE at indexes 0 to 2.
        mIvyObjectFactory.getHTSControl().getHTSSpeakerConfig(speakerChannel, speakerLFE, icIvyError, ivyCallType);

        result.add(icIvyError);
        result.add(speakerChannel);
        result.add(speakerLFE);

        return result;
    }

    @Override
    public void parseRequest(ArrayList<Object> data) {}
}
