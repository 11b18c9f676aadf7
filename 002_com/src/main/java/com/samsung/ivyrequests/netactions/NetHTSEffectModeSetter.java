/*
 * Applies a sound effect through an HTSSetDataManager supplied by the caller, rather than through
 * the object factory's HTS control. It returns the resulting error followed by the effect that was
 * passed in. parseRequest does nothing.
 */
package com.samsung.ivyrequests.netactions;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.htsaudiosettings.HTSSetDataManager;
import com.samsung.htsaudiosettings.SoundEffect;
import com.samsung.smartview.util.Logger;
import com.sec.android.jni.met.ivy.ICIvyError;

import java.util.ArrayList;

public class NetHTSEffectModeSetter extends NetHandler {

    public NetHTSEffectModeSetter(IIvyCoreManager ivyCoreManager, ICIvyObjectFactoryInterface ivyObjectFactoryInterface) {
        super(ivyCoreManager, ivyObjectFactoryInterface);
        this.ignoreNetworkErrorDialog = true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public ArrayList<Object> buildRequest(ArrayList<Object> requestData) throws InterruptedException {
        Logger.d(CLASS_NAME, "buildRequest");
        ArrayList<Object> result = new ArrayList<Object>();
        // requestData must hold the SoundEffect at index 0 and the HTSSetDataManager at index 1. A
        // shorter list throws IndexOutOfBoundsException, and other types throw ClassCastException.
        SoundEffect soundEffect = (SoundEffect) requestData.get(0);
        HTSSetDataManager manager = (HTSSetDataManager) requestData.get(1);

        ICIvyError errorCode = manager.setEffectMode(soundEffect);

        result.add(errorCode);
        result.add(soundEffect);

        return result;
    }

    @Override
    public void parseRequest(ArrayList<Object> data) {}
}
