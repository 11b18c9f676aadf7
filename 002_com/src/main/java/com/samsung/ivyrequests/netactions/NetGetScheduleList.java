/*
 * Requests the schedule list through the factory's schedule-list object with a synchronous call,
 * then turns the call's error code into a user message. buildRequest returns a list with the error
 * at index 0 and the schedules vector at index 1. parseRequest reads only index 0, so it depends
 * on that order.
 */
package com.samsung.ivyrequests.netactions;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.jniwrappers.ivycore.ICScheduleListInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.smartview.util.Logger;
import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.IvyProperty;
import com.sec.android.jni.met.ivy.IvySchedule;
import com.sec.smartview.tz.R;

import java.util.ArrayList;
import java.util.Vector;

public class NetGetScheduleList extends NetHandler
{
	public NetGetScheduleList(IIvyCoreManager ivyCoreManager, ICIvyObjectFactoryInterface ivyObjectFactory) {
		super(ivyCoreManager, ivyObjectFactory);
	}

	@Override
	public ArrayList<Object> buildRequest(ArrayList<Object> params) throws InterruptedException
	{
		Logger.d(CLASS_NAME, "buildRequest");
		ArrayList<Object> request = new ArrayList<Object>();
		ICIvyError error = new ICIvyError();
		ICCallType callType = new ICCallType(ICCallType.ECallType.SYNC);
		ICScheduleListInterface scheduleList = mIvyObjectFactory.getScheduleList();
		// The property vector stays empty when passed as the selection for getList.
		Vector<IvyProperty> selectProperties = new Vector<IvyProperty>();
		Vector<IvySchedule> schedules = new Vector<IvySchedule>();
		scheduleList.getList(selectProperties, schedules, error, callType);

		// The error must come first because parseRequest casts element 0 to ICIvyError; the
		// schedules vector follows at index 1.
		request.add(error);
		request.add(schedules);
		return request;
	}

	@Override
	public void parseRequest(ArrayList<Object> response)
	{
		ICIvyError error = (ICIvyError) response.get(0);
		Logger.d(CLASS_NAME, "parseRequest", error.GetErrorCode().toString());

		// Only SUCCESS_NOERROR stays silent; every other code shows the generic unknown-error
		// popup, and the schedules at index 1 are never read here.
		switch (error.GetErrorCode())
		{
			case SUCCESS_NOERROR:
				break;

			default:
				showDefaultPopup(R.string.COM_SID_AN_UNKNOWN_ERROR_HAS_OCCURRED);
				break;
		}
	}
}
