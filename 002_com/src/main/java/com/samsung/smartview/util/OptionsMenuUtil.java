package com.samsung.smartview.util;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.sec.android.jni.met.ivy.IvySource;
import com.sec.smartview.tz.R;

/**
 * This Class Manages actionBar options menus.
 */
public class OptionsMenuUtil {

	/**
	 * Clears before inflating so repeated calls do not stack duplicate items; visibility is
	 * applied only after inflation because findItem needs the inflated items. Returns the same
	 * menu it was given.
	 */
	public static Menu inflateCommonMenu(Menu menu, MenuInflater menuInflater) {

		// first clear menu
		if (menu != null) {
			menu.clear();
		}

		// Inflate the menu items for use in the action bar
		menuInflater.inflate(R.menu.action_bar_menu, menu);

		// manage items visibility
		manageItemsVisibility(menu);

		return menu;
	}

	/**
	 * This method enable/disable options menus according to the device and connected source
	 * @param menu : which items should be visible or not
	 */
	public static void manageItemsVisibility(Menu menu){

		// Every non-TV type goes through the AV rules, which only touch items for BD_HTS and
		// BD_PVR; other types keep the visibility from the menu resource.
		if (AppInfo.deviceType == AppInfo.DeviceType.TYPE_TV) {
			manageTVItemsVisibility(menu);
		} else {
			manageAVItemsVisibility(menu);
		}
	}


	private static void manageAVItemsVisibility(Menu menu){

		// HTS options menus list
		if (AppInfo.deviceType == AppInfo.DeviceType.TYPE_BD_HTS) {

			if (AppInfo.isSupportAudioSettings){
				// The HTS branch only ever turns items on, so their hidden state must come from
				// the menu resource.
				MenuItem aAudioSettingsItem = menu.findItem(R.id.action_bar_hts_audio_settings);
				aAudioSettingsItem.setVisible(true);
			}

			// Movie note appears only when deviceYear is 2 and the feature list contains
			// "GetBDVideoID".
			if (AppInfo.deviceYear == 2){
				if (AppInfo.availableFeatures.contains("GetBDVideoID")) {
					MenuItem aMovieNoteItem = menu.findItem(R.id.action_bar_movie_note);
					aMovieNoteItem.setVisible(true);
				}
			}

			// Returns so the PVR rules below never apply to an HTS device.
			return;
		}

		// PVR Connected options menus list
		if (AppInfo.deviceType == AppInfo.DeviceType.TYPE_BD_PVR) {

			if (AppInfo.isSupportRecording && AppInfo.isSupportIvyCore) {

				// Channel list icon visibility
				if (AppInfo.isSupportCloneView && AppInfo.bDPlayerLoaded) {
					MenuItem aChannelListItem = menu.findItem(R.id.action_bar_channel_list);
					aChannelListItem.setVisible(false);
				} else {
					MenuItem aChannelListItem = menu.findItem(R.id.action_bar_channel_list);
					aChannelListItem.setVisible(true);
				}

				// Schedule icon
				MenuItem aScheduleItem = menu.findItem(R.id.action_bar_schedule);
				aScheduleItem.setVisible(true);
			}

		}


	}

	private static void manageTVItemsVisibility(Menu menu){

		// In dual view the schedule icon follows the mobile device's source; otherwise it follows
		// the TV's source.
		if (AppInfo.mMainContentMode == AppInfo.MainContentMode.DUAL_VIEW_MODE) {

			IvySource livySource= AppInfo.mobileDevice.mSourceInfo;
			setOptionsMenu(livySource, menu);

		}  else {

			IvySource livySource = AppInfo.tvDevice.mSourceInfo;
			setOptionsMenu(livySource, menu);

		}


		// Channel list icon visibility
		if ((AppInfo.isSupportCloneView && AppInfo.bDPlayerLoaded) || !AppInfo.isSupportIvyCore) {
			MenuItem aChannelListItem = menu.findItem(R.id.action_bar_channel_list);
			aChannelListItem.setVisible(false);
		} else {
			MenuItem aChannelListItem = menu.findItem(R.id.action_bar_channel_list);
			aChannelListItem.setVisible(true);
		}
	}

	private static void setOptionsMenu(IvySource lIvySource, Menu menu){

		MenuItem aScheduleItem = menu.findItem(R.id.action_bar_schedule);
		// Visibility is set on both branches, so each call re-evaluates the icon rather than
		// keeping an earlier state.
		if (MWUtil.isTVSource(lIvySource) && AppInfo.isSupportIvyCore)  {

			// Schedule icon
			aScheduleItem.setVisible(true);

		} else {
			// Schedule icon
			aScheduleItem.setVisible(false);
		}
	}


}
