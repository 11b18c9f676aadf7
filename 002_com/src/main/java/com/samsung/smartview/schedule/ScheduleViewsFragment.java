/*
 * Full-screen host for a view passed in through setValues, used in place of a dialog on non-tablet
 * devices. setValues must run before showFragment, because onCreateView returns the stored view.
 * showFragment adds the fragment to the activity root with a back-stack entry. While it is shown,
 * the fragment sets the action bar title and relabels the activity's three schedule action buttons
 * with its own texts and listener. onDestroyView restores the main bar and resets those buttons
 * from the ScheduleFragment tagged "schedule_fragment".
 */
package com.samsung.smartview.schedule;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.samsung.smartview.fragments.FragmentTransactionHelper;
import com.samsung.smartview.util.ActionBarUtil;
import com.samsung.smartview.util.ResUtil;
import com.sec.smartview.tz.R;

public class ScheduleViewsFragment extends Fragment {

	private View mView;

	private String mActionBarTitle;

	private ActionBarUtil mBarUtil;
	private CheckedTextView mBtnLeft;
	private CheckedTextView mBtnCenter;
	private CheckedTextView mBtnRight;

	private String mLeftButtonText;
	private String mCenterButtonText;
	private String mRightButonText;

	private View.OnClickListener mOnClickListener;

	/**
	 * A null button text hides that button when the view is created.
	 */
	public void setValues(View view, String title, String leftBtnText, String centerBtnTxt, String rightBtnTxt,
			View.OnClickListener onClickListener) {
		mView = view;
		mActionBarTitle = title;
		mLeftButtonText = leftBtnText;
		mCenterButtonText = centerBtnTxt;
		mRightButonText = rightBtnTxt;
		mOnClickListener = onClickListener;
	}

	public void showFragment(Context context) {
		FragmentTransactionHelper transactionHelper = FragmentTransactionHelper.getInstance();
		// Added with a back-stack entry, so popping the back stack removes it.
		transactionHelper.showFragmentWithStackInTransaction((Activity) context, R.id.smart_view_activity_root,
				"schedule_fragment_manager", this, "com.samsung.smartview.schedule.SHOW_ADD_SCHEDULE_TRANSACTION");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Without a view from setValues, for example after the system recreates the fragment,
		// nothing is shown.
		if (mView == null) {
			return null;
		}
		mView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes touches whose y is at most the display width minus the
				// 77dp dimension. Touches below that pass through.
				return (event.getY() <= (ResUtil.getDisplayMetrics().widthPixels - (ResUtil
						.getDimension(R.dimen.dimen_77dp_h))));
			}
		});

		return mView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mBarUtil = new ActionBarUtil(getActivity(), this);
		mBarUtil.prepareFragmentBar();
		mBarUtil.setTitle(mActionBarTitle);

		// These buttons are looked up in the activity, not in this fragment's view, so they are
		// the shared action buttons that returnButtons later restores.
		mBtnLeft = (CheckedTextView) getActivity().findViewById(R.id.schedule_action_add);
		mBtnCenter = (CheckedTextView) getActivity().findViewById(R.id.schedule_action_edit);
		mBtnRight = (CheckedTextView) getActivity().findViewById(R.id.schedule_action_delete);
		manageButtons(mLeftButtonText, mCenterButtonText, mRightButonText, mOnClickListener);
	}

	@Override
	public void onDestroyView() {
		// A null mBarUtil means onViewCreated never ran, so there is no bar or button state to
		// restore.
		if (mBarUtil != null) {
			mBarUtil.revertToMainBar();
			returnButtons();
		}
		super.onDestroyView();
	}

	/**
	 * Set parameters for specified button, and enable it .if button text is not
	 * null.
	 */
	private void setButtonParams(CheckedTextView button, String btnText, View.OnClickListener buttonsListener) {
		if (btnText != null) {
			button.setText(btnText);
			button.setOnClickListener(buttonsListener);
			button.setVisibility(View.VISIBLE);
			button.setEnabled(true);
		} else {
			// GONE removes the button from the layout instead of leaving empty space.
			button.setVisibility(View.GONE);
		}
	}

	/**
	 * Set parameters for buttons.
	 */
	private void manageButtons(String leftButtonText, String centerButtonText, String rightButonText,
			View.OnClickListener buttonsListener) {
		setButtonParams(mBtnLeft, leftButtonText, buttonsListener);
		setButtonParams(mBtnCenter, centerButtonText, buttonsListener);
		setButtonParams(mBtnRight, rightButonText, buttonsListener);
	}

	/**
	 * This method return all buttons to its normal state.
	 */
	private void returnButtons() {

		// Labels and the click listener are restored from the schedule list fragment; if it is not
		// found, the buttons keep this fragment's settings.
		ScheduleFragment scheduleFragment = (ScheduleFragment) getFragmentManager().findFragmentByTag(
				"schedule_fragment");
		if (scheduleFragment != null) {
			manageButtons(ResUtil.getString(R.string.COM_TV_SID_ADD_SCHEDULE),
					ResUtil.getString(R.string.COM_SID_EDIT), ResUtil.getString(R.string.COM_SID_DELETE),
					scheduleFragment.mOnClickListener);

			// In the RESULT filter, add and edit stay hidden and only delete is shown.
			if (scheduleFragment.getScheduleListAdapter().getCurrentFilter() == ScheduleFragment.Filter.RESULT) {
				mBtnLeft.setVisibility(View.GONE);
				mBtnCenter.setVisibility(View.GONE);
			}
			scheduleFragment.setActionItemsEnable();
		}
	}
}
