/*
 * Wraps an ICScheduleList behind ICScheduleListInterface to read, add, change and delete schedules
 * and recorded items. Each method logs its name, then passes its arguments unchanged to the
 * matching method of the held instance and returns that boolean. Results such as the schedule list
 * or the conflicting schedules are written into Vectors the caller supplies rather than being
 * returned.
 */
package com.samsung.application.jniwrappers.ivycore;

import com.samsung.smartview.util.Logger;
import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ICScheduleList;
import com.sec.android.jni.met.ivy.IvyProgram;
import com.sec.android.jni.met.ivy.IvyProperty;
import com.sec.android.jni.met.ivy.IvySchedule;
import com.sec.android.jni.met.ivy.ScheduleParams;

import java.util.Vector;

class ICScheduleListImpl implements ICScheduleListInterface {

    public static final String CLASS_NAME = ICScheduleListImpl.class.getSimpleName();
    /**
     * Final and set only by the constructor. If it is null, every method throws a
     * NullPointerException on first use.
     */
    private final ICScheduleList mIcScheduleList;

    public ICScheduleListImpl(ICScheduleList mObjectOfscheduleList) {
        mIcScheduleList = mObjectOfscheduleList;
    }

    /**
     * This overload takes an ICCallType, and the interface documents it as asynchronous, so
     * outElements may not yet be filled when it returns.
     */
    @Override
    public boolean getList(Vector<IvyProperty> getProperties,
                           Vector<IvySchedule> outElements, ICIvyError ivyError,
                           ICCallType callType) {
        Logger.v(CLASS_NAME, "getList");
        return mIcScheduleList.GetList(getProperties, outElements, ivyError,
                callType);
    }

    /**
     * This overload takes no call type and is documented as the blocking form: outElements holds
     * the schedules once it returns true.
     */
    @Override
    public boolean getList(Vector<IvyProperty> getProperties,
                           Vector<IvySchedule> outElements, ICIvyError ivyError) {
        Logger.v(CLASS_NAME, "getList");
        return mIcScheduleList.GetList(getProperties, outElements, ivyError);
    }

    /**
     * Takes both the program and the ScheduleParams, while addSchedule below takes only the
     * params.
     */
    @Override
    public boolean addScheduleWithProgram(IvyProgram program,
                                          ScheduleParams params, ICIvyError ivyError, ICCallType callType) {
        Logger.v(CLASS_NAME, "addScheduleWithProgram");
        return mIcScheduleList.AddScheduleWithProgram(program, params,
                ivyError, callType);
    }

    @Override
    public boolean addSchedule(ScheduleParams params, ICIvyError ivyError,
                               ICCallType callType) {
        Logger.v(CLASS_NAME, "addSchedule");
        return mIcScheduleList.AddSchedule(params, ivyError, callType);
    }

    @Override
    public boolean changeSchedule(IvySchedule schedule,
                                  ScheduleParams params, ICIvyError ivyError, ICCallType callType) {
        Logger.v(CLASS_NAME, "changeSchedule");
        return mIcScheduleList.ChangeSchedule(schedule, params, ivyError,
                callType);
    }

    /**
     * deleteSchedule and deleteRecordedItem each take a Vector, so several items can go in one
     * call, and an empty Vector is passed on as is.
     */
    @Override
    public boolean deleteSchedule(Vector<IvySchedule> vSchedule,
                                  ICIvyError ivyError, ICCallType callType) {
        Logger.v(CLASS_NAME, "deleteSchedule");
        return mIcScheduleList
                .DeleteSchedule(vSchedule, ivyError, callType);
    }

    @Override
    public boolean playRecordedItemAtTV(IvySchedule schedule,
                                        ICIvyError ivyError, ICCallType callType) {
        Logger.v(CLASS_NAME, "playRecordedItemAtTV");
        return mIcScheduleList.PlayRecordedItemAtTV(schedule,
                ivyError, callType);
    }

    @Override
    public boolean deleteRecordedItem(Vector<IvySchedule> schedule,
                                      ICIvyError ivyError, ICCallType callType) {
        Logger.v(CLASS_NAME, "deleteRecordedItem");
        return mIcScheduleList.DeleteRecordedItem(schedule, ivyError,
                callType);
    }

    /**
     * Like the second getList, this passes no call type, and per the interface the conflicting
     * schedules are written into conflictSchedule during the call.
     */
    @Override
    public boolean getConflictScheduleList(
            Vector<IvySchedule> conflictSchedule, ICIvyError ivyError) {
        Logger.v(CLASS_NAME, "getConflictScheduleList");
        return mIcScheduleList.GetConflictScheduleList(conflictSchedule,
                ivyError);
    }

}
