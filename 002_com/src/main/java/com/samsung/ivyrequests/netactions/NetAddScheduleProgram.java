/*
 * Schedules a viewing or a recording of a program on the TV and tells the user how it went.
 * buildRequest unpacks seven positional arguments, builds ScheduleParams, and asks the schedule
 * list to add the schedule with a synchronous call type. It returns the error object as the only
 * response entry. parseRequest reads that entry's code and shows a toast on success, a conflict
 * dialog when a reminder conflicts, or an error popup otherwise. parseRequest depends on the
 * fields that buildRequest sets, so it must run after buildRequest on the same instance.
 */
package com.samsung.ivyrequests.netactions;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.jniwrappers.ivycore.ICScheduleListInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.dialogs.SVDialog;
import com.samsung.facade.DeviceFacade;
import com.samsung.ivyrequests.conflicttask.schedule.UpcomingProgramsScheduleConflictTask;
import com.samsung.ivyrequests.ivycoreaction.cached.ICachedChannelActions;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.ResUtil;
import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ICSchedule;
import com.sec.android.jni.met.ivy.IvyChannel;
import com.sec.android.jni.met.ivy.IvyProgram;
import com.sec.android.jni.met.ivy.IvySchedule;
import com.sec.android.jni.met.ivy.ScheduleParams;
import com.sec.smartview.tz.R;

import java.util.ArrayList;
import java.util.Vector;

public class NetAddScheduleProgram extends NetHandler {

	/**
	 * Set in buildRequest so that parseRequest can pass the program and its parameters to the
	 * conflict dialog and choose the success message.
	 */
	private IvyProgram mProgram;
	private ScheduleParams mScheduleParams;
	private ICSchedule.RecordType mRecordType;

	/**
	 * Taken from the device facade when the handler is built; parseRequest reads conflicting
	 * schedules from it.
	 */
	private ICachedChannelActions mCachedChannelActions;
	
	public NetAddScheduleProgram(IIvyCoreManager ivyCoreManager, ICIvyObjectFactoryInterface factoryInterface) {
		super(ivyCoreManager, factoryInterface);
		mCachedChannelActions = DeviceFacade.getDeviceFacadeInstance().getCachedChannelActions();
	}

	@Override
	public ArrayList<Object> buildRequest(ArrayList<Object> objects)
			throws InterruptedException {
		Logger.d(CLASS_NAME, "buildRequest");
		ArrayList<Object> result = new ArrayList<Object>();
		// Expected order: program, channel, start date, end date, repeat type, record type,
		// manual-cycle vector. If an entry is in the wrong slot, its cast fails with
		// ClassCastException.
		final IvyProgram program = (IvyProgram) objects.get(0);
		mProgram = program;
		final IvyChannel channel = (IvyChannel) objects.get(1);
		final String startDate = (String) objects.get(2);
		final String endDate = (String) objects.get(3);
		final ICSchedule.RepeatType repeatType = (ICSchedule.RepeatType) objects.get(4);
		mRecordType = (ICSchedule.RecordType) objects.get(5);
		@SuppressWarnings("unchecked")
		final Vector<ICSchedule.ManualCycle> cycle = (Vector<ICSchedule.ManualCycle>) objects.get(6);
		final ScheduleParams scheduleParams = new ScheduleParams(channel, startDate, endDate,
				repeatType, mRecordType, cycle);
		mScheduleParams = scheduleParams;
		Logger.d(CLASS_NAME, "buildRequest",
				program.GetProgChannelDisplayName() + " "
						+ program.GetProgChannelDisplayNumber());
		final ICIvyError error = new ICIvyError();
		// The same ICIvyError passed to addScheduleWithProgram is placed in the result, so
		// parseRequest reads the code this call set on it.
		final ICCallType callType = new ICCallType(ICCallType.ECallType.SYNC);
		final ICScheduleListInterface schedlistInterface = mIvyObjectFactory
				.getScheduleList();
		schedlistInterface.addScheduleWithProgram(program, scheduleParams, error, callType);
		result.add(error);
		return result;
	}

