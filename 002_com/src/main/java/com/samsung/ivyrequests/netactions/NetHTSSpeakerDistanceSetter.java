/*
 * Sets one speaker's effect distance through the HTSSetDataManager that the caller passes in, on a
 * worker thread. It returns the resulting error with the placement and value it was given, so the
 * listener can tell which speaker changed. Network error toasts are turned off.
 */
package com.samsung.ivyrequests.netactions;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.htsaudiosettings.HTSSetDataManager;
import com.samsung.htsaudiosettings.SpeakerPlacement;
import com.samsung.smartview.util.Logger;
import com.sec.android.jni.met.ivy.ICIvyError;

import java.util.ArrayList;

public class NetHTSSpeakerDistanceSetter extends NetHandler{

	public NetHTSSpeakerDistanceSetter(IIvyCoreManager mIvyCoreManager, ICIvyObjectFactoryInterface mIvyObjectFactory) {
		super(mIvyCoreManager, mIvyObjectFactory);
		ignoreNetworkErrorDialog = true;
	}

	@Override
	public ArrayList<Object> buildRequest(ArrayList<Object> params) throws InterruptedException {
		Logger.d(CLASS_NAME, "buildRequest");
		ArrayList<Object> result = new ArrayList<Object>();
		// params must be [SpeakerPlacement, Integer, HTSSetDataManager]. A wrong type or a null
		// Integer throws, NetExecutor.run catches it and posts an empty list, and the listener
		// then gets UNKNOWN_ERROR.
		SpeakerPlacement mEffePlac = (SpeakerPlacement)params.get(0);
		int effectDistance = (Integer)params.get(1);
		HTSSetDataManager mHTSSetPreferenceData = (HTSSetDataManager)params.get(2);
		ICIvyError mError = mHTSSetPreferenceData.setEffectDistance(mEffePlac, effectDistance);
		result.add(mError);
		result.add(mEffePlac);
		result.add(effectDistance);
		return result;
	}

	@Override
	public void parseRequest(ArrayList<Object> params) {}
}
