/*
 * Sets the main TV's antenna mode and tells the user the outcome. buildRequest applies the mode
 * given as its first parameter through the core manager and returns the resulting error object in
 * a new list. parseRequest reads an error from the first slot of its list and shows a popup for
 * each code except success.
 */
package com.samsung.ivyrequests.netactions;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.smartview.util.Logger;
import com.sec.android.jni.met.ivy.ICChannel;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.smartview.tz.R;

import java.util.ArrayList;

public class NetSetTVAntennaMode extends NetHandler{
	public NetSetTVAntennaMode(IIvyCoreManager ivyCoreManager, ICIvyObjectFactoryInterface ivyObjectFactoryInterface) {
		super(ivyCoreManager, ivyObjectFactoryInterface);
	}
	
	
	@Override
	public ArrayList<Object> buildRequest(ArrayList<Object> params) throws InterruptedException {
		Logger.d(CLASS_NAME, "buildRequest");
		// The returned list holds only the error object, matching parseRequest, which reads its
		// error from index 0.
		ArrayList<Object> params_new = new ArrayList<Object>();
		// Get antenna mode
		ICChannel.AntennaMode antennaMode = (ICChannel.AntennaMode)params.get(0);
		// Set antenna mode on the main TV
		ICIvyError returnError = mIvyCoreManager.getMainTVInfo().setAntennaMode(antennaMode); 
		params_new.add(returnError);
		return params_new;
	}

	@Override
	public void parseRequest(ArrayList<Object> params) {
		ICIvyError returnError = (ICIvyError)params.get(0);
		Logger.d(CLASS_NAME, "parseRequest", returnError.GetErrorCode().toString());
		// Success shows nothing, and any code not listed falls to the generic unknown-error popup.
		switch (returnError.GetErrorCode()) {
			case SUCCESS_NOERROR:
				break;
			case NOTOK_NotSupport:
				showDefaultPopup(R.string.COM_SID_MODE_NOTSUPPORT);
				break;
			case NOTOK_OtherMode:
				showDefaultPopup(R.string.COM_TV_SID_TV_IS_RUNNING_ANOTHER_TASK);
				break;
			default:
				showDefaultPopup(R.string.COM_SID_AN_UNKNOWN_ERROR_HAS_OCCURRED);
				break;
        }
	}
	
   
}
