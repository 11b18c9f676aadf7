/*
 * Phone variant of the channel list controller. Sort order is chosen from a spinner, the mode
 * panel appears inside an SVDialog, and leaving the list pops the back stack. Spinner selections
 * go to sort, which updates mSortType and rebuilds the list only when the order actually changes.
 */
package com.samsung.smartview.channellist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.samsung.dialogs.SVDialog;
import com.samsung.dialogs.SVDialogListenerAdapter;
import com.samsung.dialogs.SVFragmentDialog;
import com.samsung.smartview.util.ResUtil;
import com.sec.smartview.tz.R;

public class ChannelPhoneViewController extends ChannelViewController {

	public ChannelPhoneViewController(Context context) {
		super(context);
	}

	@Override
	protected void initializeView(View view) {
		super.initializeView(view);
		// Spinner entries come from the channel_sort_spinner array. Position 0 means sort by
		// number and position 1 means sort by name, matching sort below.
		ArrayAdapter<CharSequence> sortAdapter = ArrayAdapter
				.createFromResource(mContext, R.array.channel_sort_spinner,
						R.layout.channel_list_spinner);
		sortAdapter
				.setDropDownViewResource(R.layout.channel_list_sort_drop_down_item);
		Spinner mSortListSpinner = (Spinner) view
				.findViewById(R.id.channel_list_sort_spinner);
		// A Spinner reports its initial selection once laid out. That first call reaches sort(0),
		// which does nothing if number order is already active.
		mSortListSpinner.setOnItemSelectedListener(mSortItemSelectedListener);
		mSortListSpinner.setAdapter(sortAdapter);
	}

	@Override
	protected void exitChannelList() {
		mContext.getSVLoader().performPopBackStackClick();
	}

	@Override
	protected void onModeClick(View v) {
		// Any dialog button dismisses the dialog. On dismiss, everything is removed from
		// mModeView's parent, so the view has no parent the next time it is shown; Android refuses
		// to add a view that already has one.
		SVDialog.getInstance().setDialogListener(new SVDialogListenerAdapter() {

			@Override
			public void onButtonClick(SVFragmentDialog aDialog, int aButtonId) {
				SVDialog.getInstance().dismissDialog();
			}

			@Override
			public void onDismiss(SVFragmentDialog aDialog) {
				((ViewGroup) mModeView.getParent()).removeAllViews();
			}
		});

		// The same mModeView instance is reused as the dialog content on every click.
		SVDialog.getInstance().showCustomViewDialog(mModeView,
				ResUtil.getString(R.string.COM_SID_MODE),
				R.style.modeChannelDialog);
	}

	@Override
	protected void hideModeView() {
		SVDialog.getInstance().dismissDialog();
	}

	@Override
	protected void onCategoryItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		applyCategoryChanges(position);

	}

	@Override
	protected void sort(int position) {
		// Positions beyond 1, or choosing the order already in effect, leave mSortType and the
		// list untouched.
		if (position == 0
				&& mSortType != ChannelViewController.SortType.SORT_TYPE_NUMBER) {
			mSortType = ChannelViewController.SortType.SORT_TYPE_NUMBER;
			updateChannelList();

		} else if (position == 1
				&& mSortType != ChannelViewController.SortType.SORT_TYPE_NAME) {
			mSortType = ChannelViewController.SortType.SORT_TYPE_NAME;
			updateChannelList();
		}

	}

	private AdapterView.OnItemSelectedListener mSortItemSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			sort(position);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};
}
