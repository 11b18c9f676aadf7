/*
 * Stops the second-TV view and returns its error as the only element of the result list. The input
 * list is unused, and parseRequest only logs, so the error gets no handling here.
 */
package com.samsung.ivyrequests.netactions;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.smartview.util.Logger;
import com.sec.android.jni.met.ivy.ICIvyError;

import java.util.ArrayList;

public class NetStopView extends NetHandler
{
	public NetStopView(IIvyCoreManager ivyCoreManager, ICIvyObjectFactoryInterface ivyObjectFactoryInterface)
	{
		super(ivyCoreManager, ivyObjectFactoryInterface);
	}

	@Override
	public ArrayList<Object> buildRequest(ArrayList<Object> beforeNetDataParams) throws InterruptedException
	{
		Logger.d(CLASS_NAME, "buildRequest");

		// Unlike NetStopStreaming, this does not stop the player, so playback is left alone.
		ICIvyError mError = mIvyCoreManager.getSecondTVInfo().stopView();

		ArrayList<Object> obj = new ArrayList<Object>();
		obj.add(mError);

		return obj;
	}

	@Override
	public void parseRequest(ArrayList<Object> afterNetDataParams)
	{
		Logger.d(CLASS_NAME, "parseRequest");
	}
}
