package com.samsung.tigger;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.samsung.application.providers.IAppCoreManager;
import com.samsung.smartview.util.Logger;
import com.samsung.tigger.entities.ThirdPartyAppInfoMetaData;

/**
 * Handles relativeApp metadata: the TV asks the phone to open one of the phone's apps, named by
 * its package (appID) and entry activity.
 */
public class ThirdPartyAppInfoMetadataManager {
	private static final String LOG_TAG = "ThirdPartyAppInfoMetadataManager";
	private final Context mContext;

	public ThirdPartyAppInfoMetadataManager(Context context, IAppCoreManager appCoreManager) {
		mContext = context;
	}

	/**
	 * Starts the entry activity; an app that is not installed is only logged.
	 */
	public void handling(ThirdPartyAppInfoMetaData appInfo) {
		if (appInfo.getAppID() == null) {
			Logger.e(LOG_TAG, "relativeApp without appID");
			return;
		}
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setClassName(appInfo.getAppID(), appInfo.getEntryInfomation());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Logger.e(LOG_TAG, "app not found: " + appInfo.getEntryInfomation());
		} catch (SecurityException e) {
			Logger.e(LOG_TAG, "app not startable: " + appInfo.getEntryInfomation());
		}
	}
}
