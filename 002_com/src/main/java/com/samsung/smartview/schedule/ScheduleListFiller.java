/*
 * Fetches the TV's schedule list through a network action, sorts each returned schedule into
 * recording, viewing or other lists, and shows one of those lists in the fragment's adapter. The
 * constructor sends the first request, and the listener from getIvyEventListener sends another
 * when certain TV events arrive. The private response handler rebuilds the three lists on success
 * and redraws them under the adapter's current filter. Those lists are the state shared between
 * the handler and showScheduleList, and any error code other than success leaves both the lists
 * and the adapter unchanged.
 */
package com.samsung.smartview.schedule;

import android.content.Context;
import android.view.View;

import com.samsung.application.providers.IvyCoreEventListener;
import com.samsung.facade.DeviceFacade;
import com.samsung.ivyrequests.ivycoreaction.normal.IIvyCoreActions;
import com.samsung.ivyrequests.netactions.DefaultNetResponseHandler;
import com.samsung.ivyrequests.netactions.NetGetScheduleList;
import com.samsung.ivyrequests.netactions.NetHandler;
import com.samsung.ivyrequests.netactions.NetResponseHandler;
import com.samsung.smartview.schedule.ScheduleFragment.Filter;
import com.samsung.smartview.util.Logger;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.IvySchedule;
import com.sec.android.jni.met.ivy.PTEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class ScheduleListFiller {

	private static final String CLASS_NAME = ScheduleListFiller.class.getSimpleName();

	private IIvyCoreActions mIvyCoreActions = DeviceFacade
			.getDeviceFacadeInstance().getIvyCoreActions();
	/**
	 * Each schedule lands in exactly one of these three lists; mScheduleListResult takes every
	 * schedule whose filter is neither RECORDING nor VIEWING.
	 */
	private ArrayList<ScheduleInfo> mScheduleListViewing = new ArrayList<ScheduleInfo>();
	private ArrayList<ScheduleInfo> mScheduleListRecording = new ArrayList<ScheduleInfo>();
	private ArrayList<ScheduleInfo> mScheduleListResult = new ArrayList<ScheduleInfo>();
	private ScheduleListAdapter mScheduleListAdapter;
	private ScheduleFragment mScheduleFragment;
	private NetResponseHandler mNetResponseHandler = new ScheduleListFillerNetResponseHandler();

	private Context mContext;

	/**
	 * The adapter is read from mainView once here, so the fragment must have created it before
	 * this constructor runs. The list then fills later, when the request's response arrives.
	 */
	public ScheduleListFiller(View rootView, ScheduleFragment mainView) {
		scheduleFragment = mainView;
		mContext = rootView.getContext();
		mScheduleFragment = mainView;
		mScheduleListAdapter = mainView.getScheduleListAdapter();

		requestScheduleList();
	}

	public ScheduleListAdapter getScheduleListAdapter() {
		return mScheduleListAdapter;
	}

	/**
	 * Replaces the adapter's contents with one list rather than merging them, so any filter other
	 * than RECORDING or VIEWING shows mScheduleListResult.
	 */
	public void showScheduleList(Filter filter) {
		mScheduleListAdapter.setCurrentFilter(filter);
		mScheduleListAdapter.clear();

		switch (filter) {
		case RECORDING:
			mScheduleListAdapter.addAll(mScheduleListRecording);
			break;
		case VIEWING:
			mScheduleListAdapter.addAll(mScheduleListViewing);
			break;
		default:
			mScheduleListAdapter.addAll(mScheduleListResult);
			break;
		}
		// The visible rows have just changed, so the select-all checkbox and the action items are
		// refreshed to match.
		mScheduleFragment.setCbAllState(scheduleFragment.getAllUncheckedState());
		mScheduleFragment.setActionItemsEnable();

		Logger.d(CLASS_NAME, "show schedule " + filter + "list");
	}

	public ArrayList<ScheduleInfo> getScheduleListRecording() {
		return mScheduleListRecording;
	}

	public ArrayList<ScheduleInfo> getScheduleListViewing() {
		return mScheduleListViewing;
	}


	/**
	 * Returns at once; the schedules arrive later in handleSuccessNetResponse through
	 * mNetResponseHandler.
	 */
	public void requestScheduleList() {
		Logger.d(CLASS_NAME, "\t:: requestScheduleList");
		mIvyCoreActions.executeNetAction(NetGetScheduleList.class,
				mNetResponseHandler);
	}

	private ScheduleFragment scheduleFragment;

	private IvyCoreEventListener mIvyCoreEventListener = new IvyCoreEventListener() {

		@Override
		public void onReceiver(PTEvent event) {
			// TV view events 7 and 8 mean the schedule list changed on the TV
			switch (event.type) {
			// Any other event type, or any other param1 under this type, is ignored and triggers
			// no request.
			case 19810712:
				switch (event.param1) {
				case 7:
				case 8:
					Logger.d(CLASS_NAME, "IvyEventsTVView SCHEDULE_LIST_UPDATED");
					requestScheduleList();
					break;
				}
				break;
			}
		}

	};

	public IvyCoreEventListener getIvyEventListener() {
		return mIvyCoreEventListener;
	}



	private class ScheduleListFillerNetResponseHandler extends
	DefaultNetResponseHandler {


		@Override
		public void handleSuccessNetResponse(NetHandler sender,
				List<Object> objects) {

			if (sender instanceof NetGetScheduleList)
				handleNetGetScheduleListResponse(objects);
		};

		public void handleNetGetScheduleListResponse(List<Object> objects) {
			// Index 0 holds the error object, and on success index 1 holds a Vector of IvySchedule
			// objects.
			ICIvyError err = (ICIvyError) objects.get(0);
			Logger.d(CLASS_NAME, "handleNetGetScheduleListResponse",
					err.GetErrorCode().toString());
			switch (err.GetErrorCode()) {
			case SUCCESS_NOERROR:
				Vector<?> result = (Vector<?>) objects.get(1);
				int ScheduleCount = result.size();
				// All three lists are cleared before filling, so a repeated response replaces the
				// old entries instead of adding to them. For example, two recording schedules and
				// one viewing schedule give list sizes 2, 1 and 0.
				mScheduleListViewing.clear();
				mScheduleListRecording.clear();
				mScheduleListResult.clear();
				Logger.d(CLASS_NAME, "GET_SCHEDULE_LIST, schedule count = " + ScheduleCount);
				for (Object arrayObj : result) {
					IvySchedule schedule = (IvySchedule) arrayObj;
					ScheduleInfo scheduleItem = new ScheduleInfo(schedule,mContext);

					Filter filter = scheduleItem.getFilter();
					switch(filter) {
					case RECORDING:
						mScheduleListRecording.add(scheduleItem);
						break;
					case VIEWING:
						mScheduleListViewing.add(scheduleItem);
						break;
					default:
						mScheduleListResult.add(scheduleItem);
						break;
					}
				}
				// Reapplies the adapter's current filter, so the list the user is viewing stays
				// selected after the refresh.
				showScheduleList(mScheduleListAdapter.getCurrentFilter());
				mScheduleFragment.setCbAllState(scheduleFragment.getAllUncheckedState());
				mScheduleFragment.setActionItemsEnable();
				break;
			default:
				break;
			}
		}
	};
}
