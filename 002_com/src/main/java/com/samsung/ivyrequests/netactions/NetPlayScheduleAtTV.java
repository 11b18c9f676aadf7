/*
 * Asks the TV to play a recorded schedule item and reports the outcome as a popup. buildRequest
 * gets the schedule list from the object factory, calls playRecordedItemAtTV with a fresh
 * ICIvyError and a SYNC call type, and returns a one-element list holding that error. parseRequest
 * expects that list shape and reads the error back from index 0.
 */
package com.samsung.ivyrequests.netactions;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.jniwrappers.ivycore.ICScheduleListInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.smartview.util.Logger;
import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.IvySchedule;
import com.sec.smartview.tz.R;

import java.util.ArrayList;

public class NetPlayScheduleAtTV extends NetHandler {
	public NetPlayScheduleAtTV(IIvyCoreManager ivyCoreManager,
			ICIvyObjectFactoryInterface ivyObjectFactory) {
		super(ivyCoreManager, ivyObjectFactory);
	}

	@Override
	public ArrayList<Object> buildRequest(ArrayList<Object> params)
			throws InterruptedException {
		Logger.d(CLASS_NAME, "buildRequest");
		ArrayList<Object> result = new ArrayList<Object>();
		// Index 0 of params must be an IvySchedule, or this cast fails.
		IvySchedule rec_item = (IvySchedule) params.get(0);		
		
		ICIvyError error = new ICIvyError();
		ICCallType callType = new ICCallType(
				ICCallType.ECallType.SYNC);
		ICScheduleListInterface icScheduleList = mIvyObjectFactory
				.getScheduleList();
		icScheduleList.playRecordedItemAtTV(rec_item,
				error, callType);
		result.add(error);
		return result;
	}

	@Override
	public void parseRequest(ArrayList<Object> params) {
		ICIvyError error = (ICIvyError)params.get(0); 
		Logger.d(CLASS_NAME, "parseRequest", error.GetErrorCode().toString());
		// SUCCESS_NOERROR shows nothing, NOTOK_NotSupport and NOTOK_OtherMode each get their own
		// message, and any other code shows the unknown-error popup.
		switch(error.GetErrorCode()) {
		case SUCCESS_NOERROR:
			break;
		case NOTOK_NotSupport:
			showDefaultPopup(R.string.COM_SID_CANNOT_START_RECORDING_BECAUSE_THE_SERVICE_IS_NOT_AVAILABLE);
			break;
		case NOTOK_OtherMode:
			showDefaultPopup(R.string.COM_SID_MODE_NOTSUPPORT);
			break;
		default:
			showDefaultPopup(R.string.COM_SID_AN_UNKNOWN_ERROR_HAS_OCCURRED);
			break;
		}
	}

}
