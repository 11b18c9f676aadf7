/*
 * Tablet variant of the channel list controller. It keeps the sort options in a ListView opened by
 * a sort button, toggles the mode panel in place, shows the current order's name in a text view,
 * and exits by dismissing the host dialog. The sort list container and the mode holder each get a
 * ChannelLayoutTransition. LayoutTransition also runs its appearing and disappearing animators
 * when a child's visibility changes, so the visibility toggles here slide the sort list in from
 * the right and the mode panel in from the left.
 */
package com.samsung.smartview.channellist;

import android.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sec.smartview.tz.R;

public class ChannelTabletViewController extends ChannelViewController {

	private ListView mSortListView;
	private View mCategoryHolder;
	private TextView mCategorySortText;
	/**
	 * This dialog is dismissed when the user leaves the channel list.
	 */
	private final DialogFragment mDialogFragment;

	public ChannelTabletViewController(DialogFragment dialogFragment) {
		// dialogFragment must already be attached to its activity; ChannelListTablet creates this
		// controller in onCreate.
		super(dialogFragment.getActivity());
		this.mDialogFragment = dialogFragment;
	}

	@Override
	protected void initializeView(View view) {
		super.initializeView(view);
		ArrayAdapter<CharSequence> sortAdapter = ArrayAdapter
				.createFromResource(mContext,
						R.array.CHANNEL_LIST_SORT_TYPE,
						R.layout.channel_list_sort_item);
		mSortListView = (ListView) view.findViewById(R.id.channel_list_sort_view);
		mSortListView.setOnItemClickListener(mSortItemClickListener);
		mSortListView.setAdapter(sortAdapter);
		// The number entry at position 0 starts checked.
		mSortListView.setItemChecked(0, true);
		view.findViewById(R.id.channel_list_sort_button).setOnClickListener(
				mOnSortClickListener);
		mCategorySortText = (TextView) view
				.findViewById(R.id.channel_list_category_sort_type_text);
		// configureAnimation uses mSortListView, so it must run after that field is assigned
		// above.
		configureAnimation(view);
	}

	private void configureAnimation(View view) {
		mSortListView.setPivotX(239);
		ViewGroup sortListContainer = (ViewGroup) view
				.findViewById(R.id.channel_list_sort_view_container);
		// A non-reverted transition brings the sort list in from the right and sends it back out
		// that way.
		sortListContainer.setLayoutTransition(new ChannelLayoutTransition(false));
		mCategoryHolder = view
				.findViewById(R.id.channel_list_mode_view_animated_holder);
		((ViewGroup) mCategoryHolder)
				.setLayoutTransition(new ChannelLayoutTransition(true));
		// The mode view pivots about its left edge.
		mModeView.setPivotX(0);
	}

	@Override
	protected void exitChannelList() {
		mDialogFragment.dismiss();
	}

	@Override
	protected void onModeClick(View v) {
		// INVISIBLE keeps the panel's space in the layout while it is hidden.
		int visibility = mModeView.getVisibility() == View.VISIBLE ? View.INVISIBLE
				: View.VISIBLE;
		mModeView.setVisibility(visibility);
	}

	@Override
	protected void hideModeView() {
		mModeView.setVisibility(View.INVISIBLE);
	}
	@Override
	protected void onCategoryItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		applyCategoryChanges(position);

	}

	@Override
	protected void sort(int position) {
		// Behaves like the phone version but also relabels the category text. For example,
		// position 1 shows the abbreviated name label and rebuilds the list, unless name order is
		// already active.
		if (position == 0
				&& mSortType != ChannelViewController.SortType.SORT_TYPE_NUMBER) {
			mSortType = ChannelViewController.SortType.SORT_TYPE_NUMBER;
			mCategorySortText.setText(R.string.COM_TV_NUMBER);
			updateChannelList();

		} else if (position == 1
				&& mSortType != ChannelViewController.SortType.SORT_TYPE_NAME) {
			mSortType = ChannelViewController.SortType.SORT_TYPE_NAME;
			mCategorySortText.setText(R.string.COM_TV_NAME_ABBREV);
			updateChannelList();
		}

	}

	private AdapterView.OnItemClickListener mSortItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			sort(position);
			// The list hides after any pick, even one that left the order unchanged.
			mSortListView.setVisibility(View.INVISIBLE);

		}
	};

	protected View.OnClickListener mOnSortClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The button hides the list with GONE, while picking an item uses INVISIBLE. Either
			// way the next click shows the list again, because only VISIBLE is tested.
			int visibility = mSortListView.getVisibility() == View.VISIBLE ? View.GONE
					: View.VISIBLE;
			mSortListView.setVisibility(visibility);
		}
	};
}
