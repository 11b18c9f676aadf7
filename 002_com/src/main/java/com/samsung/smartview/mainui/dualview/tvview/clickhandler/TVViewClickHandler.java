/*
 * Turns taps and holds on the dual-view TV controls into commands for the connected device.
 * handleSingleTouch dispatches on view id to the volume, channel list, channel stepping, menu,
 * power and navigation actions, while onHoldTouch repeats only the volume and arrow keys and
 * passes on the hold value. For key commands, the route depends on whether MWUtil.isSameSource
 * matches the mobile and TV devices and on AppInfo.deviceYear, and chooses between
 * CommandInfo.sendCommandDirectly and sendCommandAccordingToSource. Channel stepping instead
 * depends on device type and on whether the mobile source is a TV source.
 */
package com.samsung.smartview.mainui.dualview.tvview.clickhandler;

import android.app.Activity;
import android.view.View;

import com.samsung.dialogs.SVDialog;
import com.samsung.dialogs.SVDialogListenerAdapter;
import com.samsung.dialogs.SVFragmentDialog;
import com.samsung.ivyrequests.netactions.NetChannelDown;
import com.samsung.ivyrequests.netactions.NetChannelUp;
import com.samsung.ivyrequests.netactions.NetSendMbrKey;
import com.samsung.smartview.mainui.dualview.common.DualViewClickHandler;
import com.samsung.smartview.mainui.dualview.tvview.mainscreen.TVViewFragment;
import com.samsung.smartview.mainui.dualview.tvview.mainscreen.TVViewPhoneFragment;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.CommandInfo;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.MWUtil;
import com.samsung.smartview.util.ResUtil;
import com.sec.android.app.qwertyremocon.rccore.REMOCONCODE;
import com.sec.android.jni.met.ivy.MBRIRKey;
import com.sec.smartview.tz.R;

public class TVViewClickHandler extends DualViewClickHandler {

	private static final String CLASS_NAME = TVViewClickHandler.class.getSimpleName();

	public TVViewClickHandler(Activity aContext) {
		super(aContext);
		// Looked up once at construction, so the fragment must already be registered under the tag
		// "dual_view_fragment" and must be a TVViewFragment, or this cast throws
		// ClassCastException.
		mViewFragment = (TVViewFragment) aContext.getFragmentManager()
				.findFragmentByTag("dual_view_fragment");
	}

