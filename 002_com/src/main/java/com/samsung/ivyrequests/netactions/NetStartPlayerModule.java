/*
 * Checks the shared return code in AppInfo.nRet and, only when it is zero, asks the main TV info
 * to enforce AKE, logging the resulting error code. That error is not returned: buildRequest
 * yields a one-element list holding AppInfo.nRet, and parseRequest does nothing.
 */
package com.samsung.ivyrequests.netactions;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.Logger;
import com.sec.android.jni.met.ivy.ICIvyError;

import java.util.ArrayList;

public class NetStartPlayerModule extends NetHandler {

	public NetStartPlayerModule(IIvyCoreManager ivyCoreManager,ICIvyObjectFactoryInterface ivyObjectFactoryInterface) {	
		
		super(ivyCoreManager,ivyObjectFactoryInterface);
		
	}

	@Override
	public ArrayList<Object> buildRequest(ArrayList<Object> obj) throws InterruptedException {
		
		Logger.d(CLASS_NAME,"buildRequest");		
		
		ArrayList<Object> obj1 = new ArrayList<Object>();
		try
		{
			// This prints the literal prefix 0X00 followed by uppercase hex, so a code of 26 logs
			// as 0X001A.
			Logger.i(CLASS_NAME,"DPlayer startReceiver_dn nRet :: 0X00" + Integer.toHexString(AppInfo.nRet).toUpperCase()); 
			
			if (AppInfo.nRet == 0){

					ICIvyError mError = mIvyCoreManager.getMainTVInfo().enforceAKE();
					
					Logger.w(CLASS_NAME,"DPlayer enforceAKE :: GetErrorCode:: "+mError.GetErrorCode());
			}    			    		
			
    	}
		catch(Throwable e)
		{
    		// Any throwable, errors included, is printed and swallowed, so the list is still built
    		// and returned.
    		e.printStackTrace();
    	}
		
		obj1.add(AppInfo.nRet);
		return obj1;
	}

	@Override
	public void parseRequest(ArrayList<Object> obj) {}
}
