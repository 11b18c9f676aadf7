package com.samsung.application.jniwrappers.ivycore;

import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.IvyProgram;
import com.sec.android.jni.met.ivy.IvyProperty;
import com.sec.android.jni.met.ivy.IvySchedule;
import com.sec.android.jni.met.ivy.ScheduleParams;

import java.util.Vector;

/**
 * This class represents the iControl ScheduleList interface object.
 * 
 */
public interface ICScheduleListInterface {

	/**
	 * Gets the schedule details of all the programs, which are scheduled by
	 * iTV. This method is an asynchronous call. The properties defined in
	 * getProperties are set in schedule objects. After the getting of schedules
	 * is over, iTV sends an asynchronous message to iControl DSS and the
	 * message is processed using Event Dispatcher/profile application.
	 * 
	 * @param getProperties
	 *            Vector of IvyProperty which indicates the properties to be set
	 *            in the schedule objects.
	 * @param outElements
	 *            Reference to the Vector, which stores list of IvySchedule
	 *            objects.
	 * @param ivyError
	 *            A pointer to the error structure. Returns error information
	 *            from server.
	 * @param callType
	 *            The call type. Refer to the ICCallType Class.
	 * @return If successful, true; otherwise, false is returned.
	 */
	public boolean getList(Vector<IvyProperty> getProperties,
			Vector<IvySchedule> outElements, ICIvyError ivyError,
			ICCallType callType);

	/**
	 * Gets the schedule details of all the programs which are scheduled by TV.
	 * This method is a synchronous method which blocks the calling application
	 * by waiting for server response and returns the response of call to that
	 * application. The properties defined in getProperties are set in schedule
	 * objects and is set in outElements.
	 * 
	 * @param getProperties
	 *            Vector of IvyProperty which indicates the properties to be set
	 *            in the schedule objects.
	 * @param outElements
	 *            Reference to the Vector, which stores list of IvySchedule
	 *            objects.
	 * @param ivyError
	 *            A pointer to the error structure. Returns error information
	 *            from server.
	 * @return If successful, true; otherwise, false is returned.
	 */
	public boolean getList(Vector<IvyProperty> getProperties,
			Vector<IvySchedule> outElements, ICIvyError ivyError);

	/**
	 * Adds a recording of a program. The recording for this particular program
	 * is scheduled by program object and the recording is saved in iTV server
	 * and is played back by streaming content to iControl DSS. This is an
	 * asynchronous call.
	 * 
	 * @param program
	 *            It is used to schedule a program
	 * @param params
	 *            Reference to the ScheduleParams object, which stores schedule
	 *            details.
	 * @param callType
	 *            The call type. Refer to the ICCallType Class.
	 * @param error
	 *            A pointer to the error structure. Returns error information
	 *            from server.
	 * @return If successful, true; otherwise, false is returned.
	 */
	public boolean addScheduleWithProgram(IvyProgram program,
			ScheduleParams params, ICIvyError error, ICCallType callType);

	/**
	 * Adds recording for the particular program using the program object. This
	 * recording is saved in the iTV and the content is played back by streaming
	 * to iControl DSS. This is an Asynchronous call.
	 * 
	 * @param params
	 *            Reference to the ScheduleParams object, which stores schedule
	 *            details.
	 * @param error
	 *            A pointer to the error structure. Returns error information
	 *            from server.
	 * @param callType
	 *            The call type. Refer to the ICCallType Class.
	 * @return If successful, true; otherwise, false is returned.
	 */
	public boolean addSchedule(ScheduleParams params, ICIvyError error,
			ICCallType callType);

	/**
	 * Changes the schedule data of a schedule object, which is already
	 * scheduled by iTV. This is a synchronous call.
	 * 
	 * @param schedule
	 *            Reference to the IvySchedule object, which stores schedule
	 *            details.
	 * @param params
	 *            Reference to the ScheduleParams object, which stores schedule
	 *            details.
	 * @param ivyError
	 *            A pointer to the error structure. Returns error information
	 *            from server.
	 * @param callType
	 *            The call type. Refer to the ICCallType Class.
	 * @return If successful, true; otherwise, false is returned.
	 */
	public boolean changeSchedule(IvySchedule schedule, ScheduleParams params,
			ICIvyError ivyError, ICCallType callType);

	/**
	 * Deletes the specified schedule from the schedule list of iTV.The
	 * scheduled program will be deleted from the schedule list. If the schedule
	 * is currently running then that schedule will be stopped, if it was
	 * currently running as a transcoding session. Until client signals to
	 * iControl server that the schedule is running, it may not be removed. This
	 * method should take care of that. This is a synchronous call.
	 * 
	 * @param vSchedule
	 *            Reference to the IvySchedule object, which stores schedule
	 *            details.
	 * @param ivyError
	 *            A pointer to the error structure. Returns error information
	 *            from server.
	 * @param callType
	 *            The call type. Refer to the ICCallType Class.
	 * @return If successful, true; otherwise, false is returned.
	 */
	public boolean deleteSchedule(Vector<IvySchedule> vSchedule,
			ICIvyError ivyError, ICCallType callType);

	/**
	 * Plays a content which is recorded on the remote host machine, using media
	 * payer of local client. This is an asynchronous call.
	 * 
	 * @param schedule
	 *            Reference to the IvySchedule object, which stores schedule
	 *            details.
	 * @param error
	 *            A pointer to the error structure. Returns error information
	 *            from server.
	 * @param callType
	 *            The call type. Refer to the ICCallType Class.
	 * @return If successful, true; otherwise, false is returned.
	 */
	public boolean playRecordedItemAtTV(IvySchedule schedule,
			ICIvyError error, ICCallType callType);

	/**
	 * Deletes a Recorded content using iControl Object. After all the recorded
	 * content is deleted on server side iControl server sends an asynchronous
	 * message to iControl DSS and the message is processed using Event
	 * Dispatcher/profile application. This is an asynchronous call.
	 * 
	 * @param schedule
	 *            The recorded items to delete.
	 * @param error
	 *            A pointer to the error structure. Returns error information
	 *            from server.
	 * @param callType
	 *            The call type. Refer to the ICCallType Class.
	 * @return If successful, true; otherwise, false is returned.
	 */
	public boolean deleteRecordedItem(Vector<IvySchedule> schedule,
			ICIvyError error, ICCallType callType);

	/**
	 * Get all the conflicting schedules. This is a synchronous call. After the
	 * conflicting schedules are availabe on server side, it is sent to the
	 * local application.
	 * 
	 * @param conflictSchedule
	 *            This will contain all the conflicting schedules.
	 * @param ivyError
	 *            A pointer to the error structure. Returns error information
	 *            from server.
	 * 
	 * @return If successful, true; otherwise, false is returned.
	 */
	public boolean getConflictScheduleList(Vector<IvySchedule> conflictSchedule,
			ICIvyError ivyError);

}
