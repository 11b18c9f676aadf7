/*
 * Moves the device onto one Wi-Fi access point as a step in a flow action. setParams records the
 * target SSID and network status. onBackground then picks or builds a configuration and asks
 * Connect to join it, and handleResult turns each outcome into a dialog, a password prompt or a
 * posted result. Network and supplicant broadcasts reach mWifiObserver, which filters them by SSID
 * and passes the decisive ones to handleResult; a Handler timeout reports a connect failure if no
 * broadcast decides first. The password dialog's Connect button builds a configuration and
 * re-executes the action, and state can be saved to or restored from a CommandMemento.
 */
package com.samsung.connectivity.action;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.samsung.connectivity.command.CommandMemento;
import com.samsung.connectivity.wifi.Connect;
import com.samsung.connectivity.wifi.ConnectivityWifiObservable;
import com.samsung.connectivity.wifi.ConnectivityWifiObserver;
import com.samsung.connectivity.wifi.SvAccessPoint;
import com.samsung.dialogs.SVDialogListenerAdapter;
import com.samsung.dialogs.SVFragmentDialog;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.ResUtil;
import com.samsung.smartview.util.SVBundle;
import com.sec.smartview.tz.R;

/**
 * This action connects the device to the selected access point. Secured
 * networks without a configuration ask the user for a password first.
 */
public class WifiApConnector extends BaseWifiFlowAction<BaseWifiFlowAction.StateResultType> {
	/** wifi and configuration*/
	private static final String CONFIGURATION = "com.samsung.connectivity.action.WifiApConnector.CONFIGURATION";
	/**
	 * These keys, with CONFIGURATION above, store the target's fields in the SVBundle written by
	 * saveCommandState and read by restoreCommandState.
	 */
	private static final String SCAN_RESULT = "com.samsung.connectivity.action.WifiApConnector.SCAN_RESULT";
	private static final String SSID = "com.samsung.connectivity.action.WifiApConnector.SSID";

	/** Special values **/
	private static final int DEFAULT_PASSWORD_LENGTH = 0;
	/**
	 * getMinPwdLength returns DEFAULT_PASSWORD_LENGTH (0) for security 1 and this value (7) for
	 * security 2; that number is passed to the password dialog as the minimal length.
	 */
	private static final int WPA_PASSWORD_LENGTH = 7;

	/** Handler state*/
	private static final String TIMEOUT_RUNNABLE_STATE = "com.samsung.connectivity.action.WifiApConnector.TIMEOUT_RUNNABLE_STATE";		

	/** Password dialog state*/
	private static final String PWD_DIALOGS_IS_ACTIVE = "com.samsung.connectivity.action.WifiApConnector.PWD_DIALOGS_IS_ACTIVE";
	/**
	 * PWD_DIALOG_WAS_SHOWN decides whether a supplicant error first shows the incorrect-password
	 * message, and PWD_DIALOGS_IS_ACTIVE makes onBackground skip connecting while a dialog is
	 * open.
	 */
	private static final String PWD_DIALOG_WAS_SHOWN = "com.samsung.connectivity.action.WifiApConnector.PWD_DIALOG_WAS_SHOWN";
	private static final String SV_ACCESS_POINT = "com.samsung.connectivity.action.WifiApConnector.SV_ACCESS_POINT";

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the action, so
	 * mTimeoutRunnable runs there.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Set only after Connect.connect succeeds, so handleResult posts the timeout only for a pass
	 * that really started a connection.
	 */
	private boolean mIsAddedTimeoutRunnable;
	private String mSSID;	
	private ScanResult mScanResult;
	private WifiConfiguration mConfiguration;
	/**
	 * Chosen in setParams; the password dialog's Connect button overrides it with
	 * VISIBLE_AND_CONFIGURED.
	 */
	private WifiNetworkStatus mWifiNetworkStatus;
	/**
	 * Built from a ScanResult or WifiConfiguration; it stays null when setParams gets a plain
	 * String, and getMinPwdLength then returns -1.
	 */
	private SvAccessPoint mSvAccessPoint;
	
