/*
 * Adds a TV schedule through the Ivy core and turns the result code into user feedback.
 * buildRequest keeps the schedule parameters and asks the factory's schedule list to add them,
 * using the synchronous call type. It returns the filled error object as the only element of its
 * result. parseRequest reads that error: on a conflict it gets the conflicting schedules from the
 * cached channel actions and opens a conflict dialog; other failures show a message popup.
 * buildRequest must run before parseRequest, because the conflict path reuses the parameters that
 * buildRequest stored.
 */
package com.samsung.ivyrequests.netactions;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.jniwrappers.ivycore.ICScheduleListInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.facade.DeviceFacade;
import com.samsung.ivyrequests.conflicttask.schedule.ScheduleConflictTask;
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

public class NetAddSchedule extends NetHandler {


    /**
     * Taken once from the device facade at construction; here it is used only to read the
     * schedules that conflict with a failed add.
     */
    private ICachedChannelActions mCachedChannelActions;
    /**
     * Null until buildRequest runs; kept so that parseRequest can pass the same parameters to the
     * conflict dialog.
     */
    private ScheduleParams mScheduleParams;

    /**
     * Instantiates a new net add schedule.
     *
     * @param ivyCoreManager the ivy core manager
     * @param ivyObjectFactor the ivy object factory
     */
    public NetAddSchedule(IIvyCoreManager ivyCoreManager, ICIvyObjectFactoryInterface ivyObjectFactor) {
        super(ivyCoreManager, ivyObjectFactor);
        mCachedChannelActions = DeviceFacade.getDeviceFacadeInstance().getCachedChannelActions();
    }

    @Override
    public ArrayList<Object> buildRequest(ArrayList<Object> arrayList) throws InterruptedException {
        Logger.d(CLASS_NAME, "buildRequest");
        ArrayList<Object> result = new ArrayList<Object>();
        // Precondition: index 0 must hold a ScheduleParams. An empty list throws
        // IndexOutOfBoundsException, and any other type throws ClassCastException.
        mScheduleParams = (ScheduleParams) arrayList.get(0);
        ICIvyError error = new ICIvyError();
        ICCallType callType = new ICCallType(ICCallType.ECallType.SYNC);
        ICScheduleListInterface icScheduleList = mIvyObjectFactory.getScheduleList();
        icScheduleList.addSchedule(mScheduleParams, error, callType);
        // The result always has exactly one element, the error at index 0, which is the position
        // parseRequest reads.
        result.add(error);

        return result;
    }

    @Override
    public void parseRequest(ArrayList<Object> apiResult) {
        // Expects the list produced by buildRequest, with the error object at index 0.
        ICIvyError error = (ICIvyError) apiResult.get(0);
        Logger.d(CLASS_NAME, "parseRequest", error.GetErrorCode().toString());
        switch (error.GetErrorCode()) {
            // Success shows nothing to the user.
            case SUCCESS_NOERROR:
                break;
            case NOTOK_ConflictRemindInfo: {
                // A fresh vector is filled by getConflictSchedule, so only schedules from this
                // lookup are shown.
                Vector<IvySchedule> conflictScheduleList = new Vector<IvySchedule>();
                mCachedChannelActions.getConflictSchedule(conflictScheduleList);
                Logger.i(CLASS_NAME, "parseRequest: ConflictScheduleListSize = " + conflictScheduleList.size() );

                // Builds the dialog from the parameters stored by the preceding buildRequest.
                ScheduleConflictTask scheduleConflictTask = new ScheduleConflictTask(mScheduleParams);
                scheduleConflictTask.showScheduleConflictDialog(conflictScheduleList);
            }
            break;
            case NOTOK_SetTimeFirst:
                /**
                 * TV shows "Set the current Time/Date in the TV first."
                 * If not tv, shows "Set in the connected device first."
                 */
                showDefaultPopup(AppInfo.deviceType == AppInfo.DeviceType.TYPE_TV ? R.string.COM_SET_CURRENT_TIME_DATE_IN_THE_TV_FIRST : R.string.COM_SET_IN_THE_CONNECTED_DEVICE_FIRST);
                break;
            case NOTOK_ChannelLock:
                showDefaultPopup(R.string.COM_SID_FAILED_TO_TIMER_RECORDING_BECAUSE_CHANNEL_IS_LOCKED);
                break;
            case NOTOK_OtherMode:
                showDefaultPopup(R.string.COM_SID_MODE_NOTSUPPORT);
                break;
            case NOTOK_NoDevice:
                showDefaultPopup(R.string.COM_CHECK_CONNECTED_DEVICE_TRY_AGAIN);
                break;
            // Invalid remind info and invalid arguments show the same generic unknown-error
            // message as the default case.
            case NOTOK_InvalidRemindInfo:
                showDefaultPopup(R.string.COM_SID_AN_UNKNOWN_ERROR_HAS_OCCURRED);
                break;
            case NOTOK_InvalidArgs:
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
            case NOTOK_NotSupport:
                showDefaultPopup(R.string.COM_SID_CANNOT_START_RECORDING_BECAUSE_THE_SERVICE_IS_NOT_AVAILABLE);
                break;
            // Any code not listed above, such as a new error value, falls back to the generic
            // unknown-error popup.
            default:
                showDefaultPopup(R.string.COM_SID_AN_UNKNOWN_ERROR_HAS_OCCURRED);
                break;
        }
    }
}
