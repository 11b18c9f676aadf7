/*
 * Ends streaming by stopping the player and then the second-TV view. Only the view stop's error is
 * returned, as the single element of the list. The input list is ignored, and parseRequest just
 * logs.
 */
package com.samsung.ivyrequests.netactions;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.smartview.util.Logger;
import com.sec.android.jni.met.ivy.ICIvyError;

import java.util.ArrayList;

public class NetStopStreaming extends NetHandler
{
	public NetStopStreaming(IIvyCoreManager ivyCoreManager, ICIvyObjectFactoryInterface ivyObjectFactoryInterface)
	{
		super(ivyCoreManager, ivyObjectFactoryInterface);
	}

	@Override
	public ArrayList<Object> buildRequest(ArrayList<Object> beforeNetDataParams) throws InterruptedException
	{
		Logger.d(CLASS_NAME, "buildRequest");

		// The player is stopped first, and its outcome is neither checked nor returned.
		mIvyCoreManager.getPlayerInfo().stopPlayer();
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
