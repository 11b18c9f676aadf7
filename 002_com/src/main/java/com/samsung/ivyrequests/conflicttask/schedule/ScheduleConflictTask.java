/*
 * Asks the user how to resolve clashes between existing schedules and a new schedule described by
 * ScheduleParams, then frees the slot and adds the new schedule. A caller passes the conflicting
 * schedules to showScheduleConflictDialog, which keeps them in mScheduleConflictList for the click
 * listeners. A single conflict gets a text dialog naming both schedules, while several go to the
 * inherited list dialog. Picking a schedule cancels it with mNetResponseHandler as the callback,
 * and a successful NetDeleteSchedules response then triggers addNewSchedule. Subclasses can change
 * the descriptions and the way the new schedule is added.
 */
package com.samsung.ivyrequests.conflicttask.schedule;

import com.samsung.dialogs.ISVDialog;
import com.samsung.dialogs.IvyActionSvDialogProxy;
import com.samsung.dialogs.SVDialogListenerAdapter;
import com.samsung.dialogs.SVFragmentDialog;
import com.samsung.facade.DeviceFacade;
import com.samsung.ivyrequests.conflicttask.ConflictTask;
import com.samsung.ivyrequests.netactions.DefaultNetResponseHandler;
import com.samsung.ivyrequests.netactions.NetAddSchedule;
import com.samsung.ivyrequests.netactions.NetDeleteSchedules;
import com.samsung.ivyrequests.netactions.NetHandler;
import com.samsung.smartview.schedule.ScheduleInfo;
import com.samsung.smartview.util.ResUtil;
import com.samsung.smartview.util.ScheduleUtil;
import com.sec.android.jni.met.ivy.ICElement;
import com.sec.android.jni.met.ivy.ICSchedule;
import com.sec.android.jni.met.ivy.IvySchedule;
import com.sec.android.jni.met.ivy.ScheduleParams;
import com.sec.smartview.tz.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Resolves conflicts between a new schedule and already existing schedules
 */
public class ScheduleConflictTask extends ConflictTask {
	/**
	 * Shared with subclasses, which use it for the application context when building ScheduleInfo
	 * descriptions.
	 */
	protected DeviceFacade mDeviceFacade = DeviceFacade
			.getDeviceFacadeInstance();
	/**
	 * Set by showScheduleConflictDialog and indexed by both click listeners, so it must be set
	 * before any click arrives.
	 */
	private Vector<IvySchedule> mScheduleConflictList;
	/**
	 * Parameters of the new schedule: their record type picks the single-conflict message, and
	 * addNewSchedule submits them.
	 */
	protected ScheduleParams mScheduleParams;

	public ScheduleConflictTask(ScheduleParams ivyScheduleParams) {
		mScheduleParams = ivyScheduleParams;
	}

	/**
	 * Shows conflict schedule list
	 * 
	 * @param scheduleConflictList conflicting schedules
	 */
	public void showScheduleConflictDialog(Vector<IvySchedule> scheduleConflictList) {
		this.mScheduleConflictList = scheduleConflictList;
		// Exactly one conflict gets a descriptive text dialog. Zero or several conflicts go to the
		// list dialog, and an empty vector becomes an empty array.
		if (scheduleConflictList.size() == 1) {
			showOneScheduleConflictDialog(scheduleConflictList.get(0));
		} else {
			showConflictListDialog(svDialogListenerAdapter,
					(ICElement[])scheduleConflictList.toArray(new ICElement[0]));
		}
	}
	
	/**
	 * if we have only 1 conflicting schedule, we show a message describing the
	 * conflicting schedule and the new one
	 * @param ivySchedule the conflicting schedule
	 */
	private void showOneScheduleConflictDialog(IvySchedule ivySchedule) {
		ISVDialog dialog = IvyActionSvDialogProxy
				.getUserInstance(IvyActionSvDialogProxy.IvyActionDialogType.NET_DIALOG);
		dialog.setDialogListener(svOneScheduleDialogListenerAdapter);
		// The message depends on the new schedule's record type, and both format strings get the
		// conflict description first and the new one second. For any other record type the
		// listener is set but no dialog is shown.
		if (mScheduleParams.GetRecordType() == ICSchedule.RecordType.TIMER_VIEWING) {
			dialog.showTextDialog("", String.format(ResUtil.getString(R.string.COM_MAPP_MIX_ALREADY_SCHEDULED_VIEWING_MSG), 
							getConflictScheduleDescription(ivySchedule), getNewScheduleDescription(mScheduleParams)), 2);
		} else if (mScheduleParams.GetRecordType() == ICSchedule.RecordType.TIMER_RECORDING) {
			dialog.showTextDialog("", String.format(ResUtil.getString(R.string.COM_MAPP_MIX_DO_YOU_WANT_TO_STOP_RECORDING_MSG), 
							getConflictScheduleDescription(ivySchedule), getNewScheduleDescription(mScheduleParams)), 2);
		}
	}