	private boolean mIsPWDialogWasShown;
	private boolean mIsPWDialogsActive;

	public WifiApConnector(Context context, ConnectivityWifiObservable wifiObservable, SmartViewWifiConnectionEventHandler wifiConnectionEventHandler, SmartViewWifiConnectionEventHandler.WifiConnectionFlow nextFlowId) {
		super(context, wifiObservable, wifiConnectionEventHandler, nextFlowId);
		// mActionTimeOut is set to 70000, above the 60000 passed to postDelayed in handleResult.
		mActionTimeOut = 70000;
	}	

	/**
	 * Handle of the connection to the access point
	 */
	private Runnable mTimeoutRunnable = new Runnable() {
		@Override
		public void run() {
			// Unregistering before reporting keeps a late broadcast from producing a second result
			// for the same attempt.
			Logger.d(CLASS_NAME, "mTimeoutRunnable", "handle timeout: " + this);
			WifiFlowActionResult<StateResultType> result = new WifiFlowActionResult<StateResultType>(StateResultType.ERROR_AUTO_WIFI_AP_CONNECT_FAIL);
			mWifiObservable.unregisterObserver(mWifiObserver);
			
			handleResult(result);
		}
	};

	/**
	 * Handle of the connection result
	 */
	private ConnectivityWifiObserver mWifiObserver = new ConnectivityWifiObserver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Logger.v(CLASS_NAME, "mWifiObserver", "Received: " + intent.getAction());
			// Cancellation is checked first on every broadcast: observer, timeout and the
			// "SmartView-EasySetup" configured network are torn down and a null result is posted.
			if (isCancelled()) {
				mWifiObservable.unregisterObserver(this);
				removeTimeout();
				removeConfiguredNetwork("SmartView-EasySetup");
				postResult(null);
			} else if (intent.getAction() != null && intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {

				NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				WifiInfo wifiInfo = (WifiInfo) intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);
				Logger.v(CLASS_NAME, "mWifiObserver", "Wifi from parcelable: " + wifiInfo);

				// if we receive broadcast about different ssid stop processing now
				if (wifiInfo == null || wifiInfo.getSSID() == null || !SvAccessPoint.removeDoubleQuotes(wifiInfo.getSSID()).equals(getSSID())) {
					return;
				}

				WifiFlowActionResult<StateResultType> result;
				NetworkInfo.DetailedState detailedState = networkInfo.getDetailedState();
				// BLOCKED, DISCONNECTED, DISCONNECTING and FAILED all end the attempt as a connect
				// failure; any other state, such as CONNECTING, falls to default and keeps
				// waiting.
				switch (detailedState) {
				case BLOCKED:
				case DISCONNECTED:
				case DISCONNECTING:
				case FAILED: {
					Logger.d(CLASS_NAME, "mWifiObserver", "Fail");
					mWifiObservable.unregisterObserver(this);					
					removeTimeout();
					
					result = new WifiFlowActionResult<StateResultType>(StateResultType.ERROR_AUTO_WIFI_AP_CONNECT_FAIL);
					handleResult(result);					
					break;
				}

				case CONNECTED: {
					// CONNECTED finishes the action only when isConnected also agrees; otherwise
					// the observer stays registered.
					if (networkInfo.isConnected()) {
						Logger.d(CLASS_NAME, "mWifiObserver", "Device connected to wifi");
						mWifiObservable.unregisterObserver(this);
						removeTimeout();
						
						result = new WifiFlowActionResult<StateResultType>(StateResultType.SUCCESS);
						handleResult(result);
					}
					break;
				}
				
				default:
					break;
				}
			} else if (intent.getAction() != null && intent.getAction().equals(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {
				// This branch has no SSID filter: any supplicant change carrying
				// EXTRA_SUPPLICANT_ERROR is taken as an authentication failure.
				if (intent.hasExtra(WifiManager.EXTRA_SUPPLICANT_ERROR)) {
					Logger.v(CLASS_NAME, "mWifiObserver", "supplicantError");
					mWifiObservable.unregisterObserver(this);
					removeTimeout();
					
					WifiFlowActionResult<StateResultType> result = new WifiFlowActionResult<StateResultType>(StateResultType.ERROR_AUTO_WIFI_AP_AUTH_FAIL);
					
					// After the user has typed a password, the error message is shown first, and
					// the AUTH_FAIL result is handled only on its button press, which reopens the
					// password dialog. mIsPWDialogsActive stays true meanwhile so a restart skips
					// connecting.
					if (mIsPWDialogWasShown) {
						// Show incorrect password message
						mIsPWDialogsActive = true;						
						mUserDialog.setDialogListener(new SVDialogListenerAdapter() {							
							@Override
							public void onButtonClick(SVFragmentDialog svFragmentDialog, int aButtonId) {
								mIsPWDialogsActive = false;
								handleResult(result);
							}
						});
						String message = ResUtil.getString(R.string.COM_INCORRECT_PASSWORD_PLEASE_TRY_AGAIN);
						mUserDialog.showTextDialog(null, message, 1);				        
					} else {
						// Non interaction case
						handleResult(result);								
					}					
					
				}
			}
		}
	};
	
