/*
 * Entry screen that starts the connect flow. If the activity is not the task root, onCreate
 * finishes a duplicate launcher start. On a tablet that is not yet in landscape, it only requests
 * landscape. In both of these cases suppressAction is set, so the lifecycle callbacks skip the
 * controller. Otherwise it initializes the app core, picks the IR or plain start layout and resets
 * the AppInfo feature flags. It then wires a ConnectController with the managers taken from
 * DeviceFacade. Later callbacks forward to the controller, and the library is torn down either on
 * Back or on a destroy that did not go through finish().
 */
package com.samsung.connectivity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.StrictMode;

import com.samsung.application.SmartViewApplication;
import com.samsung.application.providers.IAppCoreEventProvider;
import com.samsung.application.providers.IAppCoreManager;
import com.samsung.facade.DeviceFacade;
import com.samsung.smartview.util.ActionBarUtil;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.NotificationUtil;
import com.samsung.smartview.util.PropertyCheckUtil;
import com.samsung.smartview.util.ResUtil;
import com.sec.smartview.tz.R;

public class ConnectActivity extends Activity { 

	private boolean suppressAction;

	static final String CLASS_NAME = ConnectActivity.class.getSimpleName();

	static final String EXTRA_PIN_CODE_TRIES = "EXTRA_PIN_CODE_TRIES";

	static final String EXTRA_SHOW_WIFI_LOST_CONNECTION_DIALOG = "EXTRA_SHOW_WIFI_LOST_CONNECTION_DIALOG";

	private ConnectController mConnectController;

	private boolean mIsNormalDestroy;

	private IAppCoreManager mAppCoreManager;
	private IAppCoreEventProvider mAppCoreEventProvider;

	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Lifts all StrictMode thread-policy checks for the current thread, so disk or network
		// calls made from it are not flagged.
		StrictMode
				.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
						.permitAll().build());
		// Passing null keeps the framework from restoring saved state during onCreate; the PIN-try
		// count is still read back later in onRestoreInstanceState.
		super.onCreate(null);
			
		mAppCoreManager = DeviceFacade.getDeviceFacadeInstance().getAppCoreManager();
		mAppCoreEventProvider = DeviceFacade.getDeviceFacadeInstance().getAppCoreEventProvider();

		if (!isTaskRoot()) {
			final Intent intent = getIntent();
			final String intentAction = intent.getAction();
			if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
					&& intentAction != null
					&& intentAction.equals(Intent.ACTION_MAIN)) {
				Logger.w(CLASS_NAME,
						"Main Activity is not the root and launched from device. Finishing Main Activity instead of launching.");
				suppressAction = true;
				finish();
				return;
			}
		}

	
		if (ResUtil.isTabletDevice()
				&& ResUtil.getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) { // Support tablet mode only for large
										// device
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			// This instance only requests landscape and does no setup, so the controller stays
			// null and every guarded callback skips it.
			suppressAction = true;
		}
		else{
			
			mAppCoreManager.initializeAppCore();

			AppInfo.bSupportIRDevice = PropertyCheckUtil.isIRSender(this);
			Logger.d(CLASS_NAME, "Support IrDa -> " + AppInfo.bSupportIRDevice);
		
			if (AppInfo.bSupportIRDevice) {
				setContentView(R.layout.smart_view_ir_start_layout);
			}
			else{
				setContentView(R.layout.smart_view_start_layout);
			}
			createActionBar();

			// Each start begins with all six AppInfo feature flags false.
			resetValues();

			// The controller is created only on this path, so other callbacks check suppressAction
			// or null before using it.
			mConnectController = new ConnectController(ConnectActivity.this);
			mConnectController.setAppCoreManager(mAppCoreManager);
			mConnectController.setAppCoreEventProvider(mAppCoreEventProvider);
			mConnectController.setIvyCoreManager( DeviceFacade.getDeviceFacadeInstance().getIvyCoreManager());
			mConnectController.setNetActions( DeviceFacade.getDeviceFacadeInstance().getIvyCoreActions());
			NotificationUtil
					.registerNotificationReceiver(ConnectActivity.this);
		}
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mConnectController.onActivityResult(requestCode, resultCode,data);
	}
	

	private void resetValues() {

		AppInfo.isFullScreenMode = false;
		AppInfo.isSupportCloneView = false;
		AppInfo.isSupportSecondTVView = false;
		AppInfo.isSupportExtSourceView = false;
		AppInfo.isSupportRecording = false;
		AppInfo.isSupportAudioSettings = false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (!suppressAction) {
			mConnectController.onStart();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (!suppressAction) {
			mConnectController.onStop();
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mConnectController.setUsedTriesCount(savedInstanceState
				.getInt(EXTRA_PIN_CODE_TRIES));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The PIN-try count is saved whenever a controller exists; onRestoreInstanceState reads it
		// back under the same key.
		if (mConnectController != null) {
			outState.putInt(EXTRA_PIN_CODE_TRIES,
					mConnectController.getUsedTriesCount());
		}
		if (!suppressAction) {
			mConnectController.onSaveInstanceState(outState);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed() finishes the activity, and finish() sets mIsNormalDestroy, so
		// onDestroy does not repeat the teardown done below.
		super.onBackPressed();
		if (!suppressAction) {
			mConnectController.setAutoConnect(true);
		}
		mAppCoreEventProvider.unSubscribeAllAppCoreEventListeners();
		NotificationUtil.cancelNotification(getApplicationContext(),
				R.id.key_notification_id);
		destroyLibrary();
	}

	/**
	 * Destroy library through the application's initialize manager
	 */
	private void destroyLibrary() {
		final Application application = getApplication();
		// Nothing is destroyed when the application object is not a SmartViewApplication.
		if (application instanceof SmartViewApplication) {
			((SmartViewApplication) application).getInitializeManager()
					.destroyLibrary();
		}
	}

	private void createActionBar() {
		new ActionBarUtil(this).prepare();
	}

	@Override
	public void finish() {
		super.finish();
		// Every explicit finish, including the duplicate-launch path and Back, marks the destroy
		// as normal.
		mIsNormalDestroy = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (mConnectController != null) {
			mConnectController.onDestroy();
			mConnectController = null;
		}
		// The references are dropped only after the controller's own onDestroy has run.
		mAppCoreEventProvider = null;
		mAppCoreManager = null;

		// Only an unsuppressed instance destroyed without going through finish() destroys the
		// library and clears the notification here.
		if (!suppressAction) {
			if (!mIsNormalDestroy) {
				destroyLibrary();
				NotificationUtil.cancelNotification(getApplicationContext(),
						R.id.key_notification_id);
			}
		}
	}

}
