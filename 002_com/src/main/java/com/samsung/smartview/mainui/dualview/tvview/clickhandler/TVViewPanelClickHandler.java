/*
 * Handles taps and holds on the dual-view panel keys and sends each one as a device command. A tap
 * may first trigger a one-time cancelable notice. This happens when the id is outside an exempt
 * set, the setting for that notice is on and the shared first-touch flag is set: the notice is
 * shown, the flag is cleared and the action runs only when the dialog is dismissed.
 * handleSingleTouch chooses direct or source-aware sending from source matching and
 * AppInfo.deviceYear, and holds repeat only the rewind and forward keys.
 */
package com.samsung.smartview.mainui.dualview.tvview.clickhandler;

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
import com.samsung.smartview.util.MWUtil;
import com.sec.smartview.tz.R;

public class TVViewPanelClickHandler implements IClickHandler {

	private static final String CLASS_NAME = TVViewPanelClickHandler.class.getSimpleName();
	private final DualViewFragment mViewFragment;
	private final SettingsProvider mSettingsProvider;

	public TVViewPanelClickHandler(Context aContext) {
		mSettingsProvider = new SettingsProvider(aContext);
		// The Context must be an Activity hosting a DualViewFragment tagged "dual_view_fragment";
		// otherwise the cast fails.
		mViewFragment = (DualViewFragment)((Activity)aContext).getFragmentManager().findFragmentByTag("dual_view_fragment");
	}

	@Override
	public void onSingleTouch(View aView) {
		final int id = aView.getId();
		Logger.v(CLASS_NAME, "onSingleTouch() method is called for view id " + id);
		// Power, volume, mute, source stepping, the more sliders and the container views never
		// trigger the notice and run at once.
		if (id != R.id.smart_view_power && id != R.id.dual_view_volume_minus && id != R.id.dual_view_volume_plus && id != R.id.dual_view_mute
				&& id != R.id.mbr_source_prev && id != R.id.mbr_source_next && id != R.id.dual_view_more_slider && id != R.id.dual_view_more_slider_land
				&& id != R.id.panel_gesture_tab_host && id != R.id.buttons_holder && id != R.id.gesture_holder
				&& mSettingsProvider.getShowCancebleNotifAgain(R.string.COM_EFFECT_OF_ACTIONS_DELAYED_DUAL_VIEW_MODE)
				&& SmartViewHoldSingleTouchListener.isFirstTouch) {
			// Installed before the dialog is shown, so dismissal by any means replays the pressed
			// id through handleSingleTouch.
			SVDialog.getInstance().setDialogListener(new SVDialogListenerAdapter() {
				@Override public void onDismiss(SVFragmentDialog aDialog) {
					handleSingleTouch(id);
				}
			});
			SVDialog.getInstance().showNotificationCancelableDialog(
					R.string.COM_EFFECT_OF_ACTIONS_DELAYED_DUAL_VIEW_MODE, mSettingsProvider);
			// The flag is a static field on SmartViewHoldSingleTouchListener, so clearing it
			// suppresses the notice for later taps here and for any other reader of that field.
			SmartViewHoldSingleTouchListener.isFirstTouch = false;
		} else {
			handleSingleTouch(id);
		}
	}

	private void handleSingleTouch(int id) {
		Logger.v(CLASS_NAME, "handleSingleTouch() method is called for view id " + id);
		// The full-screen timer restarts for every tap that reaches this point, including ids the
		// switch ignores.
		if (AppInfo.isFullScreenMode) {
			mViewFragment.restartTimerCheckController();
		}

		switch (id) {

			case R.id.dual_view_panel_a:
			case R.id.dual_view_panel_b:
			case R.id.dual_view_panel_c:
			case R.id.dual_view_panel_d:
			case R.id.dual_view_panel_recording:
			case R.id.dual_view_panel_pause:
			case R.id.dual_view_panel_play:
			case R.id.dual_view_panel_stop:
			case R.id.dual_view_panel_rewind:
			case R.id.dual_view_panel_forward:
			case R.id.dual_view_panel_rewind_re:
			case R.id.dual_view_panel_forward_re:
				if (MWUtil.isSameSource(AppInfo.mobileDevice, AppInfo.tvDevice)) {
					if (AppInfo.deviceYear >= 2) {
						CommandInfo.sendCommandAccordingToSource(id, 0);
					} else {
						CommandInfo.sendCommandDirectly(id, 0);
					}
				} else {
					CommandInfo.sendCommandAccordingToSource(id, 0);
				}
				break;

			case R.id.dual_view_panel_back:
			case R.id.dual_view_panel_exit:
				if (MWUtil.isSameSource(AppInfo.mobileDevice, AppInfo.tvDevice)) {
					// Back and exit differ from the other panel keys: with matching sources,
					// deviceYear 3 or below 2 sends directly and any other year uses the
					// source-aware path. So years 2 and 4 both route by source, while year 3 goes
					// direct.
					if (AppInfo.deviceYear == 3 || AppInfo.deviceYear < 2) {
						CommandInfo.sendCommandDirectly(id, 0);
					} else {
						CommandInfo.sendCommandAccordingToSource(id, 0);
					}
				} else {
					CommandInfo.sendCommandAccordingToSource(id, 0);
				}
				break;

			default:
				break;
		}

	}
	
	@Override
	public void onHoldTouch(View aView, int val) {
		final int id = aView.getId();
		Logger.v(CLASS_NAME, "onHoldTouch() method is called for view id " + id);

		if (AppInfo.isFullScreenMode) mViewFragment.restartTimerCheckController();
		switch (id) {
			case R.id.dual_view_panel_rewind:
			case R.id.dual_view_panel_forward:
			case R.id.dual_view_panel_rewind_re:
			case R.id.dual_view_panel_forward_re:
				// Same routing as a tap on these keys, but with the hold value in place of 0.
				if (MWUtil.isSameSource(AppInfo.mobileDevice, AppInfo.tvDevice)) {
					if (AppInfo.deviceYear >= 2) {
						CommandInfo.sendCommandAccordingToSource(id, val);
					} else {
						CommandInfo.sendCommandDirectly(id, val);
					}
				} else {
					CommandInfo.sendCommandAccordingToSource(id, val);
				}
				break;

			default:
				break;
		}
	}
}