	/**
	 * Password dialog buttons listener
	 */
	private SVDialogListenerAdapter mPwDialogButtonListener = new SVDialogListenerAdapter() {		
		@Override
		public void onButtonClick(SVFragmentDialog svFragmentDialog, int aButtonId) {
			mIsPWDialogsActive = false;
			
			switch (aButtonId) {
			// Button 0 builds a secured configuration from the typed password, rebuilds
			// mSvAccessPoint from it and marks the status as configured. On restart, onBackground
			// then connects with mConfiguration directly instead of asking again.
			case 0:
				// Connect button
				mConfiguration = Connect.getSecuredWifiConfiguration(mSvAccessPoint, svFragmentDialog.getTextFromPasswordEditText());
				mSvAccessPoint = new SvAccessPoint(mConfiguration);
				// set configured status manually
				mWifiNetworkStatus = WifiNetworkStatus.VISIBLE_AND_CONFIGURED;				
				restart();
				break;
				
			// Button 1 ends the action as a user cancel, then falls through to default's break.
			case 1:
				// Cancel button
				WifiFlowActionResult<StateResultType> result = new WifiFlowActionResult<StateResultType>(StateResultType.ERROR_AUTO_WIFI_AP_AUTH_CANCEL_BY_USER);
				handleResult(result);
			default:
				break;
			}
		}
		
		/**
		 * Handler of the dialog cancellation
		 */
		@Override
		public void onCancel() {
			// Dismissing the dialog is handled exactly like the Cancel button.
			WifiFlowActionResult<StateResultType> result = new WifiFlowActionResult<StateResultType>(StateResultType.ERROR_AUTO_WIFI_AP_AUTH_CANCEL_BY_USER);
			handleResult(result);
		}
	};
	
	/**
	 *
	 * @param params - ssid, scanResult or configuration, followed by the
	 *            network status.
	 */
	@Override
	public void setParams(Object... params) {
		Logger.d(CLASS_NAME, "setParams");
		// Exactly two parameters are required. The status is always taken from the second; a
		// String first parameter sets only mSSID, while ScanResult or WifiConfiguration also set
		// mSvAccessPoint, and any other type leaves mSSID unchanged.
		if (params.length != 2) {
			throw new IllegalArgumentException("You have to pass 2 parameters");
		}
		mWifiNetworkStatus = (WifiNetworkStatus) params[1];
		Logger.d(CLASS_NAME, "setParams", "Status: " + mWifiNetworkStatus);
		if (params[0] instanceof String) {
			mSSID = SvAccessPoint.removeDoubleQuotes((String) params[0]);
		} else if (params[0] instanceof ScanResult) {
			mScanResult = (ScanResult) params[0];
			mSSID = SvAccessPoint.removeDoubleQuotes(mScanResult.SSID);
			mSvAccessPoint = new SvAccessPoint(mScanResult);
		} else if (params[0] instanceof WifiConfiguration) {
			mConfiguration = (WifiConfiguration) params[0];
			mSSID = SvAccessPoint.removeDoubleQuotes(mConfiguration.SSID);
			mSvAccessPoint = new SvAccessPoint(mConfiguration);
		}
		Logger.d(CLASS_NAME, "SSID =" + mSSID);
	}
	
