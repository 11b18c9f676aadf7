/*
 * Deletes a batch of schedules through the schedule list from the object factory. Entries with
 * RECORDING_COMPLETE go to deleteRecordedItem, and every other entry goes to deleteSchedule. Both
 * calls run SYNC and share one error object, which is returned as the only result. parseRequest
 * turns that error code into a popup message.
 */
package com.samsung.ivyrequests.netactions;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.jniwrappers.ivycore.ICScheduleListInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.smartview.util.Logger;
import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ICSchedule;
import com.sec.android.jni.met.ivy.IvySchedule;
import com.sec.smartview.tz.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class NetDeleteSchedules extends NetHandler {

	public NetDeleteSchedules(IIvyCoreManager pIvyCoreManager,
			ICIvyObjectFactoryInterface pIvyFactory) {
		super(pIvyCoreManager, pIvyFactory);
	}

	@Override
	public ArrayList<Object> buildRequest(ArrayList<Object> requestParams)
			throws InterruptedException {

		Logger.d(CLASS_NAME, "buildRequest");
		
		//this could be recorded item from schedule list
		ArrayList<Object> result = new ArrayList<Object>();
		// Element 0 must be a Vector of IvySchedule; the cast is unchecked.
		Vector<IvySchedule> mDeleteScheduleList = (Vector<IvySchedule>) requestParams.get(0);
		Vector<IvySchedule> cancelScheduleList = new Vector<IvySchedule>();
		Vector<IvySchedule> deleteScheduleList = new Vector<IvySchedule>();
		
		//step 1 - divide schedule list to cancel and recorded vector
		Iterator<IvySchedule> itScheduleList = mDeleteScheduleList.iterator();
		IvySchedule curSchedule = null;

		while (itScheduleList.hasNext())
		{
			curSchedule = itScheduleList.next();
			
			// Example: three entries, two RECORDING_COMPLETE and one still scheduled, give a
			// delete list of two and a cancel list of one.
			if (curSchedule.GetRecordType() == ICSchedule.RecordType.RECORDING_COMPLETE)
				deleteScheduleList.add(curSchedule);
			else
				cancelScheduleList.add(curSchedule);
		}
		
		// Starts at success, so an empty input list makes no calls and still returns
		// SUCCESS_NOERROR.
		ICIvyError error = new ICIvyError();
		error.SetErrorCode(ICIvyError.IvyErrorCodes.SUCCESS_NOERROR);
		
		ICCallType callType = new ICCallType(ICCallType.ECallType.SYNC);
		
		ICScheduleListInterface scheduleList = mIvyObjectFactory.getScheduleList();
		
		//step 2 - delete recorded item when necessary
		if (deleteScheduleList.size() > 0)
			scheduleList.deleteRecordedItem(deleteScheduleList, error, callType);

		//step 3 - delete (cancel) schedule item when necessary
		if (cancelScheduleList.size() > 0)
		{
			// Cancelling runs only if the error still reads SUCCESS_NOERROR after the
			// recorded-item step, so a failed delete skips it and that failure is returned.
			if (error.GetErrorCode() == ICIvyError.IvyErrorCodes.SUCCESS_NOERROR)
				scheduleList.deleteSchedule(cancelScheduleList, error, callType);
		}
		
		result.add(error);
		return result;
	}

	@Override
	public void parseRequest(ArrayList<Object> requestParams) {

		ICIvyError icIvyError = (ICIvyError) requestParams.get(0);
		
		Logger.d(CLASS_NAME, "parseRequest", icIvyError.GetErrorCode().toString());
		
		switch (icIvyError.GetErrorCode()) {

		case SUCCESS_NOERROR:
			break;

		// NOTOK_InvalidArgs shows the same unknown-error popup as the default case.
		case NOTOK_InvalidArgs:
			showDefaultPopup(R.string.COM_SID_AN_UNKNOWN_ERROR_HAS_OCCURRED);
			break;

		case NOTOK_OtherMode:
			showDefaultPopup(R.string.COM_SID_MODE_NOTSUPPORT);
			break;
			
		case NOTOK_NotSupport:
			showDefaultPopup(R.string.COM_SID_CANNOT_START_RECORDING_BECAUSE_THE_SERVICE_IS_NOT_AVAILABLE);
			break;

		default:
			// error from IVYSDK
			showDefaultPopup(R.string.COM_SID_AN_UNKNOWN_ERROR_HAS_OCCURRED);
			break;
		}
		
	}
}
