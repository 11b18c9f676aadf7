/*
 * Shows conflicting elements in a list dialog with an OK button; subclasses turn each element into
 * a row map, and the dialog binds the map's keys to the views of conflict_dialog_item. The shorter
 * overload only adds a default title.
 */
package com.samsung.ivyrequests.conflicttask;

import com.samsung.dialogs.ISVDialog;
import com.samsung.dialogs.IvyActionSvDialogProxy;
import com.samsung.dialogs.SVDialogListener;
import com.samsung.smartview.util.ResUtil;
import com.sec.android.jni.met.ivy.ICElement;
import com.sec.smartview.tz.R;

import java.util.ArrayList;
import java.util.Map;

public abstract class ConflictTask {

	protected final String IMAGE_RESOURCE = "IMAGE_RESOURCE";
	protected final String CHANNEL_NUMBER = "CHANNEL_NUMBER";
	protected final String CHANNEL_NAME = "CHANNEL_NAME";
	protected final String PROGRAM_NAME = "PROGRAM_NAME";

	/**
	 * Show this dialog when several channels/events/timers tries to interfere
	 * another one
	 */
	public void showConflictListDialog(SVDialogListener listener, String title, ICElement... conflictList) {
		ISVDialog dialog = IvyActionSvDialogProxy.getUserInstance(IvyActionSvDialogProxy.IvyActionDialogType.NET_DIALOG);
		dialog.setDialogListener(listener);
		// Keys and view ids pair by index, so CHANNEL_NUMBER fills the time view and
		// IMAGE_RESOURCE the status view; keep both arrays in the same order.
		String[] from = new String[] { IMAGE_RESOURCE, CHANNEL_NUMBER, CHANNEL_NAME, PROGRAM_NAME };
		int[] to = new int[] { R.id.channel_list_item_status, R.id.channel_list_item_time,
				R.id.channel_list_item_title, R.id.channel_list_item_program_title };

		dialog.showListDialog(null, title, generateConflictList(conflictList), from, to, null, ResUtil.getString(R.string.COM_OK_ALTMSG),
				null, R.layout.conflict_dialog_item);
	}

	public void showConflictListDialog(SVDialogListener listener, ICElement... conflictList) {
		showConflictListDialog(listener,
				ResUtil.getString(R.string.COM_ALREADY_TWO_PROGRAMS_SCHEDULED_TO_VIEW_OR_RECORD), conflictList);
	}

	protected ArrayList<Map<String, Object>> generateConflictList(ICElement... conflictList) {
		// One row per element, in argument order; an empty call gives an empty list.
		ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>(conflictList.length);

		for (ICElement s : conflictList) {
			data.add(generateConflictItemDescription(s));
		}

		return data;
	}

	/**
	 * Only values stored under the four key constants reach the dialog's views.
	 */
	protected abstract Map<String, Object> generateConflictItemDescription(ICElement conflictItem);
}