	/** 
	 * Restart execution of this action
	 */
	private void restart() {
		Logger.d(CLASS_NAME, "restart", "action: " + mWifiNetworkStatus);
		// The button listener has already cleared mIsPWDialogsActive, so this execute pass
		// registers the observer and connects.
		execute();
	}

	private String getSSID() {
		return mSSID;
	}

	/**
	 * Display the dialog with input password field.
	 * @param minPwdLength - minimal length of the password.
	 */
	private void showInputPasswordDialog(int minPwdLength) {		
		// mIsPWDialogWasShown stays true until clearState, so every later supplicant error in this
		// action shows the incorrect-password message.
		mIsPWDialogWasShown = true;
		mIsPWDialogsActive = true;
		
		// Update password dialog
		mUserDialog.setDialogListener(mPwDialogButtonListener);
		mUserDialog.showInputPasswordDialog(getSSID(), minPwdLength, 
				ResUtil.getString(R.string.COM_TV_SID_CONNECT),
				ResUtil.getString(R.string.COM_TV_SID_CANCEL), null);
	}

	/**
	 * Do background work. In this case we are handling various security types of networks
	 */
	@Override
	protected WifiFlowActionResult<StateResultType> onBackground() throws InterruptedException {
		Logger.d(CLASS_NAME, "onBackground");
		
		// Default result type
		WifiFlowActionResult<StateResultType> result = new WifiFlowActionResult<StateResultType>(StateResultType.UNKNOWN_STATE);
			
		// While a dialog is open, nothing is registered or connected; the pass returns
		// WAITING_FOR_BROADCAST with the timeout flag unset.
		if (!mIsPWDialogsActive) {
			// Start waiting for broadcast
			mWifiObservable.registerObserver(mWifiObserver);
				
			WifiConfiguration wifiConfiguration = null;
			switch (mWifiNetworkStatus) {
			case INVISIBLE_AND_UNCONFIGURED:
				result.setResultType(StateResultType.ERROR_AUTO_WIFI_AP_INVISIBLE);
				mWifiObservable.unregisterObserver(mWifiObserver);				
				return result;
				
			case VISIBLE_AND_UNCONFIGURED:
				// create wifi configuration.
				switch (mSvAccessPoint.getSecurity()) {
					case 0:
						// open network
						wifiConfiguration = Connect.getOpenWifiConfiguration(mSvAccessPoint);
						break;
						
					case 1:
					case 2:
						// password is required
						result.setResultType(StateResultType.RESTART_ACTION);
						mWifiObservable.unregisterObserver(mWifiObserver);
						return result;
					
					case 3:
						result.setResultType(StateResultType.ERROR_AUTO_WIFI_AP_EAP_SECURITY);
						mWifiObservable.unregisterObserver(mWifiObserver);
						return result;
						
					default:
						wifiConfiguration = null;
						break;
				}
				break;
				
			// mConfiguration comes either from setParams or from the password dialog's Connect
			// button.
			case VISIBLE_AND_CONFIGURED:
				wifiConfiguration = mConfiguration;
				break;
			
			default:
				break;
			}

			// A false return ends the action at once with ERROR_AUTO_INVOKE_CONNECT_TO_WIFI_AP
			// instead of waiting for broadcasts.
			boolean connectResult = Connect.connect(mContext, wifiConfiguration);
			if (!connectResult) {
				result.setResultType(StateResultType.ERROR_AUTO_INVOKE_CONNECT_TO_WIFI_AP);
				mWifiObservable.unregisterObserver(mWifiObserver);				
				return result;
			}		
			mIsAddedTimeoutRunnable = true;
		}					
		// Wait for the broadcast
		result.setResultType(StateResultType.WAITING_FOR_BROADCAST);				
		return result;
	}