	/**
	 * generates description for schedule: channel number, channel name and time range
	 */
	protected String getConflictScheduleDescription(IvySchedule ivySchedule) {
		// Joins number, name and time range with single spaces, e.g. channel 118 named 1TV gives
		// "118 1TV " followed by the range text.
		ScheduleInfo si = new ScheduleInfo(ivySchedule,
				mDeviceFacade.getGlobalApplicationContext());
		StringBuilder str = new StringBuilder(String.valueOf(si
				.mChannelNumber));
		str.append(" ").append(si.mChannelName);
		str.append(" ").append(si.mTimeFromTo);
		return str.toString();
	}

	/**
	 * cancels the selected schedule if several conflicts
	 */
	private SVDialogListenerAdapter svDialogListenerAdapter = new SVDialogListenerAdapter() {
		@Override
		public void onItemClick(SVFragmentDialog svFragmentDialog,
				int aPosition) {
			// Positions are treated as one-based, so position 1 cancels the first conflict in the
			// stored list.
			ScheduleUtil.cancelSchedule(mScheduleConflictList.get(aPosition-1),
					mNetResponseHandler);
			svFragmentDialog.dismiss();
		}
	};
	
	/**
	 * cancels the conflicting schedule if only one conflict
	 */
	private SVDialogListenerAdapter svOneScheduleDialogListenerAdapter = new SVDialogListenerAdapter() {
		@Override
		public void onButtonClick(SVFragmentDialog dialog, int aButtonId) {
			// Only button 0 cancels the single conflict and dismisses the dialog; any other button
			// id does nothing here.
			if (aButtonId == 0) {
				ScheduleUtil.cancelSchedule(mScheduleConflictList.get(0),
						mNetResponseHandler);
				dialog.dismiss();
			}
		}
	};

	/**
	 * generates description for icon and TextView
	 * 
	 * @param conflictItem
	 * @return resource image
	 * @return channel number
	 * @return channel name
	 * @return schedule time range
	 */
	@Override
	public Map<String, Object> generateConflictItemDescription(ICElement conflictItem) {
		Map<String, Object> map = new HashMap<String, Object>();
		ScheduleInfo si = new ScheduleInfo((IvySchedule)conflictItem, 
				mDeviceFacade.getGlobalApplicationContext());
		// Green icon for TIMER_VIEWING and red for every other record type. The PROGRAM_NAME key
		// carries the time range here, not a title.
		map.put("IMAGE_RESOURCE",
				((IvySchedule)conflictItem).GetRecordType() == ICSchedule.RecordType.TIMER_VIEWING ? 
						R.drawable.n_icon_ch_clock_green
						: R.drawable.n_icon_ch_clock_red);
		map.put("CHANNEL_NUMBER", si.mChannelNumber);
		map.put("CHANNEL_NAME", si.mChannelName);
		map.put("PROGRAM_NAME", si.mTimeFromTo);
		return map;
	}
	
	/**
	 * generates description for new schedule. example: "118 1TV"
	 */
	protected String getNewScheduleDescription(ScheduleParams ivyScheduleParams) {
		// Unlike the conflict description, no time range is added, and subclasses append to this
		// result.
		StringBuilder str = new StringBuilder(String.valueOf(ivyScheduleParams
				.GetChannel().GetDisplayNumber()));
		str.append(" ").append(ivyScheduleParams.GetChannel().GetDisplayName());
		return str.toString();
	}

	/**
	 * The default success handling runs first. The add is chained only after a delete succeeds, so
	 * the new schedule is submitted once its conflict is gone. Success from any other action,
	 * including the add itself, ends the chain.
	 */
	private DefaultNetResponseHandler mNetResponseHandler = new DefaultNetResponseHandler() {
		@Override
		public void handleSuccessNetResponse(NetHandler sender,
				List<Object> result) {
			super.handleSuccessNetResponse(sender, result);
			if (sender instanceof NetDeleteSchedules) {
				addNewSchedule();
			}
		}
	};

	protected void addNewSchedule() {
		// Submits NetAddSchedule through the facade with the stored params as its only argument;
		// subclasses override this when the schedule comes from a program.
		mDeviceFacade.executeNetAction(NetAddSchedule.class, true, null,
				new Object[] { mScheduleParams });
	}
}
