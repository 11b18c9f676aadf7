/*
 * Shows the channel list as a full fragment on phones, backed by a ChannelPhoneViewController
 * created in onCreate. The controller receives the inflated view in onActivityCreated, subscribes
 * in onStart and unsubscribes in onStop. The options menu offers the exit-full-screen item instead
 * of the enter one. When its view is torn down while the activity keeps running, and it was opened
 * from full screen with a target fragment, it toggles that fragment's video size.
 */
package com.samsung.smartview.channellist;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.smartview.mainui.SmartViewFragment;
import com.samsung.smartview.util.ActionBarUtil;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.OptionsMenuUtil;
import com.sec.smartview.tz.R;

public class ChannelListPhone extends Fragment {

	private static final String CLASS_NAME = ChannelListPhone.class
			.getSimpleName();

	private ChannelViewController mController;
	/**
	 * The target fragment is captured in onCreate and must be a SmartViewFragment, or the cast in
	 * onDestroyView fails.
	 */
	private Fragment mFragment;
	private boolean mIsFromFullscreen;

	public ChannelViewController getController() {
		return mController;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFragment = getTargetFragment();
		// Reads the "screen state" argument, defaulting to false. An arguments bundle must be set
		// before this fragment is created.
		mIsFromFullscreen = getArguments().getBoolean(
				"screen state", false);
		setHasOptionsMenu(true);
		new ActionBarUtil(getActivity(), this).prepareFragmentBar();

		// The controller exists before any view does; it receives its view later, in
		// onActivityCreated.
		mController = new ChannelPhoneViewController(getActivity());
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		OptionsMenuUtil.inflateCommonMenu(menu, inflater);
		// The list always behaves as full screen here, so only the exit item is offered.
		menu.findItem(R.id.opt_menu_full_screen_enter).setVisible(false);
		menu.findItem(R.id.opt_menu_full_screen_exit).setVisible(true);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.d(CLASS_NAME, "onCreateView");
		return inflater.inflate(R.layout.channel_list_layout, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Logger.d(CLASS_NAME, "onViewCreated");
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onActivityCreated runs before onStart, so the controller holds its view before subscribe
		// is called.
		mController.setView(getView());
	}

	@Override
	public void onStart() {
		super.onStart();
		Logger.d(CLASS_NAME, "onStart");
		mController.subscribe();
	}

	@Override
	public void onStop() {
		super.onStop();
		Logger.d(CLASS_NAME, "onStop");
		// Unsubscribing here pairs each subscribe in onStart with one unsubscribe in onStop.
		mController.unSubscribe();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nothing is toggled while the activity is finishing, or when the list was not opened from
		// full screen.
		if (!getActivity().isFinishing() && mIsFromFullscreen
				&& mFragment != null) {
			((SmartViewFragment) mFragment).toggleVideoSize();
		}

	}
}