	@Override
	protected void handleResult(WifiFlowActionResult<StateResultType> result) {
		Logger.d(CLASS_NAME, "handleResult", result.getResultType().toString());
		
		switch (result.getResultType()) {
		case WAITING_FOR_BROADCAST:
			// postDelayed takes milliseconds, so a connection has 60 seconds to produce a decisive
			// broadcast before mTimeoutRunnable reports failure.
			if (mIsAddedTimeoutRunnable) {
				Logger.d(CLASS_NAME, "handleResult", "add timeout = " + mTimeoutRunnable);
				mHandler.postDelayed(mTimeoutRunnable, 60000L);
			}

			// Trigger connect
			WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
			Logger.d(CLASS_NAME, "handleResult", "wifiInfo = " + wifiInfo);
			if (wifiInfo != null && wifiInfo.getSSID() != null && SvAccessPoint.removeDoubleQuotes(wifiInfo.getSSID()).equals(mSSID)) {
				Logger.d(CLASS_NAME, "handleResult", "Already connected to network : " + wifiInfo.getSSID());
				mWifiManager.reassociate();
			}
			break;
		
		case RESTART_ACTION:
			// removeTimeout clears the flag and any earlier posted timeout before the password
			// dialog opens, since the user may take any time to answer.
			removeTimeout();
			// Secured network without configuration: ask the user for a password
			showInputPasswordDialog(getMinPwdLength());
			break;
		
		case SUCCESS:
			// Each terminal case removes the "SmartView-EasySetup" configured network; only
			// SUCCESS posts null instead of createStopSmartViewBundle.
			removeConfiguredNetwork("SmartView-EasySetup");
			postResult(null);
			break;
		
		case ERROR_AUTO_INVOKE_CONNECT_TO_WIFI_AP:
		case ERROR_AUTO_WIFI_AP_CONNECT_FAIL:
			String message = ResUtil.getString(R.string.COM_CANNOT_CONNECT_MOBILE_DEVICE_AT_THE_MOMENT);
			mUserDialog.showTextDialog(null, message, 1);
			removeConfiguredNetwork("SmartView-EasySetup");
			postResult(createStopSmartViewBundle());
			break;
		
		// Authentication failure does not finish the action: the password dialog reopens, and the
		// cycle repeats until a connect succeeds or the user cancels.
		case ERROR_AUTO_WIFI_AP_AUTH_FAIL:
			showInputPasswordDialog(getMinPwdLength());
			break;
		
		case ERROR_AUTO_WIFI_AP_AUTH_CANCEL_BY_USER:
			removeConfiguredNetwork("SmartView-EasySetup");			
			postResult(createStopSmartViewBundle());
			break;
						
		case ERROR_AUTO_WIFI_AP_INVISIBLE:
		case ERROR_AUTO_WIFI_AP_EAP_SECURITY:
			// Invisible and EAP networks also open the system Wi-Fi settings after the stop result
			// is posted.
			removeConfiguredNetwork("SmartView-EasySetup");
			postResult(createStopSmartViewBundle());
			startAndroidWifiSettings();
			break;
		
		default:
			Logger.w(CLASS_NAME, "handleCommandResult. There is no handler for case: " + result.getResultType());
			removeConfiguredNetwork("SmartView-EasySetup");			
			postResult(createStopSmartViewBundle());
			break;
		}
	}	
	