	@Override
	protected void handleSingleTouch(int id) {
		Logger.v(CLASS_NAME, "onSingleTouch() method is called for view id " + id);
		switch (id) {
			case R.id.dual_view_mute:
			case R.id.dual_view_mute_land:
				setMobileVolumeMute();
				break;

			case R.id.dual_view_volume_plus_land:
			case R.id.dual_view_volume_plus:
				setMobileVolumePlus();
				break;
			case R.id.dual_view_volume_minus_land:
			case R.id.dual_view_volume_minus:
				setMobileVolumeMinus();
				break;

			case R.id.dual_view_channel_list:
				mContext.getSVLoader().switchToChannelList(mViewFragment,
						AppInfo.isFullScreenMode);
				break;
			case R.id.dual_view_channel_up_land:
			case R.id.dual_view_channel_up:
				setMobileChannelUp(id);
				break;
			case R.id.dual_view_channel_down_land:
			case R.id.dual_view_channel_down:
				setMobileChannelDown(id);
				break;
			case R.id.dual_view_channel_list_land:
				// Valid only when the registered fragment is a TVViewPhoneFragment; any other
				// TVViewFragment makes this cast throw.
				TVViewPhoneFragment aFragment = (TVViewPhoneFragment)mViewFragment;
				aFragment.channelListPressedLand(mViewFragment, AppInfo.isFullScreenMode);
				break;

			case R.id.dual_view_bd_popup:
			case R.id.dual_view_bd_popup_land:
			case R.id.dual_view_hts_menu:
			case R.id.dual_view_hts_menu_land:
			case R.id.dual_view_stb_menu:
			case R.id.dual_view_stb_menu_land:
				// Menu keys follow these rules: with matching sources, deviceYear 2 or higher goes
				// through the source-aware path and a lower year is sent directly; with differing
				// sources the source-aware path is always used. For example, deviceYear 1 with
				// matching sources sends directly.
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

			case R.id.smart_view_power:
				showPowerOffDialog(id);
				break;
			case R.id.remocon_enter:
			case R.id.remocon_up:
			case R.id.remocon_down:
			case R.id.remocon_left:
			case R.id.remocon_right:
				// Arrow and enter keys skip the year check: they are sent directly when sources
				// match and routed by source otherwise.
				if (MWUtil.isSameSource(AppInfo.mobileDevice, AppInfo.tvDevice)) {
					CommandInfo.sendCommandDirectly(id, 0);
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

		// In full-screen mode every hold, even one on an id the switch ignores, restarts the
		// fragment's controller timer.
		if (AppInfo.isFullScreenMode)
			mViewFragment.restartTimerCheckController();
		switch (id) {
			case R.id.dual_view_volume_plus_land:
			case R.id.dual_view_volume_plus:
				setMobileVolumePlus();
				break;
			case R.id.dual_view_volume_minus_land:
			case R.id.dual_view_volume_minus:
				setMobileVolumeMinus();
				break;

			// Enter is not listed here, so holding it does nothing; these keys pass the hold value
			// where taps send 0.
			case R.id.remocon_up:
			case R.id.remocon_down:
			case R.id.remocon_left:
			case R.id.remocon_right:
				if (MWUtil.isSameSource(AppInfo.mobileDevice, AppInfo.tvDevice)) {
					CommandInfo.sendCommandDirectly(id, val);
				} else {
					CommandInfo.sendCommandAccordingToSource(id, val);
				}
				break;

			default:
				break;
		}
	}

	protected void showPowerOffDialog(final int aViewId) {
		// The listener is installed on the shared SVDialog instance before the dialog is shown, so
		// this handler receives the button press. Only button index 0 acts: it marks power-off as
		// pressed before calling powerOff, then sends the power key command.
		SVDialog.getInstance().setDialogListener(
				new SVDialogListenerAdapter() {
					@Override
					public void onButtonClick(SVFragmentDialog aDialog, int aButtonIndex) {
						if (aButtonIndex == 0) {
							mContext.setPowerOffPressed(true);
							mContext.powerOff();
							CommandInfo.sendCommandDirectly(aViewId, 0);
						}
					}
				});
		SVDialog.getInstance().showTextDialog("",
				ResUtil.getString(R.string.COM_TURN_OFF_TV_SMART_VIEW_CLOSE_MSG),
				2);
	}

	@Override
	protected void setMobileChannelUp(int aViewId) {
		Logger.v(CLASS_NAME, "setMobileChannelUp");
		// On a TV-type device with a TV source, NetChannelUp runs through the network action layer
		// when a second TV view is supported; without that support the key is sent directly. A
		// non-TV source gets KEY_CHANNEL_UP through NetSendMbrKey with the mobile device's
		// mMbrInfo.
		if (AppInfo.deviceType == AppInfo.DeviceType.TYPE_TV) {
			boolean isTv = MWUtil.isTVSource(AppInfo.mobileDevice.mSourceInfo);
			if (isTv && AppInfo.isSupportSecondTVView) {
				mIvyCoreActions.executeNetAction(NetChannelUp.class,
						mViewFragment.getViewResponseHandler(),
						new Object[] {mSettingsProvider});
			} else if (isTv && !AppInfo.isSupportSecondTVView) {
				CommandInfo.sendCommandDirectly(aViewId, 0);
			} else {
				mIvyCoreActions.executeNetAction(NetSendMbrKey.class, false,
						new Object[] {AppInfo.mobileDevice.mMbrInfo,
								MBRIRKey.KEY_CHANNEL_UP});
			}
		} else {
			// Other device types look up the REMOCONCODE stored for this view under
			// key_remoconcode_bd; if none is stored, the press is dropped.
			REMOCONCODE aCode = (REMOCONCODE)CommandInfo.get(aViewId, R.id.key_remoconcode_bd);
			if (aCode != null) {
				mAppCoreActions.sendRemocon(aCode, 0);
			}
		}
	}

	@Override
	protected void setMobileChannelDown(int aViewId) {
		Logger.v(CLASS_NAME, "setMobileChannelDown");
		if (AppInfo.deviceType == AppInfo.DeviceType.TYPE_TV) {
			boolean isTv = MWUtil.isTVSource(AppInfo.mobileDevice.mSourceInfo);
			// Same three-way choice as setMobileChannelUp, using NetChannelDown and
			// KEY_CHANNEL_DOWN instead.
			if (isTv && AppInfo.isSupportSecondTVView) {
				mIvyCoreActions.executeNetAction(NetChannelDown.class,
						mViewFragment.getViewResponseHandler(),
						new Object[] {mSettingsProvider});
			} else if (isTv && !AppInfo.isSupportSecondTVView) {
				CommandInfo.sendCommandDirectly(aViewId, 0);
			} else {
				mIvyCoreActions.executeNetAction(NetSendMbrKey.class, false,
						new Object[] { AppInfo.mobileDevice.mMbrInfo,
								MBRIRKey.KEY_CHANNEL_DOWN });
			}
		} else {
			REMOCONCODE aCode = (REMOCONCODE)CommandInfo.get(aViewId, R.id.key_remoconcode_bd);
			if (aCode != null) {
				mAppCoreActions.sendRemocon(aCode, 0);
			}
		}
	}
}
