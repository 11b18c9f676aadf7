package com.samsung.connectivity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.samsung.application.providers.IAppCoreManager;
import com.samsung.connectivity.action.BaseWifiFlowAction;
import com.samsung.connectivity.action.IrGenerator;
import com.samsung.connectivity.action.SmartViewWifiConnectionEventHandler;
import com.samsung.connectivity.action.StartAutoConnectToTv;
import com.samsung.connectivity.action.StartManualConnectToTv;
import com.samsung.connectivity.action.TVInnerApWifiConnector;
import com.samsung.connectivity.action.TvAPInfoGetter;
import com.samsung.connectivity.action.TvConnector;
import com.samsung.connectivity.action.WifiApConnectionChecker;
import com.samsung.connectivity.action.WifiApConnector;
import com.samsung.connectivity.action.WifiApFinder;
import com.samsung.connectivity.action.WifiConnectToTv;
import com.samsung.connectivity.command.ConnectivityCommand;
import com.samsung.connectivity.wifi.ConnectivityWifiObservable;
import com.samsung.connectivity.wifi.ConnectivityWifiObserver;
import com.samsung.connectivity.wifi.SvAccessPoint;
import com.samsung.dialogs.SVDialog;
import com.samsung.dialogs.SVDialogListener;
import com.samsung.dialogs.SVDialogListenerAdapter;
import com.samsung.facade.DeviceFacade;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.ResUtil;
import com.samsung.smartview.util.SVBundle;
import com.sec.android.app.qwertyremocon.rccore.TVINFO;
import com.sec.android.jni.met.ivy.ICAPInfo;
import com.sec.android.jni.met.ivy.IvyDevice;
import com.sec.smartview.tz.R;

/**
 * Manage Wi-Fi connection flow
 */
public class SmartViewWifiConnectionManager {
	static final String CLASS_NAME = SmartViewWifiConnectionManager.class.getSimpleName();

	/**
	 * Main controller for connection to other device
	 */
	private ConnectController mConnectController;

	/**
	 * Current activity context
	 */
	private Context mContext;

	/**
	 * Object to interact with application core. Is used to get information
	 * about known devices.
	 */
	private IAppCoreManager mAppCoreManager;

	/**
	 * Current WiFi Manger
	 */
	private final WifiManager mWifiManager;

	/**
	 * Current WiFi connection network information
	 */
	private int mWifiNetID = -1;

	/**
	 * First dialog during auto search (used to show error messages)
	 */
	private SVDialog mFirstDialog = SVDialog.getUserInstanceForAutoConnect();

	/**
	 * Second dialog (spinning wheel simply)
	 */
	private SVDialog mSecondDialog = SVDialog.getProgressInstanceForAutoConnect();

	/**
	 * Current TV to connect
	 */
	private TVINFO mAutoConnectionDevice;

	/**
	 * Cancellation listener attached only to spinning wheel dialog. In other
	 * words, cannot be cancelled when any other dialog is shown.
	 */
	private SVDialogListener mAutoConnectionDialogListener = new SVDialogListenerAdapter() {

		@Override
		public void onCancel() {
			cancelByUser();
		}
	};

	/**
	 * Current WiFi observable to be notified about all WiFi activities.
	 */
	private ConnectivityWifiObservable mWifiObservable;

	/**
	 * Observer to be notified about all WiFi operations. Cancels the current
	 * flow when Wi-Fi gets disabled.
	 */
	private ConnectivityWifiObserver mWifiStateObserver = new ConnectivityWifiObserver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Logger.d(CLASS_NAME, "mWifiStateObserver", "Received: " + intent.getAction());
			String action = intent.getAction();

