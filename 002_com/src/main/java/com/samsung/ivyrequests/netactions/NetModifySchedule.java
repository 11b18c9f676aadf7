/*
 * Asks the core schedule list to change an existing schedule, then turns the error code that comes
 * back into a popup for the user. buildRequest reads the original schedule and the new parameters
 * from params positions 0 and 1, makes the change call and returns a list holding only the error
 * object. parseRequest reads an error from position 0, the same shape that buildRequest returns. A
 * conflict error also pulls the conflicting schedules from the cached channel actions, though only
 * their count is logged.
 */
package com.samsung.ivyrequests.netactions;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.jniwrappers.ivycore.ICScheduleListInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.facade.DeviceFacade;
import com.samsung.ivyrequests.ivycoreaction.cached.ICachedChannelActions;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.Logger;
import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.IvySchedule;
import com.sec.android.jni.met.ivy.ScheduleParams;
import com.sec.smartview.tz.R;

import java.util.ArrayList;
import java.util.Vector;

public class NetModifySchedule extends NetHandler {
	/**
	 * Taken once from the device facade singleton when the object is built; it is used only to
	 * fetch the conflict list.
	 */
	private final ICachedChannelActions mCachedChannelActions;
	
	public NetModifySchedule(IIvyCoreManager handler, ICIvyObjectFactoryInterface ivyObjectFactory) {
		super(handler, ivyObjectFactory);
		
		DeviceFacade deviceFacadeInstance = DeviceFacade.getDeviceFacadeInstance();
		mCachedChannelActions = deviceFacadeInstance.getCachedChannelActions();
	}

	@Override
	public ArrayList<Object> buildRequest(ArrayList<Object> params) throws InterruptedException 
	{
		Logger.d(CLASS_NAME,"buildRequest");
		ArrayList<Object> retParams = new  ArrayList<Object>();
		IvySchedule oriSchedule = (IvySchedule)params.get(0);
		ScheduleParams modifyScheduleParam = (ScheduleParams)params.get(1);
		ICIvyError error = new ICIvyError();
		// Requests a synchronous call, and the same error object passed to changeSchedule is what
		// this method returns.
		ICCallType	callType = new ICCallType(ICCallType.ECallType.SYNC);
		ICScheduleListInterface iCScheduleList = mIvyObjectFactory.getScheduleList();
		iCScheduleList.changeSchedule(oriSchedule, modifyScheduleParam, error, callType);
		retParams.add(error);
		return retParams;
	}

	@Override
	public void parseRequest(ArrayList<Object> params) 
	{
		ICIvyError error = (ICIvyError)params.get(0);
		Logger.d(CLASS_NAME,"parseRequest",error.GetErrorCode().toString());
		// SUCCESS_NOERROR shows nothing, and each failure shows one popup; InvalidArgs,
		// InvalidRemindInfo and any code not listed all share the unknown-error message.
		switch(error.GetErrorCode())
		{
			case SUCCESS_NOERROR:
				break;
			case NOTOK_NoDevice:
				showDefaultPopup(R.string.COM_CHECK_CONNECTED_DEVICE_TRY_AGAIN);
				break;
			case NOTOK_NotSupport:
				showDefaultPopup(R.string.COM_SID_CANNOT_START_RECORDING_BECAUSE_THE_SERVICE_IS_NOT_AVAILABLE);
				break;
			case NOTOK_InvalidArgs:
				showDefaultPopup(R.string.COM_SID_AN_UNKNOWN_ERROR_HAS_OCCURRED);
				break;
			case NOTOK_OtherMode:
				showDefaultPopup(R.string.COM_SID_MODE_NOTSUPPORT);
				break;
			case NOTOK_ChannelLock:
				showDefaultPopup(R.string.COM_SID_FAILED_TO_TIMER_RECORDING_BECAUSE_CHANNEL_IS_LOCKED);
				break;
			case NOTOK_MaxItem:
				showDefaultPopup(R.string.COM_TV_SID_TOO_MANY_ITEMS_TO_RESERVE_MSG);
				break;
			case NOTOK_InvalidStartTime:
				showDefaultPopup(R.string.COM_TV_SID_SCHEDULED_TIME_EARLIER_THAN_CURRENT_MSG);
				break;
			case NOTOK_InvalidEndTime:
				showDefaultPopup(R.string.COM_CANNOT_SET_RECORDING_LONGER_THAN_6_HOURS);
				break;
			case NOTOK_InvalidRemindInfo:
				showDefaultPopup(R.string.COM_SID_AN_UNKNOWN_ERROR_HAS_OCCURRED);
				break;
			case NOTOK_ConflictRemindInfo:
				// The cache fills this list, but only its size is logged; the popup text is fixed
				// whatever the list holds.
				Vector<IvySchedule> conflictScheduleList= new Vector<IvySchedule>();
				mCachedChannelActions.getConflictSchedule(conflictScheduleList);
				Logger.i(CLASS_NAME,"parseRequest: ConflictScheduleListSize = "+conflictScheduleList.size());
				showDefaultPopup(R.string.COM_ALREADY_TWO_PROGRAMS_SCHEDULED_TO_VIEW_OR_RECORD);
				break;
			case NOTOK_SetTimeFirst:
			{
				int errormsg;
				// A TV asks the user to set the date and time on the TV; any other device type
				// asks them to set it on the connected device.
				if (AppInfo.deviceType == AppInfo.DeviceType.TYPE_TV)
					errormsg = R.string.COM_SET_CURRENT_TIME_DATE_IN_THE_TV_FIRST;
				else  
					errormsg = R.string.COM_SET_IN_THE_CONNECTED_DEVICE_FIRST;

				showDefaultPopup(errormsg);
				break;
			}
			default:
				showDefaultPopup(R.string.COM_SID_AN_UNKNOWN_ERROR_HAS_OCCURRED);
		}
	}

}
