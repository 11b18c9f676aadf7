/*
 * Runs the same Ivy core and DPlayer startup and teardown as InitializeManager, tied to the
 * service lifecycle. onCreate initializes the core and then the receiver, and stops the service if
 * an NPE occurs; onDestroy stops the receiver, de-initializes the core, releases the facade and
 * ends the process. Receiver startup reads and updates the static flags and result in AppInfo. In
 * the non-TrustZone case it prepares a data directory with an asset file before starting. Starts
 * are not sticky, and binding returns no binder.
 */
package com.samsung.smartview;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.IBinder;

import com.samsung.application.jniwrappers.player.DualTvPlayerInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.facade.DeviceFacade;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.FileUtil;
import com.samsung.smartview.util.Logger;

import java.io.IOException;
import java.io.InputStream;

/**
 * Background service that initializes the Ivy core and the DPlayer on creation
 * and releases them on destruction.
 */

public class SmartViewService extends Service {

	private static final String CLASS_NAME = SmartViewService.class.getSimpleName();

	private IIvyCoreManager mIvyCoreManager;

	public SmartViewService() {
		
		// The core manager is taken from the facade when Android builds the service, before
		// onCreate runs.
		mIvyCoreManager = DeviceFacade.getDeviceFacadeInstance().getIvyCoreManager();
	}

	@Override
	public void onCreate() {
		
		super.onCreate();
		Logger.i(CLASS_NAME, "onCreate: " + getApplication());
		try {
			
			mIvyCoreManager.initializeIvyCore();
			startDPlayer();
		} catch (NullPointerException e) {
			Logger.w(CLASS_NAME, "onCreate NPE Failed", e);
			// Asks Android to stop the service when startup hits an NPE.
			stopSelf();
		}
	}

	private void startDPlayer() {
		
		if (AppInfo.bDPlayerLoaded) {
			
			if (AppInfo.bSupportTrustZone) { // TrustZone
				
				// This is skipped while the stored result is already 0, so a successful start is
				// not repeated.
				if (AppInfo.nRet != 0) {
					
					String strPackagePath = getFilesDir().getParentFile().getAbsolutePath();
					AppInfo.nRet = DeviceFacade.getDeviceFacadeInstance().newNullDualTvPlayerInstance().startReceiverDn(strPackagePath, "");

					Logger.i(CLASS_NAME, "DPlayer startReceiver_dn nRet :: 0X00" + Integer.toHexString(AppInfo.nRet).toUpperCase());
				}
			} else { // Non-TrustZone
				
				if (AppInfo.nRet != 0) {
					
					String strPackagePath = getFilesDir().getParentFile().getAbsolutePath();
					String strDataPath = strPackagePath + "/data";
					Logger.i(CLASS_NAME, " :: DualTVPlayer :: packagePath :: " + strPackagePath);

					Logger.i(CLASS_NAME, " :: DualTVPlayer :: dataPath :: " + strDataPath);
					boolean bCreateDir = FileUtil.createDirectory(strDataPath);

					Logger.w(CLASS_NAME, " :: DualTVPlayer :: createDirectory :: " + bCreateDir);
					// The asset is copied only when absent; a failed open or copy is logged, and
					// startup still goes on to the call below.
					if (!FileUtil.existFile(strDataPath + "/fkp.enp")) {

						AssetManager am = getResources().getAssets();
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
						
						// Removing the directory on failure makes the next attempt recreate it and
						// copy the asset again.
						FileUtil.deleteDirectory(strDataPath);
					}

					// The hex result follows a fixed "0X00" prefix, so 26 appears as "0X001A".
					Logger.i(CLASS_NAME, "DPlayer startReceiver_dn nRet :: 0X00" + Integer.toHexString(AppInfo.nRet).toUpperCase());
				}
			}
		}
	}

	private void stopDPlayer() {
		
		try {
			
			DualTvPlayerInterface dualPlayerInstance = DeviceFacade.getDeviceFacadeInstance().newNullDualTvPlayerInstance();
			// A missing native link is logged rather than thrown, so onDestroy still goes on to
			// release the core.
			dualPlayerInstance.stopReceiverDn();
		} catch (UnsatisfiedLinkError e) {
			
			Logger.e(CLASS_NAME, "onDestroy", e);
		}
	}

	/*
	 * Returns START_NOT_STICKY as the start mode, whether or not an intent
	 * is given.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		Logger.d(CLASS_NAME, "onStartCommand ");

		// A null intent returns before the second log line, which would call toString on it.
		if (intent == null)
			return START_NOT_STICKY;

		Logger.d(CLASS_NAME, "onStartCommand", intent.toString());

		return START_NOT_STICKY;
	}

	/**
	 * Stops the DPlayer, releases the Ivy core and the device facade, then
	 * exits the process.
	 */
	@Override
	public void onDestroy() {
		
		Logger.d(CLASS_NAME, "onDestroy");

		try {
			
			stopDPlayer();
			mIvyCoreManager.deInitializeIvyCore();
			DeviceFacade.getDeviceFacadeInstance().releaseDeviceFacade();
			
		} catch (NullPointerException e) {
			
			Logger.w(CLASS_NAME, "onDestroy NPE Failed", e);
		} finally {
			
			// super.onDestroy runs even if teardown threw, and System.exit below then ends the
			// whole process, not just the service.
			super.onDestroy();
		}

		System.exit(0);
	}

	@Override
	public IBinder onBind(Intent intent) {
		
		Logger.d(CLASS_NAME, "onBind");
		// Returning null means clients cannot bind; the service can only be started.
		return null;
	}
}
