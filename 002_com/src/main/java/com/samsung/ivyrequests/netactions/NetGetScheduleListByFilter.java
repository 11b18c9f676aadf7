/*
 * Fetches the device's schedule list, keeps entries of certain record types and returns them
 * alongside the call's error status. buildRequest reads a Boolean flag from its argument list:
 * true keeps finished entries and sorts them with TimeDescendingSort, while false keeps pending or
 * active entries in the order fetched. It returns the error at index 0 and the filtered list at
 * index 1. parseRequest reads the error from index 0 of its own argument list and shows an error
 * popup for any code other than success.
 */
package com.samsung.ivyrequests.netactions;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.jniwrappers.ivycore.ICScheduleListInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.smartview.util.DateUtil;
import com.samsung.smartview.util.Logger;
import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ICSchedule;
import com.sec.android.jni.met.ivy.IvyProperty;
import com.sec.android.jni.met.ivy.IvySchedule;
import com.sec.smartview.tz.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

/**
 * This request gets the schedule list filtered by record type; recording results are sorted by time descending.
 * 
 */
public class NetGetScheduleListByFilter extends NetHandler {
	
	/**
	 * Instantiates a new net get schedule list by filter.
	 * 
	 * @param ivyCoreManager
	 *            reference to IvyCoreManager
	 * @param ivyObjectFactoryInterface
	 *            reference to IvyCoreFactory
	 */
	public NetGetScheduleListByFilter(IIvyCoreManager ivyCoreManager, ICIvyObjectFactoryInterface ivyObjectFactoryInterface) {
		super(ivyCoreManager, ivyObjectFactoryInterface);
	}

	@Override
	public ArrayList<Object> buildRequest(ArrayList<Object> objects) throws InterruptedException {
		Logger.d(CLASS_NAME, "buildRequest");
		
		ArrayList<Object> result 						= new ArrayList<Object>();
		// Index 0 must hold a Boolean; a null would throw NullPointerException on unboxing.
		boolean isResult 								= (Boolean) objects.get(0);
		
		ICIvyError error 								= new ICIvyError();
		ICCallType call_type 							= new ICCallType(ICCallType.ECallType.SYNC);
		ICScheduleListInterface ic_schedule_list 		= mIvyObjectFactory.getScheduleList();
		Vector<IvyProperty> property 					= new Vector<IvyProperty>();
		Vector<IvySchedule> original_schedule_list 		= new Vector<IvySchedule>();
		Vector<IvySchedule> filtered_schedule_list 		= new Vector<IvySchedule>();
		
		// The property vector is passed empty, so no extra properties are set; the loop below
		// reads original_schedule_list right after this call, relying on the synchronous call
		// type.
		ic_schedule_list.getList(property, original_schedule_list, error, call_type);
		
		// Entries whose record type matches neither group are dropped in both modes.
		for(IvySchedule mScheduleInfo : original_schedule_list ){
			if ( isResult ){
				if( mScheduleInfo.GetRecordType() == ICSchedule.RecordType.RECORDING_COMPLETE
				 || mScheduleInfo.GetRecordType() == ICSchedule.RecordType.FAIL ) {
					filtered_schedule_list.add(mScheduleInfo);
				}
			} else {
				if( mScheduleInfo.GetRecordType() == ICSchedule.RecordType.TIMER_RECORDING
		 		 || mScheduleInfo.GetRecordType() == ICSchedule.RecordType.TIMER_VIEWING 
				 || mScheduleInfo.GetRecordType() == ICSchedule.RecordType.ACTIVE) {
					filtered_schedule_list.add(mScheduleInfo);
				}
			}
		}
		
		// Only the finished list is sorted; the pending list keeps the order getList produced.
		if ( isResult ){
			TimeDescendingSort descSort = new TimeDescendingSort();
			Collections.sort(filtered_schedule_list, descSort);
		}
		
		// parseRequest reads the error from index 0, so the error must stay first and the list
		// second.
		result.add(error); 
		result.add(filtered_schedule_list);
		return result;
	}
	
	@Override
	public void parseRequest(ArrayList<Object> objects) {
		
		ICIvyError error = (ICIvyError) objects.get(0);
		Logger.d(CLASS_NAME, "parseRequest", error.GetErrorCode().toString());
		
		// Every code except SUCCESS_NOERROR shows the same unknown-error popup; success shows
		// nothing.
		switch (error.GetErrorCode()) {
		case SUCCESS_NOERROR:
			break;
		case ELEMENT_NOT_FOUND_ERROR:
			this.showDefaultPopup(R.string.COM_SID_AN_UNKNOWN_ERROR_HAS_OCCURRED);
			break;
		case XML_PARSE_ERROR:
			this.showDefaultPopup(R.string.COM_SID_AN_UNKNOWN_ERROR_HAS_OCCURRED);
			break;
		case UPNP_ACTION_EXECUTION_ERROR:
			this.showDefaultPopup(R.string.COM_SID_AN_UNKNOWN_ERROR_HAS_OCCURRED);
			break;
		case UPNP_CP_ERROR:
			this.showDefaultPopup(R.string.COM_SID_AN_UNKNOWN_ERROR_HAS_OCCURRED);
			break;
		default:
			this.showDefaultPopup(R.string.COM_SID_AN_UNKNOWN_ERROR_HAS_OCCURRED);
			break;
		}
	}
	
	/**
	 * Orders by start time descending, then by end time ascending, then by channel display number.
	 * For example, starts of 10:00 and 09:00 put 10:00 first; with equal starts, ends of 11:00 and
	 * 10:30 return 1, putting 10:30 first.
	 */
	class TimeDescendingSort implements Comparator<IvySchedule>{
		public int compare(IvySchedule origin, IvySchedule another){
			long originTime  =  DateUtil.getDate(origin.GetScheduleStartTime()).getTime();
			long anotherTime =  DateUtil.getDate(another.GetScheduleStartTime()).getTime();
			
			Logger.d("TimeDescendingSort", "Compare StartTime :: originTime: "+originTime+", anotherTime: "+anotherTime);
			 
			int nRet = 0;
			if ( originTime > anotherTime ) {
				nRet = -1;
			} else if ( originTime == anotherTime ) {
				// The signs here are the reverse of the start-time branch, so the end-time
				// tie-break runs in ascending order.
				originTime  =  DateUtil.getDate(origin.GetScheduleEndTime()).getTime();
				anotherTime =  DateUtil.getDate(another.GetScheduleEndTime()).getTime();
				Logger.d("TimeDescendingSort", "Compare EndTime :: originTime: "+originTime+", anotherTime: "+anotherTime);
				if ( originTime > anotherTime ) {
					nRet = 1;
				} else if ( originTime == anotherTime ){
					String originChannel = origin.GetChannel().GetDisplayNumber();
					String anotherChannel = another.GetChannel().GetDisplayNumber();
					Logger.d("TimeDescendingSort", "Compare ChNumber :: origin: "+originChannel+", another: "+anotherChannel);
					// This is a lexicographic String comparison, so channel "10" sorts before "9".
					nRet = originChannel.compareTo(anotherChannel);
				} else {
					nRet = -1;
				}
			} else {
				nRet = 1;
			}
			
			return nRet;
		}
	}
}
