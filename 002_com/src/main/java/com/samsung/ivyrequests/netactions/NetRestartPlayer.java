/*
 * Restarts the player held by the core manager's player info and passes back its integer return
 * code as the only element of the result list. parseRequest only logs and does not inspect that
 * code.
 */
package com.samsung.ivyrequests.netactions;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.smartview.util.Logger;

import java.util.ArrayList;

public class NetRestartPlayer extends NetHandler {

	public NetRestartPlayer(IIvyCoreManager ivyCoreManager, ICIvyObjectFactoryInterface ivyObjectFactory) {
		super(ivyCoreManager, ivyObjectFactory);
	}

	@Override
	public ArrayList<Object> buildRequest(ArrayList<Object> params) throws InterruptedException {
		
		Logger.d(CLASS_NAME, "buildRequest");
		// Logs which thread runs the request.
		Logger.d(CLASS_NAME, "buildRequest", "Thread = " + Thread.currentThread());
		
		int nRet = mIvyCoreManager.getPlayerInfo().restartPlayer();
		ArrayList<Object> obj = new ArrayList<>();
		obj.add(nRet);
		return obj;
	}

	@Override
	public void parseRequest(ArrayList<Object> result) {
		Logger.d(CLASS_NAME, "parseRequest");
		
	
	}	

}
