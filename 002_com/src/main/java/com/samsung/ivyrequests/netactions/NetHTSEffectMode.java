/*
 * Reads the HTS sound effect through a synchronous call on the HTS control: the current effect
 * goes into a ParamString and further strings into a Vector. The result list holds the error, the
 * current effect and the vector at indexes 0 to 2, and parseRequest leaves it untouched.
 */
package com.samsung.ivyrequests.netactions;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ParamString;

import java.util.ArrayList;
import java.util.Vector;

public class NetHTSEffectMode extends NetHandler {

    public NetHTSEffectMode(IIvyCoreManager ivyCoreManager, ICIvyObjectFactoryInterface ivyObjectFactoryInterface) {
        super(ivyCoreManager, ivyObjectFactoryInterface);
        this.ignoreNetworkErrorDialog = true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public ArrayList<Object> buildRequest(ArrayList<Object> requestData) throws InterruptedException {
        ArrayList<Object> result = new ArrayList<Object>();
        ICIvyError icIvyError = new ICIvyError();
        ParamString soundEffect = new ParamString();
        Vector<String> vSoundEffect = new Vector<String>();
        ICCallType ivyCallType = new ICCallType(ICCallType.ECallType.SYNC);

        // The vector starts empty and is filled by the call, so if it is still empty on return the
        // call added no entries.
        mIvyObjectFactory.getHTSControl().getHTSSoundEffect(soundEffect, vSoundEffect, icIvyError, ivyCallType);

        result.add(icIvyError);
        result.add(soundEffect);
        result.add(vSoundEffect);

        return result;
    }

    @Override
    public void parseRequest(ArrayList<Object> data) {}
}
