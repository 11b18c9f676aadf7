/*
 * Shows the channel list as a dialog on tablets, using the same layout as the phone screen. It
 * drives a ChannelTabletViewController through the same order of calls: the view is handed over in
 * onActivityCreated, then subscribe runs in onStart and unSubscribe in onStop. The list button
 * closes the dialog.
 */
package com.samsung.smartview.channellist;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.smartview.util.Logger;
import com.sec.smartview.tz.R;

public class ChannelListTablet extends DialogFragment {

	private static final String CLASS_NAME = ChannelListTablet.class
			.getSimpleName();

	private ChannelViewController mController;

	public ChannelViewController getController() {
		return mController;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The controller is given this fragment so that its exit can dismiss the dialog. The
		// activity is already attached during onCreate, which the controller's constructor relies
		// on.
		mController = new ChannelTabletViewController(this);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Logger.d(CLASS_NAME, "onCreateDialog");
		// The dialog only provides the themed window; its content is the view returned by
		// onCreateView.
		return new Dialog(getActivity(), R.style.smartViewThemeChannelDialog);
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
		mController.setView(getView());
		// The channel list button closes the dialog directly.
		getView().findViewById(R.id.channel_list_button).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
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
		mController.unSubscribe();
	}

}