			if (action != null && action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
				// A missing extra reads as -1; only WIFI_STATE_DISABLED cancels, not the disabling
				// state.
				int wifi_state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
				if (wifi_state == WifiManager.WIFI_STATE_DISABLED) {
					cancelByUser();
				}
			}
		};
	};

	/**
	 * Event handler, which handles all possible receiving callback for
	 * connection flow
	 */
	private SmartViewWifiConnectionEventHandler mWifiEventHandler = new SmartViewWifiConnectionEventHandler() {

		@Override
		public void handleCommandResult(WifiConnectionFlow flowId, SVBundle data) {
			// Clear the current action first, so every branch that ends the flow leaves nothing
			// for cancelByUser or onSaveInstanceState to cancel. A branch that continues sets the
			// next action before calling execute, so a cancel during execute reaches the running
			// step.
			mCurrentFlowAction = null;
			Logger.d(CLASS_NAME, "mWifiEventHandler", flowId.toString());

			switch (flowId) {
			case AUTO_WIFI_AP_FIND:
				if (data.containsKey("com.sec.android.jni.met.ivy.IC_AP_INFO")) {
					ICAPInfo icApInfo = (ICAPInfo) data.getExtraInfo("com.sec.android.jni.met.ivy.IC_AP_INFO");

					mWifiApFinder.clearState();
					mWifiApFinder.setParams(icApInfo);
					mCurrentFlowAction = mWifiApFinder;
					mWifiApFinder.execute();
				} else {
					Logger.w(CLASS_NAME, "mWifiEventHandler: NO ICAPInfo. THERE IS SOME ERROR!!!");
					// Without access point info the spinner is dismissed and Wi-Fi restored; the
					// current action stays null, so the flow ends here.
					mSecondDialog.dismissDialog();

					restoreWifiAp();
				}
				break;
			case AUTO_EASY_WIFI_CONNECT:
				mCurrentFlowAction = mTvInnerApWifiConnector;
				mTvInnerApWifiConnector.clearState();
				mTvInnerApWifiConnector.execute();
				break;

			case AUTO_AP_INFO_GET:
				if (data.containsKey("com.sec.android.jni.met.ivy.IVY_DEVICE_ONE")) {
					IvyDevice ivyDevice = (IvyDevice) data.getExtraInfo("com.sec.android.jni.met.ivy.IVY_DEVICE_ONE");
					TVINFO[] connectedTVs = mAppCoreManager.getServerInfoArray();
					// With no known TVs the flow ends with an error dialog and Wi-Fi is restored.
					if (connectedTVs == null) {
						mCurrentFlowAction = null;
						mSecondDialog.dismissDialog();
						String errMsg = ResUtil.getString(R.string.COM_CANNOT_CONNECT_MOBILE_DEVICE_AT_THE_MOMENT);
						mFirstDialog.showTextDialog(null, errMsg, 1);
						restoreWifiAp();
						break;
					}
					// Known TVs are matched to the Ivy device by IP; the last match wins. With no
					// match, mAutoConnectionDevice stays null and AUTO_FIND_TV_TO_CONNECT shows
					// the unknown-error dialog later.
					for (TVINFO aConnectedTV : connectedTVs) {
						if (aConnectedTV != null && aConnectedTV.m_szIP.equals(ivyDevice.m_strIPAddress)) {
							mAutoConnectionDevice = aConnectedTV;
						}
					}
					mCurrentFlowAction = mTvAPInfoGetter;
					mTvAPInfoGetter.clearState();
					mTvAPInfoGetter.execute();
				} else {
					Logger.w(CLASS_NAME, "mWifiEventHandler: NO DEVICE. THERE IS SOME ERROR!!!");
					mSecondDialog.dismissDialog();

					restoreWifiAp();
				}

				break;

			case AUTO_IR_GENERATE:
				mIrGenerator.clearState();
				// The literal is passed to IrGenerator unchanged; editing it changes the signal
				// that step sends.
				mIrGenerator.setParams("38000,171,171,21,64,21,64,21,64,21,21,21,21,21,21,21,21,21,21,21,64,21,64,21,"
						+ "64,21,21,21,21,21,21,21,21,21,21,21,21,21,64,21,64,21,21,21,64,21,64,21,21,21,64,21,64,21,"
						+ "21,21,21,21,64,21,21,21,21,21,64,21,21,21,1795,0");
				mCurrentFlowAction = mIrGenerator;
				mIrGenerator.execute();
				break;

			// Ends the auto flow without an error dialog, only restoring the previous network.
			case STOP_FARTHER_PROCESSING:
				mSecondDialog.dismissDialog();
				restoreWifiAp();
				break;

			case AUTO_EASY_WIFI_TV_CONNECT:
				mCurrentFlowAction = mTvConnector;
				mTvConnector.clearState();
				mTvConnector.execute();
				break;

			case AUTO_WIFI_AP_CONNECT:
				if (data.containsKey("com.samsung.connectivity.action.wifi.ACCESS_POINT")
						&& data.containsKey("com.samsung.connectivity.action.wifi.ACCESS_POINT")) {

					mWifiApConnector.clearState();
					mWifiApConnector.setParams(data.getExtraInfo("com.samsung.connectivity.action.wifi.ACCESS_POINT"),
							data.getExtraInfo("com.samsung.connectivity.action.wifi.NETWORK_STATUS"));
					mCurrentFlowAction = mWifiApConnector;
					mWifiApConnector.execute();
				} else {
					Logger.w(CLASS_NAME, "mWifiEventHandler: NO INFO ABOUT WIFI AP. THERE IS SOME ERROR!!!");
					mSecondDialog.dismissDialog();
					restoreWifiAp();
				}
				break;

			case MANUAL_TV_CONNECT:
				mSecondDialog.dismissDialog();
				// The device list is shown only when the checker reports true; otherwise the flow
				// just ends.
				if (data.containsKey("com.samsung.connectivity.action.wifi.manual.AP_STATE")) {
					Boolean isWifiApExists = (Boolean) data.getExtraInfo("com.samsung.connectivity.action.wifi.manual.AP_STATE");
					if (isWifiApExists) {
						mConnectController.showDeviceList();
					}
				} else {
					Logger.w(CLASS_NAME, "mWifiEventHandler: NO INFO ABOUT WIFI AP STATE. THERE IS SOME ERROR!!!");
					mSecondDialog.dismissDialog();
				}
				break;

			case MANUAL_WIFI_AP_CONNECT_CHECK:
				mCurrentFlowAction = mApConnectionChecker;
				mApConnectionChecker.clearState();
				mApConnectionChecker.execute();
				break;

			case AUTO_FIND_TV_TO_CONNECT:
				// Null here means no known TV matched the IP reported at AUTO_AP_INFO_GET.
				if (mAutoConnectionDevice == null) {
					String errMessage = new StringBuilder(String.valueOf(ResUtil.getString(R.string.COM_SID_AN_UNKNOWN_ERROR_HAS_OCCURRED))).append(" ")
							.append(ResUtil.getString(R.string.COM_RETURNING_TO_SMART_VIEW_HOME_SCREEN)).toString();
					mFirstDialog.showTextDialog(null, errMessage, 1);
					mSecondDialog.dismissDialog();
				} else {
					mCurrentFlowAction = mWifiConnectToTv;
					mWifiConnectToTv.clearState();
					mWifiConnectToTv.setParams(mAutoConnectionDevice, mConnectController.getTvInfoListHolder());
					mWifiConnectToTv.execute();
					// Reset so the next flow does not reuse this TV; autoWifiConnectToTv also
					// resets it.
					mAutoConnectionDevice = null;
				}
				break;

			case AUTO_TV_CONNECT:
				mSecondDialog.dismissDialog();
				if (data.containsKey("com.sec.android.app.qwertyremocon.rccore.TV_INFO")) {
					TVINFO tvInfo = (TVINFO) data.getExtraInfo("com.sec.android.app.qwertyremocon.rccore.TV_INFO");
					// Last auto step: the controller takes over the connection and the current
					// action stays null.
					mConnectController.processIAppConnectionToTV(tvInfo);
				} else {
					Logger.w(CLASS_NAME, "mWifiEventHandler: NO INFO ABOUT WIFI AP. THERE IS SOME ERROR!!!");
				}
				break;

			default:
				// no implementation of other flow actions
			}
		}
	};

	/**
	 * Flow action for manual connection. Used as a root (start) action.
	 */
	private StartManualConnectToTv mStartManualConnectToTv;

	/**
	 * Flow action for auto connection. Used as a root (start) action.
	 */
	private StartAutoConnectToTv mStartAutoConnectToTv;

	/**
	 * Flow action for auto connection (sends signal to TV, so tv can understand
	 * user wants to connect). Send this via IR
	 */
	private IrGenerator mIrGenerator;

	/**
	 * Flow action for auto connection (connect to inner access point on TV in
	 * order to proceed with searching and going further)
	 */
	private TVInnerApWifiConnector mTvInnerApWifiConnector;

	/**
	 * Flow action for auto connection (connect to TV via Ivy)
	 */
	private TvConnector mTvConnector;

	/**
	 * Flow action for auto connection (get access description where TV is
	 * connected)
	 */
	private TvAPInfoGetter mTvAPInfoGetter;

	/**
	 * Flow action for auto connection (search for access point on mobile device
	 * to which device connected too)
	 */
	private WifiApFinder mWifiApFinder;

	/**
	 * Flow action for auto connection (attempt to connect to found Wi-Fi access
	 * point)
	 */
	private WifiApConnector mWifiApConnector;

	/**
	 * Flow action for auto connection (try to connect to found device)
	 */
	private WifiConnectToTv mWifiConnectToTv;

	/**
	 * Flow action for manual connection (check access point on mobile device
	 * with TV)
	 */
	private WifiApConnectionChecker mApConnectionChecker;

	/**
	 * Current flow action, which executes at the moment
	 */
	private ConnectivityCommand mCurrentFlowAction;

	/**
	 * Command Caretaker to maintain Memento for state saving and restoring
	 */
	private CommandCaretaker mCommandCaretaker;

	/**
	 * Constructor
	 */
	public SmartViewWifiConnectionManager(ConnectController connectController) {
		this.mConnectController = connectController;
		// The context is the controller's activity; it is used to build every flow action.
		this.mContext = mConnectController.mActivity;
		mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		mWifiObservable = mConnectController.mWifiObservable;
		setUpFlowActions();
	}

	/**
	 * Start auto connection procedure
	 */
	public void autoWifiConnectToTv() {
		// Remember the network in use before the flow switches Wi-Fi, so restoreWifiAp can return
		// to it. If no connection info is available, the earlier value is kept.
		WifiInfo connectionInfo = mWifiManager.getConnectionInfo();
		if (connectionInfo != null) {
			this.mWifiNetID = connectionInfo.getNetworkId();
		}

		mAutoConnectionDevice = null;

		// The listener is attached before showing, so cancelling the spinner reaches cancelByUser.
		mSecondDialog.setDialogListener(mAutoConnectionDialogListener);
		mSecondDialog.showCancelableProgressDialog(//
				ResUtil.getString(R.string.COM_TV_SID_CONNECTING_DOT_ABBR_15));

		mCurrentFlowAction = mStartAutoConnectToTv;
		mStartAutoConnectToTv.clearState();
		mStartAutoConnectToTv.execute();
	}

	/**
	 * Start manual connection procedure
	 */
	public void manualWifiConnectToTv() {
		mSecondDialog.showProgressDialog();

		mCurrentFlowAction = mStartManualConnectToTv;
		mStartManualConnectToTv.clearState();
		mStartManualConnectToTv.execute();
	}

	/**
	 * Set up all flow actions and connect them into the chain.
	 */
	private void setUpFlowActions() {
		DeviceFacade deviceFacade = DeviceFacade.getDeviceFacadeInstance();

		// Each action is built with the flow id it reports when it finishes, and the handler's
		// switch starts the next action for that id. The auto chain runs StartAutoConnectToTv,
		// IrGenerator, TVInnerApWifiConnector, TvConnector, TvAPInfoGetter, WifiApFinder,
		// WifiApConnector, WifiConnectToTv, then hands off to the controller. Changing an id here
		// reorders the flow.
		mStartAutoConnectToTv = new StartAutoConnectToTv(mContext, mWifiObservable, mWifiEventHandler,
				SmartViewWifiConnectionEventHandler.WifiConnectionFlow.AUTO_IR_GENERATE);
		mIrGenerator = new IrGenerator(mContext, mWifiEventHandler,
				SmartViewWifiConnectionEventHandler.WifiConnectionFlow.AUTO_EASY_WIFI_CONNECT);

		mTvInnerApWifiConnector = new TVInnerApWifiConnector(mContext, mWifiObservable, mWifiEventHandler,
				SmartViewWifiConnectionEventHandler.WifiConnectionFlow.AUTO_EASY_WIFI_TV_CONNECT);

		mTvConnector = new TvConnector(mContext, mWifiEventHandler,
				SmartViewWifiConnectionEventHandler.WifiConnectionFlow.AUTO_AP_INFO_GET);
		mTvConnector.setIvyObjectFactory(deviceFacade.getICIvyManager().getIvyFactory());

		mTvAPInfoGetter = new TvAPInfoGetter(mContext, mWifiEventHandler,
				SmartViewWifiConnectionEventHandler.WifiConnectionFlow.AUTO_WIFI_AP_FIND);
		mTvAPInfoGetter.setIvyObjectFactory(deviceFacade.getICIvyManager().getIvyFactory());
		mWifiApFinder = new WifiApFinder(mContext, mWifiObservable, mWifiEventHandler,
				SmartViewWifiConnectionEventHandler.WifiConnectionFlow.AUTO_WIFI_AP_CONNECT);

		mWifiApConnector = new WifiApConnector(mContext, mWifiObservable, mWifiEventHandler,
				SmartViewWifiConnectionEventHandler.WifiConnectionFlow.AUTO_FIND_TV_TO_CONNECT);

		mWifiConnectToTv = new WifiConnectToTv(mContext, mWifiEventHandler,
				SmartViewWifiConnectionEventHandler.WifiConnectionFlow.AUTO_TV_CONNECT);

		// The manual chain is StartManualConnectToTv, then WifiApConnectionChecker, then
		// MANUAL_TV_CONNECT, which shows the device list.
		mStartManualConnectToTv = new StartManualConnectToTv(mContext, mWifiEventHandler,
				SmartViewWifiConnectionEventHandler.WifiConnectionFlow.MANUAL_WIFI_AP_CONNECT_CHECK);

		mApConnectionChecker = new WifiApConnectionChecker(mContext, mWifiEventHandler,
				SmartViewWifiConnectionEventHandler.WifiConnectionFlow.MANUAL_TV_CONNECT);
	}

	/**
	 * onStart lifecycle event
	 */
	public void onStart() {
		Logger.d(CLASS_NAME, "onStart");
		// Wi-Fi state is observed only between onStart and onStop; disabling Wi-Fi while stopped
		// does not cancel the flow.
		mWifiObservable.registerObserver(mWifiStateObserver);
		// Restore after registering, so a resumed action can still be cancelled by Wi-Fi being
		// disabled.
		this.restoreStateConnectionIfNeeded();
	}

	/**
	 * onStop lifecycle event
	 */
	public void onStop() {
		Logger.d(CLASS_NAME, "onStop");
		mWifiObservable.unregisterObserver(mWifiStateObserver);
	}

	/**
	 * onSaveInstance lifecycle event
	 */
	public void onSaveInstanceState(Bundle outState) {
		Logger.d(CLASS_NAME, "onSaveInstanceState");

		if (mCurrentFlowAction != null) {
			// The action's state is saved before it is cancelled. In the reverse order the action
			// would already be null and nothing would be restored.
			mCommandCaretaker = new CommandCaretaker(mCurrentFlowAction, mCurrentFlowAction.saveCommandState());
		}
		cancelCurrentActionOnSaveInstanceState();
	}

	/**
	 * This methods make safe cancel for current action without any additional
	 * logic, except of action cancellation. Called from onSaveInstanceState.
	 */
	protected void cancelCurrentActionOnSaveInstanceState() {
		Logger.d(CLASS_NAME, "cancelCurrentActionOnSaveInstanceState");
		if (mCurrentFlowAction != null) {
			mCurrentFlowAction.cancelCommand();
			// Nulled so a later cancelByUser does not cancel the same action twice.
			mCurrentFlowAction = null;
		}
	}

	/**
	 * Called from the spinner's cancel and from the Wi-Fi state observer. Flow actions of the base
	 * Wi-Fi type get their own user-cancel handling; others are only cancelled. The current action
	 * is always cleared.
	 */
	public void cancelByUser() {
		Logger.d(CLASS_NAME, "cancelByUser");
		if (mCurrentFlowAction != null) {
			if (mCurrentFlowAction instanceof BaseWifiFlowAction) {
				((BaseWifiFlowAction) mCurrentFlowAction).cancelByUser();
			} else {
				// just in case
				mCurrentFlowAction.cancelCommand();
			}
		}
		mCurrentFlowAction = null;
	}

	/**
	 * Restore state connection for any flow (auto or manual)
	 */
	private void restoreStateConnectionIfNeeded() {
		Logger.d(CLASS_NAME, "restoreStateConnectionIfNeeded");
		// The caretaker exists only if an action was running at onSaveInstanceState. It is
		// consumed once, so a later onStart does not rerun the action.
		if (mCommandCaretaker != null) {
			mCurrentFlowAction = mCommandCaretaker.getWifiFlowAction();
			boolean isShowingDialog = mCurrentFlowAction.restoreCommandState(mCommandCaretaker
					.getWifiFlowActionMemento());
			mCommandCaretaker = null;
			if (isShowingDialog) {
				// Manual actions get the plain progress dialog and auto actions get the cancelable
				// one with its listener, matching how each flow started.
				if (mCurrentFlowAction.equals(mStartManualConnectToTv) || mCurrentFlowAction.equals(mApConnectionChecker)) {
					mSecondDialog.showProgressDialog();
				} else {
					mSecondDialog.setDialogListener(mAutoConnectionDialogListener);
					mSecondDialog.showCancelableProgressDialog(//
							ResUtil.getString(R.string.COM_TV_SID_CONNECTING_DOT_ABBR_15));
				}
			}
			// The restored action runs again whether or not a dialog was shown.
			mCurrentFlowAction.execute();
		}
	}

	/**
	 * Restore old network (the one from where user was before Smart View
	 * search). Removes also EasySetup one in case needed.
	 */
	private void restoreWifiAp() {
		WifiInfo connectionInfo = mWifiManager.getConnectionInfo();
		if (connectionInfo != null) {
			int currentNetID = connectionInfo.getNetworkId();
			boolean isEasySetupWifiAp = false;

			if (connectionInfo.getSSID() != null) {
				// Quotes are stripped because WifiInfo reports UTF-8 SSIDs wrapped in double
				// quotes.
				String currentSSID = SvAccessPoint.removeDoubleQuotes(connectionInfo.getSSID());
				if (currentSSID.equals("SmartView-EasySetup")) {
					isEasySetupWifiAp = true;
				}
			}

			// The saved id is reset after switching back, so a second call does not switch again.
			if (mWifiNetID != currentNetID) {
				mWifiManager.enableNetwork(mWifiNetID, true);
				mWifiNetID = -1;
			}

			if (isEasySetupWifiAp) {
				Logger.d(CLASS_NAME, "restoreWifiAp", "Removed network : " + connectionInfo.getSSID() + ", id = "
						+ currentNetID);
				// The id captured before enableNetwork is the one removed, so the switch back does
				// not affect which network is dropped.
				mWifiManager.removeNetwork(currentNetID);
			}

		} else {
			// Without connection info the saved network is re-enabled, but the saved id is kept.
			if (mWifiNetID != -1) {
				mWifiManager.enableNetwork(mWifiNetID, true);
			}
		}
	}

	/**
	 * Must be set before an auto flow reaches AUTO_AP_INFO_GET, which reads known TVs from it.
	 */
	public void setAppCoreManager(IAppCoreManager mAppCoreManager) {
		this.mAppCoreManager = mAppCoreManager;
	}

	public StartAutoConnectToTv getStartAutoConnectToTv() {
		return mStartAutoConnectToTv;
	}

	/**
	 * The handler reads these fields when the previous step finishes, so a replacement set here is
	 * used from then on. It must report the same flow id as the action it replaces.
	 */
	public void setStartAutoConnectToTv(StartAutoConnectToTv startAutoConnectToTv) {
		this.mStartAutoConnectToTv = startAutoConnectToTv;
	}

	public StartManualConnectToTv getStartManualConnectToTv() {
		return mStartManualConnectToTv;
	}

	public void setStartManualConnectToTv(StartManualConnectToTv startManualConnectToTv) {
		this.mStartManualConnectToTv = startManualConnectToTv;
	}

	public IrGenerator getIrGenerator() {
		return mIrGenerator;
	}

	public void setIrGenerator(IrGenerator irGenerator) {
		this.mIrGenerator = irGenerator;
	}

	public TVInnerApWifiConnector getTvInnerApWifiConnector() {
		return mTvInnerApWifiConnector;
	}

	public void setTvInnerApWifiConnector(TVInnerApWifiConnector tvInnerApWifiConnector) {
		this.mTvInnerApWifiConnector = tvInnerApWifiConnector;
	}

	public TvConnector getTvConnector() {
		return mTvConnector;
	}

	public void setTvConnector(TvConnector tvConnector) {
		this.mTvConnector = tvConnector;
	}

	public TvAPInfoGetter getTvAPInfoGetter() {
		return mTvAPInfoGetter;
	}

	public void setTvAPInfoGetter(TvAPInfoGetter tvAPInfoGetter) {
		this.mTvAPInfoGetter = tvAPInfoGetter;
	}

	public WifiApFinder getWifiApFinder() {
		return mWifiApFinder;
	}

	public void setWifiApFinder(WifiApFinder wifiApFinder) {
		this.mWifiApFinder = wifiApFinder;
	}

	public WifiApConnector getWifiApConnector() {
		return mWifiApConnector;
	}

	public void setWifiApConnector(WifiApConnector wifiApConnector) {
		this.mWifiApConnector = wifiApConnector;
	}

	public WifiApConnectionChecker getApConnectionChecker() {
		return mApConnectionChecker;
	}

	public void setApConnectionChecker(WifiApConnectionChecker apConnectionChecker) {
		this.mApConnectionChecker = apConnectionChecker;
	}

	public WifiConnectToTv getWifiConnectToTv() {
		return mWifiConnectToTv;
	}

	public void setWifiConnectToTv(WifiConnectToTv wifiConnectToTv) {
		this.mWifiConnectToTv = wifiConnectToTv;
	}

}