	/**
	 * Remove the time for the connection result
	 */
	private void removeTimeout() {
		Logger.d(CLASS_NAME, "removeTimeout");
		// The flag and the posted callback are cleared together; removeCallbacks has no effect
		// when nothing is posted.
		mIsAddedTimeoutRunnable = false;
		mHandler.removeCallbacks(mTimeoutRunnable);
	}

	@Override
	protected void handleUserCancel() {
		removeTimeout();
	}
	
	/**
	 * Retrieve expected minimal length of the password
	 * @return the password length
	 */
	private int getMinPwdLength() {
		// Returns -1 when there is no access point, or when its security is neither 1 nor 2.
		if (mSvAccessPoint == null) {
			return -1;
		}
		
		switch (mSvAccessPoint.getSecurity()) {
		case 1:
			return DEFAULT_PASSWORD_LENGTH;
		case 2:
			return WPA_PASSWORD_LENGTH;
		default:
			return -1;
		}
	}
	
	/**
	 *  The method that resets action parameters to the initial state.
	 */
	@Override
	public void clearState() {
		mSSID = null;
		mScanResult = null;
		mConfiguration = null;		
		mWifiNetworkStatus = null;
		mSvAccessPoint = null;
		mIsPWDialogWasShown = false;
		mIsPWDialogsActive = false;
		
		// removeTimeout also resets mIsAddedTimeoutRunnable and drops any pending timeout.
		removeTimeout();
	}

	@Override
	public CommandMemento saveCommandState() {
		// The snapshot includes all three flags, and clearState afterwards leaves this instance
		// empty with no pending timeout.
		SVBundle svBundle = new SVBundle();
		svBundle.putExtraInfo(SSID, mSSID);
		svBundle.putExtraInfo(SCAN_RESULT, mScanResult);
		svBundle.putExtraInfo(CONFIGURATION, mConfiguration);		
		svBundle.putExtraInfo(SV_ACCESS_POINT, mSvAccessPoint);
		svBundle.putExtraInfo("com.samsung.connectivity.action.wifi.NETWORK_STATUS", mWifiNetworkStatus);		
		svBundle.putExtraInfo(PWD_DIALOG_WAS_SHOWN, mIsPWDialogWasShown);
		svBundle.putExtraInfo(PWD_DIALOGS_IS_ACTIVE, mIsPWDialogsActive);
		svBundle.putExtraInfo(TIMEOUT_RUNNABLE_STATE, mIsAddedTimeoutRunnable);
		
		clearState();
	
		return new CommandMemento(svBundle);
	}

	@Override
	public boolean restoreCommandState(CommandMemento commandMemento) {
		clearState();
		
		SVBundle svBundle = commandMemento.getBundle();
		mSSID = (String) svBundle.getExtraInfo(SSID); 
		mScanResult = (ScanResult) svBundle.getExtraInfo(SCAN_RESULT);
		mConfiguration = (WifiConfiguration) svBundle.getExtraInfo(CONFIGURATION);
		mSvAccessPoint = (SvAccessPoint) svBundle.getExtraInfo(SV_ACCESS_POINT);
		mWifiNetworkStatus = (WifiNetworkStatus) svBundle.getExtraInfo("com.samsung.connectivity.action.wifi.NETWORK_STATUS");
		// The three flags are unboxed, so the bundle must hold all of them, as saveCommandState
		// writes; a missing key throws NullPointerException. The method returns false while a
		// password dialog was open, so the caller waits for the user's answer before processing.
		mIsPWDialogsActive = (Boolean) svBundle.getExtraInfo(PWD_DIALOGS_IS_ACTIVE);
		mIsPWDialogWasShown = (Boolean) svBundle.getExtraInfo(PWD_DIALOG_WAS_SHOWN);		
		mIsAddedTimeoutRunnable = ((Boolean) svBundle.getExtraInfo(TIMEOUT_RUNNABLE_STATE)).booleanValue();

		// if password dialog was active set flag to false to wait until user accept/cancel settings before processing the action 
		return (!mIsPWDialogsActive);		
	}
}
