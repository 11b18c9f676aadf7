/*
 * Builds a list of recording lengths for a channel, shows it as a single-choice dialog and reports
 * the picked length in minutes, as text, to a callback. The list may start with an entry for the
 * current program and a user-defined entry, and then has fixed steps. The chosen length lives in
 * one field, which the initial selection, item clicks and the user input dialog all update; any
 * button on the list passes it on. Choosing the user entry opens a second dialog for free input,
 * which rewrites that entry's label and reopens the list.
 */
package com.samsung.smartview.channellist.recording;

import com.samsung.dialogs.SVDialog;
import com.samsung.dialogs.SVDialogListenerAdapter;
import com.samsung.dialogs.SVFragmentDialog;
import com.samsung.smartview.channellist.ChannelData;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.ResUtil;
import com.sec.android.jni.met.ivy.IvyChannel;
import com.sec.android.jni.met.ivy.IvyProgram;
import com.sec.smartview.tz.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RecordDurationDialog {

	private final String MINUTES = ResUtil
			.getString(R.string.COM_TV_SID_MINUTES);
	private final String CURRENT = ResUtil
			.getString(R.string.COM_SID_CURRENT_KR_HP);
	/**
	 * Equals the last fixed entry the loop builds (36 * 10 = 360), so getItemPosition finds it
	 * when there is no program entry.
	 */
	private final String DEFAULT_RECORD_TIME = "360 " + MINUTES;
	private final String USER = ResUtil.getString(R.string.COM_SID_USER);
	private ArrayList<String> mDurationsList = new ArrayList<String>();
	/**
	 * Minutes as text, with "0" for the current program entry; it carries over between calls to
	 * show until fillDurationsList sets it again.
	 */
	private String duration = "0";
	private OnChooseDuration onChooseDuration;
	private ChannelData mChannelData;
	// if isProgramInfoExist ==true, then program info option exist
	private boolean isProgramInfoExist;

	public void show(ChannelData channelData, OnChooseDuration onChooseDuration) {
		this.onChooseDuration = onChooseDuration;
		this.mChannelData = channelData;
		fillDurationsList();
	}

	private void fillDurationsList() {
		mDurationsList.clear();

		IvyProgram curProgram = mChannelData.getIvyProgram();
		// The program entry is offered only when a program exists and its title is not empty.
		isProgramInfoExist = curProgram != null
				&& !curProgram.GetProgTitle().isEmpty();
		if (isProgramInfoExist) {
			mDurationsList.add(CURRENT);
		}

		// With the program entry present the user entry sits at index 1, otherwise at index 0; the
		// input dialog writes to that index.
		if (AppInfo.deviceYear == 3) {
			mDurationsList.add(USER);
		}

		// Adds 36 entries, from 10 to 360 minutes in steps of 10.
		for (int i = 1; i < 37; i++) {
			mDurationsList.add((i * 10) + " " + MINUTES);
		}

		int itemPosition;
		if (isProgramInfoExist) {
			itemPosition = 0;
		} else {
			// Example: with no program but with a user entry, "360 minutes" is found at index 36
			// and the starting duration becomes "360".
			itemPosition = getItemPosition(DEFAULT_RECORD_TIME);
		}

		showChooseDurationDialog(itemPosition);
		// The starting duration comes from the preselected item, so pressing a button without
		// clicking an item sends that value.
		duration = extractDurationFromString(mDurationsList.get(itemPosition));
	}

	private int getItemPosition(String itemTitle) {
		return mDurationsList.indexOf(itemTitle);
	}

	private void showChooseDurationDialog(int checkedItem) {
		SVDialog.getInstance().setDialogListener(singleChoiceDialogListener);
		SVDialog.getInstance().showSingleChoiceDialog(
				ResUtil.getString(2131230856),
				mDurationsList.toArray(new String[0]), checkedItem,
				1);
	}

	private String extractDurationFromString(String durationItemString) {
		// This matches only text with at most one run of digits and returns that run, so "120
		// minutes" gives "120". CURRENT gives "0", as a click on it does; other text with no
		// digits gives "". Any other text keeps the previous duration.
		if (durationItemString.equals(CURRENT)) {
			return "0";
		}
		Pattern p = Pattern.compile("[^\\d]*(\\d*)[^\\d]*"); // extract
		Matcher m = p.matcher(durationItemString.trim());
		return m.matches() ? m.group(1) : duration;
	}

	SVDialogListenerAdapter singleChoiceDialogListener = new SVDialogListenerAdapter() {

		@Override
		public void onItemClick(SVFragmentDialog svFragmentDialog,
				int aPosition) {
			String clickedItem = mDurationsList.get(aPosition);
			// For the user entry, duration is first taken from its label and then the input dialog
			// opens; after an earlier input the label holds that number in parentheses.
			if (clickedItem.contains(CURRENT)) {
				duration = "0";
			} else {
				duration = extractDurationFromString(clickedItem);

				if (clickedItem.contains(USER)) {
					showUserInputDurationDialog();
				}
			}
		}

		@Override
		public void onButtonClick(SVFragmentDialog svFragmentDialog,
				int aButtonId) {
			// The button id is not checked, so every button on the list reports the current
			// duration and channel.
			onChooseDuration.onChooseDuration(mChannelData.getIvyChannel(),
					duration);
		}
	};

	private void showUserInputDurationDialog() {
		// Uses the second dialog instance, with its own listener, for the minutes input.
		SVDialog.getSecondInstance().setDialogListener(
				new SVDialogListenerAdapter() {

					@Override
					public void onButtonClick(
							SVFragmentDialog svFragmentDialog, int aButtonId) {
						switch (aButtonId) {
						case 0:
							// Duration takes the input even when it is null or blank; only a
							// non-blank value rewrites the user entry and reopens the list with it
							// checked.
							duration = svFragmentDialog.getMinutesInString();
							if (duration != null
									&& !duration.replace(" ", "").isEmpty()) {
								String userDuration = USER
										+ " ("
										+ duration
										+ " "
										+ ResUtil
												.getString(R.string.COM_TV_SID_MINUTES)
										+ ")";
								int index = isProgramInfoExist ? 1 : 0;
								mDurationsList.set(index, userDuration);

								showChooseDurationDialog(index);
							}
							break;

						case 1:
							// Button 1 restores the default selection and its duration, the same
							// way fillDurationsList chooses them, and reopens the list.
							int checkedItem;
							if (isProgramInfoExist) {
								checkedItem = 0;
							} else {
								checkedItem = getItemPosition(DEFAULT_RECORD_TIME);
							}
							duration = extractDurationFromString(mDurationsList
									.get(checkedItem));

							showChooseDurationDialog(checkedItem);
							break;

						default:
							break;
						}
					}
				});

		SVDialog.getSecondInstance().showInputRecordingTimeDialog();
	}

	/**
	 * Receives the channel and the chosen minutes as text, with "0" for the current program entry.
	 */
	interface OnChooseDuration {
		void onChooseDuration(IvyChannel recordChannel, String duration);
	}
}