	@Override
	public void parseRequest(ArrayList<Object> responseObjects) {
		final ICIvyError error = (ICIvyError) responseObjects.get(0);
		Logger.d(CLASS_NAME, "parseRequest", error.GetErrorCode().toString());
		switch (error.GetErrorCode()) {
		case SUCCESS_NOERROR:
			// Only TIMER_RECORDING gets the recording message; every other record type gets the
			// viewing message.
			SVDialog.showToast(mRecordType == ICSchedule.RecordType.TIMER_RECORDING ? ResUtil.getString(R.string.COM_TV_SID_RECORDING_HAS_BEEN_SCHEDULED) : ResUtil.getString(R.string.COM_VIEWING_HAS_BEEN_SCHEDULED));
			break;
		case NOTOK_ChannelLock:
			showDefaultPopup(R.string.COM_SID_FAILED_TO_TIMER_RECORDING_BECAUSE_CHANNEL_IS_LOCKED);
			break;
		// On a reminder conflict, the conflicting schedules are loaded from the cache. They go to
		// a conflict task together with the program and parameters kept from buildRequest, so the
		// request can be shown again with its conflicts.
		case NOTOK_ConflictRemindInfo:
			Vector<IvySchedule> conflictScheduleList = new Vector<IvySchedule>();
			mCachedChannelActions.getConflictSchedule(conflictScheduleList);
			Logger.i(CLASS_NAME, "parseRequest: NumOfRecord = " + mIvyCoreManager.getMainTVInfo().getDeviceInfo().numberOfRecord);
			Logger.i(CLASS_NAME, "parseRequest: ConflictScheduleListSize = " + conflictScheduleList.size());

			UpcomingProgramsScheduleConflictTask scheduleConflictTask = new UpcomingProgramsScheduleConflictTask(mProgram, mScheduleParams);
			scheduleConflictTask.showScheduleConflictDialog(conflictScheduleList);
			break;
		// InvalidArgs, InvalidRemindInfo and any code not listed here all show the same generic
		// unknown-error popup.
		case NOTOK_InvalidArgs:
			showDefaultPopup(R.string.COM_SID_AN_UNKNOWN_ERROR_HAS_OCCURRED);
			break;
		case NOTOK_InvalidDevice:
			showDefaultPopup(R.string.COM_MAPP_TO_RECORD_USB_NEEDS_FORMATTED);
			break;
		case NOTOK_InvalidRemindInfo:
			showDefaultPopup(R.string.COM_SID_AN_UNKNOWN_ERROR_HAS_OCCURRED);
			break;
		case NOTOK_InvalidStartTime:
			showDefaultPopup(R.string.COM_TV_SID_SCHEDULED_TIME_EARLIER_THAN_CURRENT_MSG);
			break;
		case NOTOK_InvalidEndTime:
			showDefaultPopup(R.string.COM_CANNOT_SET_RECORDING_LONGER_THAN_6_HOURS);
			break;
		case NOTOK_MaxItem:
			showDefaultPopup(R.string.COM_TV_SID_TOO_MANY_ITEMS_TO_RESERVE_MSG);
			break;
		case NOTOK_NoDevice:
			showDefaultPopup(R.string.COM_CHECK_CONNECTED_DEVICE_TRY_AGAIN);
			break;
		case NOTOK_NotSupport:
			showDefaultPopup(R.string.COM_SID_CANNOT_START_RECORDING_BECAUSE_THE_SERVICE_IS_NOT_AVAILABLE);
			break;
		case NOTOK_OtherMode:
			showDefaultPopup(R.string.COM_SID_MODE_NOTSUPPORT);
			break;
		case NOTOK_SetTimeFirst:
			showDefaultPopup(R.string.COM_SET_CURRENT_TIME_DATE_IN_THE_TV_FIRST);
			break;
		default:
			showDefaultPopup(R.string.COM_SID_AN_UNKNOWN_ERROR_HAS_OCCURRED);
			break;
		}
	}
}
