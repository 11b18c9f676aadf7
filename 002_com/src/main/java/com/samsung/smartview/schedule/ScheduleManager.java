/*
 * Runs the add, edit and delete flows for the schedule list. Before an add or edit view is built,
 * channels for the current filter's record type (viewing or recording) are fetched from the cached
 * channel actions and grouped by channel type into one shared table, which is handed to
 * EditScheduleView. On non-tablet devices the view is shown in a ScheduleViewsFragment pushed onto
 * the back stack. On tablets it is shown in an SVDialog. A button click always closes whichever
 * was used. After a schedule is added or deleted, the caller's ScheduleCbState is notified.
 */
package com.samsung.smartview.schedule;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.view.View;

import com.samsung.dialogs.SVDialog;
import com.samsung.dialogs.SVDialogListenerAdapter;
import com.samsung.dialogs.SVFragmentDialog;
import com.samsung.facade.DeviceFacade;
import com.samsung.ivyrequests.ivycoreaction.cached.ICachedChannelActions;
import com.samsung.smartview.schedule.cbstate.ScheduleCbState;
import com.samsung.smartview.util.ResUtil;
import com.samsung.smartview.util.ScheduleUtil;
import com.sec.android.jni.met.ivy.ICChannel;
import com.sec.android.jni.met.ivy.ICSchedule;
import com.sec.android.jni.met.ivy.IvyChannel;
import com.sec.android.jni.met.ivy.IvySchedule;
import com.sec.smartview.tz.R;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * Creating instance of this class manage scheduling, possibility to add,edit and
 * delete schedule.
 * 
 */
public class ScheduleManager {

	private ScheduleListAdapter mScheduleListAdapter;
	ScheduleListFiller mScheduleListFiller;

	private Context mContext;

	/**
	 * Shared table from channel type to its channels. It is cleared and refilled by
	 * divideChannelsByType each time a view is built, and the same instance is passed to
	 * EditScheduleView.
	 */
	private Hashtable<ICChannel.ChannelType, ArrayList<IvyChannel>> mDividedChannelList;

	private final ICachedChannelActions mCachedChannelActions = DeviceFacade.getDeviceFacadeInstance()
			.getCachedChannelActions();

	/**
	 * True on non-tablet devices; it decides both how the view is shown and how a click closes it.
	 */
	private final boolean mIsPortrait;

	ScheduleManager(Context context, ScheduleListFiller scheduleListFiller) {
		mContext = context;

		mScheduleListFiller = scheduleListFiller;
		mScheduleListAdapter = scheduleListFiller.getScheduleListAdapter();

		mDividedChannelList = new Hashtable<ICChannel.ChannelType, ArrayList<IvyChannel>>();
		mIsPortrait = !ResUtil.isTabletDevice();
	}

