/*
 * Brings up and tears down the Ivy core and the DPlayer receiver outside any Android component,
 * using the device facade singleton for the core manager, the player and the app context.
 * initializeLibrary initializes the core and then starts the receiver; destroyLibrary stops the
 * receiver, de-initializes the core, releases the facade and ends the process. Whether and how the
 * receiver starts depends on the static flags and the last result kept in AppInfo, which
 * startDPlayer writes back.
 */
package com.samsung.smartview;

import android.content.Context;
import android.content.res.AssetManager;

import com.samsung.application.jniwrappers.player.DualTvPlayerInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.facade.DeviceFacade;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.FileUtil;
import com.samsung.smartview.util.Logger;

import java.io.IOException;
import java.io.InputStream;

public class InitializeManager {

	private static final String CLASS_NAME = InitializeManager.class.getSimpleName();

	private final IIvyCoreManager mIvyCoreManager;

	private final Context mContext;

	/**
	 * Both fields come from the facade when the manager is built, so the facade must be ready
	 * before construction.
	 */
	public InitializeManager() {
		mIvyCoreManager = DeviceFacade.getDeviceFacadeInstance().getIvyCoreManager();
		mContext = DeviceFacade.getDeviceFacadeInstance().getGlobalApplicationContext();
	}

	public void initializeLibrary() {
		Logger.i(CLASS_NAME, "initializeLibrary start");

		try {
			// The core goes first, then the receiver; an NPE in either skips the rest and is only
			// logged.
			mIvyCoreManager.initializeIvyCore();
			startDPlayer();
		} catch (NullPointerException e) {
			Logger.w(CLASS_NAME, "initializeLibrary NPE Failed", e);
		}
	}

	public void destroyLibrary() {
		Logger.d(CLASS_NAME, "destroyLibrary");

		try {
			stopDPlayer();
			mIvyCoreManager.deInitializeIvyCore();
			DeviceFacade.getDeviceFacadeInstance().releaseDeviceFacade();
		} catch (NullPointerException e) {
			Logger.w(CLASS_NAME, "destroyLibrary NPE Failed", e);
		}

		// This runs whether or not teardown hit an NPE, so a normal return from teardown always
		// ends the process.
		System.exit(0);
	}

	private void startDPlayer() {
		if (AppInfo.bDPlayerLoaded) {
			if (AppInfo.bSupportTrustZone) { // TrustZone
				// The player is called only while the stored result is nonzero; once a start
				// returns 0, later calls skip it.
				if (AppInfo.nRet != 0) {
					String strPackagePath = mContext.getFilesDir().getParentFile().getAbsolutePath();
					AppInfo.nRet = DeviceFacade.getDeviceFacadeInstance().newNullDualTvPlayerInstance().startReceiverDn(strPackagePath, "");

					// The hex text follows a fixed "0X00" prefix, so a result of 26 is logged as
					// "0X001A".
					Logger.i(CLASS_NAME, "DPlayer startReceiver_dn nRet :: 0X00" + Integer.toHexString(AppInfo.nRet).toUpperCase());
				}
			} else { // Non-TrustZone
				if (AppInfo.nRet != 0) {
					String strPackagePath = mContext.getFilesDir().getParentFile().getAbsolutePath();
					String strDataPath = strPackagePath + "/data";
					Logger.i(CLASS_NAME, " :: DualTVPlayer :: packagePath :: " + strPackagePath);

					Logger.i(CLASS_NAME, " :: DualTVPlayer :: dataPath :: " + strDataPath);
					boolean bCreateDir = FileUtil.createDirectory(strDataPath);

					Logger.w(CLASS_NAME, " :: DualTVPlayer :: createDirectory :: " + bCreateDir);
					// The asset is copied only when the file is missing, so an existing copy is
					// kept.
					if (!FileUtil.existFile(strDataPath + "/fkp.enp")) {

						AssetManager am = mContext.getResources().getAssets();
						InputStream is;
						boolean bCopyFile = false;
						try {
							is = am.open("fkp.enp", AssetManager.ACCESS_BUFFER);
							bCopyFile = FileUtil.copyFile(is, strDataPath + "/fkp.enp");
						} catch (IOException e) {
							e.printStackTrace();
						}

						Logger.w(CLASS_NAME, " :: DualTVPlayer :: copyFile :: " + bCopyFile);
					}

					AppInfo.nRet = DeviceFacade.getDeviceFacadeInstance().newNullDualTvPlayerInstance().startReceiverDn(strPackagePath, "");
					if (AppInfo.nRet != 0) {
						// On a nonzero result the data directory is removed, so the next attempt
						// recreates it and copies the asset again.
						FileUtil.deleteDirectory(strDataPath);
					}

					Logger.i(CLASS_NAME, "DPlayer startReceiver_dn nRet :: 0X00" + Integer.toHexString(AppInfo.nRet).toUpperCase());
				}
			}
		}
	}

	private void stopDPlayer() {
		try {
			DualTvPlayerInterface dualPlayerInstance = DeviceFacade.getDeviceFacadeInstance().newNullDualTvPlayerInstance();
			dualPlayerInstance.stopReceiverDn();
		} catch (UnsatisfiedLinkError e) {
			Logger.e(CLASS_NAME, "stopDPlayer", e);
		}
	}
}
