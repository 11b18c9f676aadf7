/*
 * Reads the level setting of every speaker in one call on a NetHandler worker thread and returns
 * it unchanged, because parseRequest does nothing. Network error toasts are turned off, so a final
 * UPNP_CP_ERROR reaches the response handler without a toast.
 */
package com.samsung.ivyrequests.netactions;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.sec.android.jni.met.ivy.HTSAllSpeakerLevel;
import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ParamInt;

import java.util.ArrayList;

public class NetHTSSpeakerLevel extends NetHandler{

	public NetHTSSpeakerLevel(IIvyCoreManager mIvyCoreManager, ICIvyObjectFactoryInterface mIvyObjectFactory){
		super(mIvyCoreManager, mIvyObjectFactory);
		ignoreNetworkErrorDialog = true;
	}

	@Override
	public ArrayList<Object> buildRequest(ArrayList<Object> params) throws InterruptedException {
		ArrayList<Object> result = new ArrayList<Object>();
		ICIvyError error = new ICIvyError();
		ParamInt maxLevel = new ParamInt();
		HTSAllSpeakerLevel mAllEffectData = new HTSAllSpeakerLevel();
		ICCallType callType = new ICCallType(ICCallType.ECallType.SYNC);
		// maxLevel, mAllEffectData and error are out-parameters that this call fills. The error
		// goes first so that onPostResult's check of element 0 drives the retries.
		mIvyObjectFactory.getHTSControl().getHTSAllSpeakerLevel(maxLevel, mAllEffectData, error, callType);
		result.add(error);
		result.add(maxLevel);
		result.add(mAllEffectData);
		return result;
	}
	@Override
	public void parseRequest(ArrayList<Object> params) {}
}