	/**
	 * Create add-schedule dialog.
	 */
	public void showAddScheduleDialog(final ScheduleCbState cbAllState) {
		ScheduleFragment.Filter filterState = mScheduleListAdapter.getCurrentFilter();

		String tittle;

		if (filterState == ScheduleFragment.Filter.VIEWING) {
			tittle = ResUtil.getString(R.string.COM_MAPP_ADD_SCHEDULE_VIEWING);
		} else {
			tittle = ResUtil.getString(R.string.COM_SID_ADD_SCHEDULE_RECORDING);
		}

		// With no channels for the filter's record type, only a message is shown and no add view
		// is created.
		if (!divideChannelsByType(filterState)) {
			SVDialog.getInstance().showTextDialog("",
					ResUtil.getString(R.string.COM_SID_NO_DIGITAL_CHANNELS_FOUND_MSG), 1);
			return;
		}
		final EditScheduleView addView = new EditScheduleView(mContext, Action.ADD, filterState,
				mDividedChannelList);

		View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the add button (or a view with id 0) saves the schedule and notifies
				// cbAllState; any other button just closes the view.
				switch (v.getId()) {
					case 0:
					case R.id.schedule_action_add:
						addView.addSchedule();
						cbAllState.addScheduleRecord();
						break;
					default:
						break;
				}
				// Closing must match how the view was opened: the fragment is popped from the back
				// stack, or the dialog is dismissed.
				if (mIsPortrait) {
					removeFragment();
				} else {
					SVDialog.getInstance().dismissDialog();
				}
			}
		};

		String mLeftButtonText = ResUtil.getString(2131230804);
		String mRightButonText = ResUtil.getString(2131230805);

		if (mIsPortrait) {
			final ScheduleViewsFragment fragment = new ScheduleViewsFragment();
			// The center button text is null, so ScheduleViewsFragment hides that button.
			fragment.setValues(addView, tittle, mLeftButtonText, null, mRightButonText, onClickListener);
			fragment.showFragment(mContext);
		} else {
			SVDialog.getInstance().showCustomViewDialog(addView, tittle, mLeftButtonText, mRightButonText, null,
					onClickListener, ResUtil.getDimension(R.dimen.dimen_463dp_h),
					ResUtil.getDimension(R.dimen.dimen_463dp_h));
		}
	}

	/**
	 * Create edit-schedule dialog.
	 */
	public void showEditScheduleDialog(final ScheduleCbState cbAllState) {

		ScheduleFragment.Filter filterState = mScheduleListAdapter.getCurrentFilter();

		String tittle;

		if (filterState == ScheduleFragment.Filter.VIEWING) {
			tittle = ResUtil.getString(R.string.COM_SID_EDIT_SCHEDULE_VIEWING);
		} else {
			tittle = ResUtil.getString(R.string.COM_SID_EDIT_SCHEDULE_RECORDING);
		}

		// Rebuilds the channel table for the current filter before the edit view reads it.
		divideChannelsByType(filterState);

		// The first checked schedule is the one edited, so at least one schedule must be checked
		// when this is called.
		final EditScheduleView addView = new EditScheduleView(mContext, Action.EDIT, filterState, mDividedChannelList,
				mScheduleListAdapter.getCheckedSchedules().get(0));

		View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case 0:
					case R.id.schedule_action_add:
						addView.addSchedule();
						cbAllState.addScheduleRecord();
						break;
					default:
						break;
				}
				if (mIsPortrait) {
					removeFragment();
				} else {
					SVDialog.getInstance().dismissDialog();
				}
			}
		};

		String mLeftButtonText = ResUtil.getString(2131230804);
		String mRightButonText = ResUtil.getString(2131230805);

		if (mIsPortrait) {
			final ScheduleViewsFragment fragment = new ScheduleViewsFragment();
			fragment.setValues(addView, tittle, mLeftButtonText, null, mRightButonText, onClickListener);
			fragment.showFragment(mContext);
		} else {
			SVDialog.getInstance().showCustomViewDialog(addView, tittle, ResUtil.getString(2131230804),
					ResUtil.getString(2131230805), null, onClickListener,
					ResUtil.getDimension(R.dimen.dimen_463dp_h), ResUtil.getDimension(R.dimen.dimen_463dp_h));
		}
	}

	enum Action {
		ADD, EDIT
	}

	/**
	 * Delete checked schedule.
	 */
	public void deleteCheckedSchedules(final ScheduleCbState cbState) {
		// Only button id 0 cancels the checked schedules; any other button leaves them unchanged.
		SVDialogListenerAdapter listener = new SVDialogListenerAdapter() {
			@Override
			public void onButtonClick(SVFragmentDialog aFragmentDialog, int aButtonId) {
				if (aButtonId == 0) {
					Vector<IvySchedule> checkedSchedules = mScheduleListAdapter.getCheckedSchedules();

					ScheduleUtil.cancelSchedules(checkedSchedules);

					// Only in the RESULT filter is the list requested again after cancelling.
					if (mScheduleListAdapter.getCurrentFilter() == ScheduleFragment.Filter.RESULT) {
						mScheduleListFiller.requestScheduleList();
					}
					cbState.deleteScheduleRecord();
				}
			}
		};

		// The listener is set before the dialog is shown so that this dialog's button click
		// reaches it.
		SVDialog.getInstance().setDialogListener(listener);
		SVDialog.getInstance().showTextDialog("", ResUtil.getString(R.string.COM_TV_SID_DELETE_SELECTED_ITEMS),
				2);
	}

	/**
	 * Gets all the channels list needed for adding schedules and groups them
	 * by channel type.
	 * 
	 * @return Returns true if any channels were found, else returns false.
	 */
	private boolean divideChannelsByType(ScheduleFragment.Filter filterState) {

		// Cleared first so that channels grouped for a previous filter do not remain.
		mDividedChannelList.clear();

		Vector<IvyChannel> chList = new Vector<IvyChannel>();
		if (filterState == ScheduleFragment.Filter.VIEWING) {
			mCachedChannelActions.getChannelListForSchedule(chList, ICSchedule.RecordType.TIMER_VIEWING);
		} else {
			mCachedChannelActions.getChannelListForSchedule(chList, ICSchedule.RecordType.TIMER_RECORDING);
		}
		if (!chList.isEmpty()) {
			for (IvyChannel channel : chList) {
				// Appends each channel to its type's list, creating the list on first use. For
				// example, channels A (type X), B (type Y) and C (type X) give X → [A, C] and Y →
				// [B].
				ArrayList<IvyChannel> channels = mDividedChannelList.get(channel.GetChannelType());
				if (channels == null) {
					channels = new ArrayList<IvyChannel>();
				}
				channels.add(channel);
				mDividedChannelList.put(channel.GetChannelType(), channels);
			}
			return true;
		}
		return false;
	}

	/**
	 * Removes currently shown fragment from screen.
	 */
	private void removeFragment() {
		// mContext must be an Activity. This pops the top back-stack entry at once, which is the
		// fragment pushed by ScheduleViewsFragment.showFragment.
		FragmentManager fm = ((Activity) mContext).getFragmentManager();
		fm.popBackStackImmediate();
	}
}
