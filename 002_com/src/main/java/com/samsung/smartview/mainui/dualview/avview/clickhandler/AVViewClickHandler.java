/*
 * Routes touches on the AV dual-view buttons to actions. Volume and mute go to the inherited
 * mobile volume helpers. Channel up/down either run a network action or send a remote-control
 * command. Navigation, seek and menu keys are sent straight through CommandInfo, and the power key
 * powers off. Hold touches repeat a subset of these and pass the hold type along, while single
 * touches arrive through handleSingleTouch. Both paths map a portrait id and its "_land" id to the
 * same action. The fragment found by tag supplies the network response handler, the channel-list
 * switch and the full-screen controller timer.
 */
package com.samsung.smartview.mainui.dualview.avview.clickhandler;

import android.app.Activity;
import android.view.View;

import com.samsung.ivyrequests.netactions.NetChannelDown;
import com.samsung.ivyrequests.netactions.NetChannelUp;
import com.samsung.smartview.mainui.dualview.avview.mainscreen.AVViewFragment;
import com.samsung.smartview.mainui.dualview.avview.mainscreen.AVViewPhoneFragment;
import com.samsung.smartview.mainui.dualview.common.DualViewClickHandler;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.CommandInfo;
import com.samsung.smartview.util.Logger;
import com.sec.smartview.tz.R;

/**
 * Click handler for Dual view screen
 */
public class AVViewClickHandler extends DualViewClickHandler
{

	private static final String CLASS_NAME = AVViewClickHandler.class.getSimpleName();

	/**
	 * Default constructor
	 * 
	 * @param aContext
	 *            Activity
	 */
	public AVViewClickHandler(Activity aContext)
	{
		super(aContext);
		// The fragment must already be attached under this tag. AVViewFragment builds this handler
		// in onActivityCreated, after attachment. If no fragment is found, mViewFragment stays
		// null, and the later calls through it throw.
		mViewFragment = (AVViewFragment) aContext.getFragmentManager().findFragmentByTag("dual_view_fragment");
	}

	@Override
	public void onHoldTouch(View aView, int type)
	{
		Logger.v(CLASS_NAME, "onHoldTouch() method is called for view id " + aView.getId());

		// Restarts the controller timer that AVViewPhoneFragment starts when it shows its controls
		// in full-screen mode, so each hold event restarts the count.
		if (AppInfo.isFullScreenMode)
		{
			mViewFragment.restartTimerCheckController();
		}

		int id = aView.getId();
		switch (aView.getId())
		{
			case R.id.dual_view_volume_plus_land:
			case R.id.dual_view_volume_plus:
				setMobileVolumePlus();
			break;
			case R.id.dual_view_volume_minus_land:
			case R.id.dual_view_volume_minus:
				setMobileVolumeMinus();
			break;
			case R.id.dual_view_channel_up_land:
			case R.id.dual_view_channel_up:
				setMobileChannelUp(id);
			break;
			case R.id.dual_view_channel_down_land:
			case R.id.dual_view_channel_down:
				setMobileChannelDown(id);
			break;
			// Only these seek and arrow keys forward the hold type to CommandInfo. Mute, channel
			// list and power do nothing on hold.
			case R.id.remote_control_rewind:
			case R.id.remote_control_forward:
			case R.id.remote_control_forward_re:
			case R.id.remote_control_rewind_re:
			case R.id.remocon_up:
			case R.id.remocon_down:
			case R.id.remocon_left:
			case R.id.remocon_right:
				CommandInfo.sendCommandDirectly(id, type);
			break;
		}
	}

	/**
	 * Sets the activity's power-off flag before powerOff runs, then sends the power key id as a
	 * plain command with type 0.
	 */
	private void processPowerOff(int id)
	{
		mContext.setPowerOffPressed(true);
		mContext.powerOff();
		CommandInfo.sendCommandDirectly(id, 0);
	}

	@Override
	protected void handleSingleTouch(int id)
	{

		switch (id)
		{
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
			case R.id.remote_control_bd_popup:
			case R.id.remote_control_bd_popup_land:
			case R.id.dual_view_bd_popup:
			case R.id.remote_control_hts_menu:
			case R.id.remote_control_sound_effect:
			case R.id.remote_control_hts_sound_effect_land:
			case R.id.remote_control_stb_menu:
			case R.id.remocon_enter:
			case R.id.remocon_up:
			case R.id.remocon_down:
			case R.id.remocon_left:
			case R.id.remocon_right:
				// Single presses send the key id with type 0, where holds pass their touch type
				// instead.
				CommandInfo.sendCommandDirectly(id, 0);
			break;
			case R.id.dual_view_channel_list:
				// Passes the current full-screen flag so the channel-list switch knows which mode
				// it was opened from.
				mContext.getSVLoader().switchToChannelList(mViewFragment, AppInfo.isFullScreenMode);
			break;
			case R.id.dual_view_channel_up_land:
			case R.id.dual_view_channel_up:
				setMobileChannelUp(id);
			break;
			case R.id.dual_view_channel_down_land:
			case R.id.dual_view_channel_down:
				setMobileChannelDown(id);
			break;
			// The landscape channel-list key does not switch directly. It goes through
			// AVViewPhoneFragment.channelListPressedLand, which toggles the video size and defers
			// the switch to onConfigurationChanged.
			case R.id.dual_view_channel_list_land:
				((AVViewPhoneFragment) mViewFragment).channelListPressedLand(true);
			break;

			case R.id.smart_view_power:
				processPowerOff(id);
			break;
		}
	}

	@Override
	protected void setMobileChannelUp(int id)
	{
		Logger.v(CLASS_NAME, "setMobileChannelUp");
		// With second TV view support, the change runs as a NetChannelUp action whose reply goes
		// to the fragment's response handler. Otherwise the key id is sent as a plain command.
		if (AppInfo.isSupportSecondTVView)
		{
			mIvyCoreActions.executeNetAction(NetChannelUp.class, mViewFragment.getViewResponseHandler(), mSettingsProvider);
		}
		else
		{
			CommandInfo.sendCommandDirectly(id, 0);
		}
	}

	@Override
	protected void setMobileChannelDown(int id)
	{
		Logger.v(CLASS_NAME, "setMobileChannelDown");
		// Mirrors setMobileChannelUp, using NetChannelDown for the network path.
		if (AppInfo.isSupportSecondTVView)
		{
			mIvyCoreActions.executeNetAction(NetChannelDown.class, mViewFragment.getViewResponseHandler(), mSettingsProvider);
		}
		else
		{
			CommandInfo.sendCommandDirectly(id, 0);
		}
	}
}
