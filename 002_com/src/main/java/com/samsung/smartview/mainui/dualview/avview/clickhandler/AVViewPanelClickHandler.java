/*
 * Handles touches on the virtual panel keys (colour, back, exit, record and transport) by sending
 * each key's id through CommandInfo. A single touch may first show a cancelable notice that
 * actions are delayed in dual-view mode; the touch is then replayed when that dialog is dismissed.
 * Whether the notice appears depends on the settings provider's "show again" value and the static
 * SmartViewHoldSingleTouchListener.isFirstTouch flag, which this class clears after showing it.
 * Holds act only on rewind and forward keys, passing the hold type along.
 */
package com.samsung.smartview.mainui.dualview.avview.clickhandler;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.samsung.application.providers.SettingsProvider;
import com.samsung.dialogs.SVDialog;
import com.samsung.dialogs.SVDialogListenerAdapter;
import com.samsung.dialogs.SVFragmentDialog;
import com.samsung.smartview.mainui.IClickHandler;
import com.samsung.smartview.mainui.SmartViewHoldSingleTouchListener;
import com.samsung.smartview.mainui.dualview.common.DualViewFragment;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.CommandInfo;
import com.samsung.smartview.util.Logger;
import com.sec.smartview.tz.R;

/**
 * Click handler class for Virtual Panels
 */
public class AVViewPanelClickHandler implements IClickHandler
{

	private static final String CLASS_NAME = AVViewPanelClickHandler.class.getSimpleName();

	// region Instance-variables:
	/** Settings provider. */
	private final SettingsProvider mSettingsProvider;

	private final DualViewFragment mViewFragment;

	// endregion

	public AVViewPanelClickHandler(Context context)
	{
		mSettingsProvider = new SettingsProvider(context);
		// The context must be an Activity, or this cast throws. The fragment must already be
		// attached under the tag.
		mViewFragment = (DualViewFragment) ((Activity) context).getFragmentManager().findFragmentByTag("dual_view_fragment");
	}

	@Override
	public void onSingleTouch(View aView)
	{
		final int id = aView.getId();
		Logger.v(CLASS_NAME, "onSingleTouch() method is called for view id " + id);

		// The same string id serves as the dialog text and as the key for the "show again"
		// setting.
		int resourceId = R.string.COM_EFFECT_OF_ACTIONS_DELAYED_DUAL_VIEW_MODE;
		// Power, volume, mute, source keys, the sliders and the container views never trigger the
		// notice. The notice shows only when the setting still allows it and this is the first
		// touch.
		if ((id != R.id.smart_view_power) && (id != R.id.dual_view_volume_minus) && (id != R.id.dual_view_volume_plus)
				&& (id != R.id.dual_view_mute) && (id != R.id.mbr_source_prev) && (id != R.id.mbr_source_next)
				&& (id != R.id.dual_view_more_slider) && (id != R.id.dual_view_more_slider_land)
				&& (id != R.id.panel_gesture_tab_host) && (id != R.id.buttons_holder) && (id != R.id.gesture_holder)
				&& (mSettingsProvider.getShowCancebleNotifAgain(resourceId)) && SmartViewHoldSingleTouchListener.isFirstTouch)
		{

			// The listener is set before the dialog is shown, so dismissing it replays this touch.
			// The id is final so the listener can capture it.
			SVDialog.getInstance().setDialogListener(new SVDialogListenerAdapter()
			{
				@Override
				public void onDismiss(SVFragmentDialog svFragmentDialog)
				{
					AVViewPanelClickHandler.this.handleSingleTouch(id);
				}
			});
			SVDialog.getInstance().showNotificationCancelableDialog(resourceId, mSettingsProvider);
			// Cleared right after showing, so later touches skip the notice even if the user kept
			// "show again" on.
			SmartViewHoldSingleTouchListener.isFirstTouch = false;
			return;
		}

		handleSingleTouch(id);
	}

	private void handleSingleTouch(int id)
	{
		Logger.v(CLASS_NAME, "handleSingleTouch() method is called for view id " + id);

		if (AppInfo.isFullScreenMode)
		{
			mViewFragment.restartTimerCheckController();
		}
		// Ids not listed here, including the ones excluded from the notice above, do nothing in
		// this handler.
		switch (id)
		{
			case R.id.dual_view_panel_a:
			case R.id.dual_view_panel_b:
			case R.id.dual_view_panel_c:
			case R.id.dual_view_panel_d:
			case R.id.dual_view_panel_back:
			case R.id.dual_view_panel_exit:
			case R.id.dual_view_panel_recording:
			case R.id.dual_view_panel_pause:
			case R.id.dual_view_panel_play:
			case R.id.dual_view_panel_stop:
			case R.id.dual_view_panel_rewind:
			case R.id.dual_view_panel_forward:
			case R.id.dual_view_panel_rewind_re:
			case R.id.dual_view_panel_forward_re:
				CommandInfo.sendCommandDirectly(id, 0);
			break;
		}
	}

	@Override
	public void onHoldTouch(View aView, int type)
	{
		final int id = aView.getId();
		Logger.v(CLASS_NAME, "onHoldTouch() method is called for view id " + id);

		if (AppInfo.isFullScreenMode)
		{
			mViewFragment.restartTimerCheckController();
		}
		switch (id)
		{
			case R.id.dual_view_panel_rewind:
			case R.id.dual_view_panel_forward:
			case R.id.dual_view_panel_rewind_re:
			case R.id.dual_view_panel_forward_re:
				// Only the four seek keys react to a hold, forwarding the hold type to
				// CommandInfo.
				CommandInfo.sendCommandDirectly(id, type);
			break;
		}
	}
}
