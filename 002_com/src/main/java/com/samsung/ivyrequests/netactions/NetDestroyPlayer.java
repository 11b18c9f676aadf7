/*
 * Stops the second-TV view, then stops and destroys the player. Only the error from stopView is
 * returned. parseRequest only logs.
 */
package com.samsung.ivyrequests.netactions;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.smartview.util.Logger;
import com.sec.android.jni.met.ivy.ICIvyError;

import java.util.ArrayList;

public class NetDestroyPlayer extends NetHandler{

	public NetDestroyPlayer(final IIvyCoreManager pIvyCoreManager,
			final ICIvyObjectFactoryInterface pIvyFactory) {
		super(pIvyCoreManager, pIvyFactory);
	}

	@Override
	public ArrayList<Object> buildRequest(ArrayList<Object> requestParams)
			throws InterruptedException {
		
		Logger.d(CLASS_NAME, "buildRequest");

		ICIvyError mError = mIvyCoreManager.getSecondTVInfo().stopView();

		// The player is stopped and destroyed whatever stopView returned, and the results of these
		// two calls are not checked.
		mIvyCoreManager.getPlayerInfo().stopPlayer();
		mIvyCoreManager.getPlayerInfo().destroyPlayer();
		
		ArrayList<Object> result = new ArrayList<Object>();
		result.add(mError);
		return result;
	}

	@Override
	public void parseRequest(ArrayList<Object> requestParams) {

		Logger.d(CLASS_NAME, "parseRequest");
	}
}
