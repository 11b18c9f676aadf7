/*
 * Runs the connect screen of an activity: it wires the start buttons, a device-list dialog and a
 * chain of connection-flow commands to the app-core and ivy-core managers, and starts the player
 * activity once a TV is connected. A button click, or the intent action seen in onStart, starts a
 * flow; each flow command reports to mSmartViewWifiConnectionEventHandler, which picks the next
 * command and keeps it in mCurrentAction. App-core events rebuild the TV list and report connect,
 * auth and disconnect outcomes; a successful connect starts a chain of net actions handled by
 * ConnectResponseHandler that ends in launchActivity. The manager setters must run after the
 * constructor and before onStart, which calls into them.
 */
package com.samsung.connectivity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.application.SmartViewApplication;
import com.samsung.application.providers.AppCoreEventListener;
import com.samsung.application.providers.Events;
import com.samsung.application.providers.IAppCoreEventProvider;
import com.samsung.application.providers.IAppCoreManager;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.application.providers.SettingsProvider;
import com.samsung.application.providers.WifiStateTracker;
import com.samsung.connectivity.action.IrGenerator;
import com.samsung.connectivity.action.ShowDeviceListCommand;
import com.samsung.connectivity.action.SmartViewWifiConnectionEventHandler;
import com.samsung.connectivity.action.StartManualConnectToTv;
import com.samsung.connectivity.action.WifiApConnectionChecker;
import com.samsung.connectivity.action.WifiConnectToDefaultTv;
import com.samsung.connectivity.command.ConnectivityCommand;
import com.samsung.connectivity.pairing.PairingPinActivity;
import com.samsung.connectivity.pairing.PairingPinLandActivity;
import com.samsung.connectivity.pairing.PairingPinPortActivity;
import com.samsung.connectivity.wifi.ConnectivityWifiObservable;
import com.samsung.connectivity.wifi.WifiDirectManager;
import com.samsung.dialogs.SVDialog;
import com.samsung.dialogs.SVDialogListenerAdapter;
import com.samsung.dialogs.SVFragmentDialog;
import com.samsung.ivyrequests.ivycoreaction.normal.IIvyCoreActions;
import com.samsung.ivyrequests.netactions.DefaultNetResponseHandler;
import com.samsung.ivyrequests.netactions.NetCollectAVInfo;
import com.samsung.ivyrequests.netactions.NetCollectTVInfo;
import com.samsung.ivyrequests.netactions.NetHandler;
import com.samsung.ivyrequests.netactions.NetIvyConnect;
import com.samsung.ivyrequests.netactions.NetStartPlayerModule;
import com.samsung.smartview.activity.av.SVSimpleLandAVActivity;
import com.samsung.smartview.activity.av.SVSimplePortAVActivity;
import com.samsung.smartview.activity.av.SmartViewLandAVActivity;
import com.samsung.smartview.activity.av.SmartViewPortAVActivity;
import com.samsung.smartview.activity.tv.SVSimpleLandTVActivity;
import com.samsung.smartview.activity.tv.SVSimplePortTVActivity;
import com.samsung.smartview.activity.tv.SmartViewLandTVActivity;
import com.samsung.smartview.activity.tv.SmartViewPortTVActivity;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.NotificationUtil;
import com.samsung.smartview.util.ResUtil;
import com.samsung.smartview.util.SVBundle;
import com.samsung.smartview.util.SmartViewIntentActions;
import com.sec.android.app.qwertyremocon.rccore.TVINFO;
import com.sec.android.app.qwertyremocon.rccore.TvRemoconApi;
import com.sec.android.app.qwertyremocon.rccore.TvRemoconEventListener;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.smartview.tz.R;

import java.util.List;

public class ConnectController implements Events
{
	private static final String CLASS_NAME = ConnectController.class.getSimpleName();
	/**
	 * Request code passed to startActivityForResult in showInputPinCode and matched again in
	 * onActivityResult to pick out the PIN result.
	 */
	public static final int REQUEST_PIN_CODE = 0;// pin view

	// timeout for response. If response is not handle in some interval and
	// dialog is shown- so dialog will not have opportunity to hide
	//
	private static final int TIMEOUT_HIDE_AUTH_DIALOG = 40000;// 40 sec
	/**
	 * Compared for equality in processIAppConnectionToTV: each failed Pair in onActivityResult
	 * adds one, so after the fifth wrong PIN the count is 5, the error dialog is shown instead of
	 * another PIN screen, and the count resets to 0.
	 */
	private static final int MAX_TRIES_COUNT = 5; // Max attempt to enter pin code

	private static final String COMPANION_PACKAGE = "com.samsung.companion";
	private static final String GOOGLE_PLAY_SMART_VIEW_LINK = "market://details?id=com.samsung.companion";

	/**
	 * Two shared dialog instances: in this class mSecondDialog carries progress and error
	 * messages, while mFirstDialog carries the device list, the "no device found" text and the
	 * question about the last used TV, so a list can stay up while a progress dialog is shown.
	 */
	private SVDialog mSecondDialog = SVDialog.getSecondInstance();
	private SVDialog mFirstDialog = SVDialog.getInstance();

	/**
	 * Set at the end of processIAppConnectionToTV, after connectDevice; used when a PIN retry runs
	 * the connection again and as the argument of NetIvyConnect once MSG_TV_CONNECT_SUCCESS
	 * arrives.
	 */
	private TVINFO selectedTVInfo;

	/**
	 * Holds the discovered TVINFO list together with the name list that backs mDeviceAdapter; the
	 * app-core listener rebuilds it from getServerInfoArray on each device event.
	 */
	private TvInfoListWrapper mTvInfoListHolder = new TvInfoListWrapper();
	private ArrayAdapter<String> mDeviceAdapter;
	private ListView mDeviceListView;

	/**
	 * Set on MSG_TV_CONNECT_SUCCESS; MSG_TV_DISCONNECT only shows an error and disconnects while
	 * this is true, so disconnect events before the first successful connect are ignored.
	 */
	private boolean mIsConnected;
	/**
	 * Posts mTimeOutAuthRunnable and is handed to ShowDeviceListCommand together with
	 * mRefreshRunnable, so both run on the thread that built the controller.
	 */
	private Handler mHandler = new Handler();

	// controller should not know about Activity context, but it need to get
	// real Activities for connect action or starting new activities
	// anyway in perfect situation controller hierarchy should not be connected
	// with Activity
	//
	Activity mActivity;

	// views that set in initViews method
	private View mConnectButton, mAutoButton, mManualButton;
	private View mPowerOffHolder;

	/**
	 * Registered with the wifi direct manager and a broadcast receiver in onStart and unregistered
	 * in onStop.
	 */
	ConnectivityWifiObservable mWifiObservable = new ConnectivityWifiObservable();
	private ShowDeviceListCommand mShowDeviceListCommand;
	private StartManualConnectToTv mStartConnectToDefaultTv;
	private WifiApConnectionChecker mWifiApConnectionChecker;
	private WifiConnectToDefaultTv mWifiConnectToDefaultTv;
	/**
	 * The one flow command now running. onSaveInstanceState saves and cancels it, and
	 * cancelCurrentAction cancels it; the flow handler, mRefreshRunnable and makeRefresh replace
	 * it as steps finish or start.
	 */
	private ConnectivityCommand mCurrentAction;
	/**
	 * Non-null only between onSaveInstanceState and the next restoreStateConnectionIfNeeded; it is
	 * held in this field, not in the Bundle, so it lives only as long as this controller. While
	 * set, onStart does not start the default-TV flow for ACTION_MAIN.
	 */
	private CommandCaretaker mCurrentActionCaretaker;

	// used to find and launch the companion app
	private PackageManager packageManager;

    /**
     * Number of wrong PINs entered for the current TV; sent to the PIN screen as an extra and
     * reset to 0 once it reaches MAX_TRIES_COUNT.
     */
    private int usedTriesCount;

    private IAppCoreManager mAppCoreManager;
    private IAppCoreEventProvider mAppCoreEventProvider;
    private IIvyCoreManager mIvyCoreManager;
    private IIvyCoreActions mNetActions;
    private SettingsProvider mSettingsProvider;
    private WifiStateTracker wifiStateTracker;
    private SmartViewWifiConnectionManager mSmartViewWifiConnectionManager;

    // handles responses of the ivy connect flow
    private ConnectResponseHandler mConnectResponseHandler = new ConnectResponseHandler();

    // true while the connect activity is in background
	private boolean isConnectActivityBackground;

	/**
	 * Read and written from outside; the PIN flow in this class updates the same counter.
	 */
	public int getUsedTriesCount() {
        return usedTriesCount;
    }

    public void setUsedTriesCount(int usedTriesCount) {
        this.usedTriesCount = usedTriesCount;
    }

    // receives the results of the connection flow commands
	private SmartViewWifiConnectionEventHandler mSmartViewWifiConnectionEventHandler = new SmartViewWifiConnectionEventHandler()
	{
		// response from connect flow action
		@Override
		public void handleCommandResult(WifiConnectionFlow commandId, SVBundle resultBundle)
		{
			Logger.d(CLASS_NAME, "mSmartViewWifiConnectionEventHandler", commandId.toString());
			// IMPORTANT set null before switch
			mCurrentAction = null;
			// Each command was built in setUpFlowActions with the id it reports, which forms a
			// chain: the start command reports MANUAL_WIFI_AP_CONNECT_CHECK, which runs the AP
			// checker; that reports AUTO_FIND_TV_TO_CONNECT, which runs the default-TV connect;
			// that reports AUTO_TV_CONNECT. Because mCurrentAction was cleared first, a step that
			// ends the chain leaves nothing for onSaveInstanceState to save or for
			// cancelCurrentAction to cancel.
			switch (commandId)
			{
			case MANUAL_WIFI_AP_CONNECT_CHECK:
				mCurrentAction = mWifiApConnectionChecker;
				mWifiApConnectionChecker.execute();
				break;
			case AUTO_FIND_TV_TO_CONNECT:
				// A missing AP_STATE entry is logged as an error and only closes the progress
				// dialog; a false value shows the connection-failed message.
				if (resultBundle.containsKey("com.samsung.connectivity.action.wifi.manual.AP_STATE"))
				{
					boolean isWifiApExists = (Boolean) resultBundle
							.getExtraInfo("com.samsung.connectivity.action.wifi.manual.AP_STATE");
					if (isWifiApExists)
					{
						// here we know default device profile
						mCurrentAction = mWifiConnectToDefaultTv;
						// The default TV MAC from settings and the shared TV list let the command
						// look for the remembered TV among the discovered ones.
						mWifiConnectToDefaultTv.setParams(mSettingsProvider.getDefaultTVMAC(),
								mTvInfoListHolder);
						mWifiConnectToDefaultTv.execute();
					} else
					{
						mSecondDialog.dismissDialog();
						mSecondDialog.showTextDialog(0, R.string.COM_NETWORK_CONNECTION_FAILED, 1);
					}
				} else
				{
					Logger.w(CLASS_NAME,
							"mSmartViewWifiConnectionEventHandler: NO INFO ABOUT WIFI AP STATE. THERE IS SOME ERROR!!!");
					mSecondDialog.dismissDialog();
				}
				break;
			case AUTO_TV_CONNECT:
				mSecondDialog.dismissDialog();
				// The TV_INFO entry is present when the default TV was found; otherwise the user
				// is asked whether to pick a TV from the list instead.
				if (resultBundle.containsKey("com.sec.android.app.qwertyremocon.rccore.TV_INFO"))
				{
					TVINFO tvInfo = (TVINFO) resultBundle
							.getExtraInfo("com.sec.android.app.qwertyremocon.rccore.TV_INFO");

					processIAppConnectionToTV(tvInfo);
				} else
				{ // ask user what to do
					mFirstDialog.setDialogListener(new SVDialogListenerAdapter() {
						@Override
						public void onButtonClick(SVFragmentDialog aDialog, int aButtonId) {
							// Only button id 0 acts: it clears the intent action state and opens
							// the device list through makeRefresh; any other button just closes
							// the question.
							switch (aButtonId) {
							case 0:
								setActionState(SmartViewIntentActions.INTENT_ACTION_EMPTY_STATE);
								showDeviceList();
								break;
							default:
								break;
							}
						}
					});
					String message = ResUtil.getString(R.string.COM_UNABLE_FIND_DEVICE_USED_LAST_TIME_MSG);
					mFirstDialog
							.showTextDialog(
									null,
									message,
									ResUtil.getString(R.string.COM_SID_YES),
									ResUtil.getString(R.string.COM_SID_NO),
									null);
				}
				break;
			// The command asked to end the flow, so only the progress dialog is closed and
			// mCurrentAction stays null.
			case STOP_FARTHER_PROCESSING:
				mSecondDialog.dismissDialog();
				break;
			}
		}
	};

	/**
	 * Subscribed in setAppCoreEventProvider and unsubscribed only in onDestroy, so unlike
	 * mAppCoreEventListener it keeps running while the activity is stopped; it handles a single
	 * event id and ignores all others.
	 */
	private AppCoreEventListener mWifiEventListener = new AppCoreEventListener()
	{
		@Override
		public void onEvent(int event, Object data)
		{
			switch (event)
			{
			case 13334:
				bringThisActivityToTop();
				break;
			}
		}
	};

	/**
	 * Subscribed in onStart and unsubscribed in onStop, so TV-list and connection events reach it
	 * only while the activity is visible; raw ids are mapped through RCEventID.getMSG before the
	 * switch.
	 */
	private AppCoreEventListener mAppCoreEventListener = new AppCoreEventListener(){

		@Override
		public void onEvent(int eventId, Object data)
		{

            TvRemoconEventListener.RCEventID event = TvRemoconEventListener.RCEventID.getMSG(eventId);

            Logger.d(CLASS_NAME, "came " + event + " or " + eventId);

			switch (event)
			{
			case MSG_UPNP_DEVICE_ADDED:
            {
                // Notify-on-change is turned off before the list is cleared and refilled from the
                // manager's current array, then notifyDataSetChanged is called once after all TVs
                // are added, so the adapter and DeviceListObserver see the finished list rather
                // than each step.
                mTvInfoListHolder.setNotifyOnChange(false);
                TVINFO[] mServerInfoArray = mAppCoreManager
                        .getServerInfoArray();
                mTvInfoListHolder.clear();

                if (mServerInfoArray != null) {
                    for (TVINFO tvinfo : mServerInfoArray) {
                        mTvInfoListHolder.addTvInfoToList(tvinfo);

                        Logger.d(CLASS_NAME, "TVINFO : modelName = " + tvinfo.m_szModelName);
                        Logger.d(CLASS_NAME, "TVINFO : modelYear = " + tvinfo.m_nModelYear);
                        Logger.d(CLASS_NAME, "TVINFO : modelType = " + tvinfo.m_nType);
                        Logger.d(CLASS_NAME, "TVINFO : name = " + tvinfo.m_szName);
                    }
                }
                mTvInfoListHolder.notifyDataSetChanged();
                break;
            }
            // Deletion is handled by the same full rebuild from getServerInfoArray rather than by
            // removing one entry, so the list always mirrors the manager's current array; a null
            // array leaves it empty.
            case MSG_UPNP_DEVICE_DELETED: {
                mTvInfoListHolder.setNotifyOnChange(false);
                TVINFO[] mServerInfoArray = mAppCoreManager
                        .getServerInfoArray();
                mTvInfoListHolder.clear();

                if (mServerInfoArray != null) {
                    for (TVINFO tvinfo : mServerInfoArray) {
                        mTvInfoListHolder.addTvInfoToList(tvinfo);
                        Logger.d(CLASS_NAME, "TVINFO : modelName = " + tvinfo.m_szModelName);
                        Logger.d(CLASS_NAME, "TVINFO : modelYear = " + tvinfo.m_nModelYear);
                        Logger.d(CLASS_NAME, "TVINFO : modelType = " + tvinfo.m_nType);
                        Logger.d(CLASS_NAME, "TVINFO : name = " + tvinfo.m_szName);
                    }
                }
                mTvInfoListHolder.notifyDataSetChanged();
                break;
            }
                // Rebuilds the list the same way but without switching notify-on-change off first.
                case MSG_APP_EXIT:
                    // at this point mTvInfoListHolder never should be null
                    TVINFO[] mServerInfoArray = mAppCoreManager.getServerInfoArray();
                    mTvInfoListHolder.clear();

                    if (mServerInfoArray != null)
                    {
                        for (TVINFO tvinfo : mServerInfoArray)
                        {
                            mTvInfoListHolder.addTvInfoToList(tvinfo);
                        }
                    }
                    mTvInfoListHolder.notifyDataSetChanged();
                    break;
                // The auth timeout is removed first so it cannot show a failure after success; the
                // ivy connect then runs with selectedTVInfo and its answer comes to
                // mConnectResponseHandler. An UnsatisfiedLinkError from these calls is only
                // logged.
                case MSG_TV_CONNECT_SUCCESS:
                    mIsConnected = true;
                    mHandler.removeCallbacks(mTimeOutAuthRunnable);
                    mSecondDialog.dismissDialog();
                    mFirstDialog.dismissDialog();
                    try
                    {
                        mAppCoreManager.connectInteractiveDevice();
                        mNetActions.executeNetAction(NetIvyConnect.class, mConnectResponseHandler, new Object[]{selectedTVInfo});
                    }
                    catch (UnsatisfiedLinkError e)
                    {
                        Logger.e(CLASS_NAME, "onEvent:" + event, e);
                    }
                    break;
                // Each outcome below removes the pending auth timeout before showing its own
                // dialog, so the 40-second timeout cannot later replace that message with an
                // authentication failure.
                case MSG_TV_CONNECT_FAIL:
                    mHandler.removeCallbacks(mTimeOutAuthRunnable);
                    mSecondDialog.dismissDialog();
                    mSecondDialog.showTextDialog(0, R.string.COM_NETWORK_CONNECTION_FAILED, 1);
                    break;
                case MSG_TV_DISCONNECT:
                    Logger.v(CLASS_NAME, "onEvent", "isConnected = " + mIsConnected);
                    if (mIsConnected)
                    {
                        mHandler.removeCallbacks(mTimeOutAuthRunnable);
                        mSecondDialog.dismissDialog();
                        mSecondDialog.showTextDialog(0, R.string.COM_NETWORK_CONNECTION_FAILED, 1);
                        // The app-core link is only torn down if it still reports a connection.
                        if (mAppCoreManager.isAppCoreConnect())
                        {
                            mAppCoreManager.appCoreDisconnectTV();
                        }
                    }
                    break;
                case MSG_AUTH_FULL:

                    mHandler.removeCallbacks(mTimeOutAuthRunnable);
                    mSecondDialog.dismissDialog();
                    mSecondDialog.showTextDialog(0, R.string.COM_SID_ACCESS_MOBILE_LIMITED_UP_TO_4_MSG,
                            1);
                    break;
                case MSG_AUTH_DENY:
                {
                    mHandler.removeCallbacks(mTimeOutAuthRunnable);
                    mSecondDialog.dismissDialog();
                    String message = ResUtil.getString(R.string.COM_DIDNT_ACCEPT_CONNECTION_TRY_AGAIN);
                    mSecondDialog.showTextDialog(null, message, 1);
                    break;
                }
                case MSG_AUTH_FAIL:
                    mHandler.removeCallbacks(mTimeOutAuthRunnable);
                    mSecondDialog.dismissDialog();
                    mSecondDialog.showTextDialog(0, R.string.COM_SID_AUTHENTICATION_FAILED, 1);
                    break;
			}
		}
	};

    /**
     * Clearing the list before refreshDiscovery empties the dialog at once; device-added events
     * then fill it again from the manager.
     */
    private View.OnClickListener mRefreshButtonClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // when you click refresh button list should be clear
            mTvInfoListHolder.clear();
            // Command this manager to refresh search devices
            mAppCoreManager.refreshDiscovery();

        }
    };
    /**
     * Runs when ShowDeviceListCommand posts it. It ends the list command, closes the progress
     * dialog, and either shows a "no device found" text with network hints when the adapter is
     * empty or shows the device list in a dialog whose button is wired to
     * mRefreshButtonClickListener.
     */
    private final Runnable mRefreshRunnable = new Runnable() {

        @Override
        public void run()
        {
            mCurrentAction = null;
            mSecondDialog.dismissDialog();
            if (mDeviceAdapter.getCount() == 0)
            {
                String message = new StringBuilder(String.valueOf(
                        ResUtil.getString(R.string.COM_MOBILE_AND_TARGET_DEVICE_SAME_WIRELESS_ROUTER)))
                        .append("\n").append(
                                ResUtil.getString(R.string.COM_TV_SID_PLEASE_CHECK_THE_NETWORK_SETTINGS))
                        .toString();
                mFirstDialog.showTextDialog(
                        ResUtil.getString(R.string.COM_SID_NO_DEVICE_FOUND),
                        message,
						1);
            }
            else
            {
                // Device list not empty: show it with a "refresh" button.
                SVDialog tempDialog = mFirstDialog;
                // detach parent if exists
                if (mDeviceListView.getParent() != null)
				    ((ViewGroup)mDeviceListView.getParent()).removeView(mDeviceListView);

                // The same ListView instance is reused for every list dialog, so it has been taken
                // out of any previous parent above; a view with a parent cannot be added to
                // another dialog.
                tempDialog.showCustomViewDialog(mDeviceListView,
                                                ResUtil.getString(R.string.COM_AUTO_DISCOVERY),
                                                ResUtil.getString(R.string.COM_SID_REFRESH),
                        null, null,
                                                mRefreshButtonClickListener,
                                                ResUtil.getDimension(R.dimen.dimen_453dp_h),
                                                ResUtil.getDimension(R.dimen.dimen_453dp_h));
            }
        }
    };

	private View.OnClickListener mButtonClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// The manual and connect buttons start the manual wifi flow, the auto button the auto
			// flow. Both reset the intent action and stop the default-device observer first, so
			// list changes during the flow cannot start a second connection.
			switch (v.getId())
			{
                case R.id.smart_view_power:

				// The power button sends a fixed pattern through IrGenerator; it does not touch
				// the connection state.
				IrGenerator irGenerator = new IrGenerator(mActivity);
				irGenerator
						.setParams("38400,174,172,24,61,24,62,24,61,24,17,25,17,24,17,24,17,24,18,24,61,24,62,24,61,24,18,24,17,24,17,24,18,24,17,24,17,24,62,24,17,24,17,24,18,24,17,24,17,24,18,24,61,24,17,24,62,24,61,25,61,24,62,24,61,24,62,24,1879");
				irGenerator.execute();

				break;

			case R.id.smart_view_start_manual_button:
			case R.id.smart_view_start_connect_button:
                //we start in this case WiFiSD connection - so current state of activity
				setActionState(SmartViewIntentActions.INTENT_ACTION_EMPTY_STATE);
				unregisterDeviceListObserverInternal(mDefaultDeviceListObserver);
                mSmartViewWifiConnectionManager.manualWifiConnectToTv();
				break;

			case R.id.smart_view_start_auto_button:
                //we start in this case WiFiSD connection - so current state of activity
				setActionState(SmartViewIntentActions.INTENT_ACTION_EMPTY_STATE);
				unregisterDeviceListObserverInternal(mDefaultDeviceListObserver);
                mSmartViewWifiConnectionManager.autoWifiConnectToTv();
				break;
			}
		};
	};

	private AdapterView.OnItemClickListener mDeviceItemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			TVINFO tvinfo = mTvInfoListHolder.getTvInfoList().get(position);
			processIAppConnectionToTV(tvinfo);
			mFirstDialog.dismissDialog();
		}
	};

	/**
	 * Posted with a 40-second delay whenever a connect or pair request is accepted (result 0);
	 * every later connect, fail or auth event removes it. If no event arrives in time it shows an
	 * authentication failure and disconnects both the app-core and the ivy-core links.
	 */
	private Runnable mTimeOutAuthRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			Logger.d(CLASS_NAME, "mTimeOutAuthRunnable");
			mSecondDialog.dismissDialog();
			mSecondDialog.showTextDialog(0, R.string.COM_SID_AUTHENTICATION_FAILED, 1);
			mAppCoreManager.appCoreDisconnectTV();
			mIvyCoreManager.ivyCoreDisconnectTV();
		}
	};

	/**
	 * Looks up views in the activity's layout, so it must be built after the activity has set its
	 * content view; the managers are supplied later through the setters.
	 */
	public ConnectController(Activity aContext)
	{
		mActivity = aContext;
        mSettingsProvider = new SettingsProvider (mActivity);
		initViews();
		TextView startTextView = (TextView) mActivity.findViewById(R.id.smart_view_start_text);

		// devices with IR show the auto connect and power buttons,
		// devices without IR only the connect button

		String startText = ResUtil.getString(R.string.COM_SMART_VIEW_APP_CONTROL_TV_AND_AV_MSG);
		// With IR support the auto button and power holder are shown and the text gains the
		// auto-connect hint; on tablets the parts are split by a blank line. Without IR only the
		// connect button remains and a shorter text is used.
		if (AppInfo.bSupportIRDevice)
		{
			mAutoButton.setVisibility(View.VISIBLE);
			mPowerOffHolder.setVisibility(View.VISIBLE);
									
			String separator = ResUtil.isTabletDevice() ? "\n\n" : "\n";
			startText += separator + ResUtil.getString(R.string.COM_TO_CONNECT_YOUR_MOBILE_DEVICE_TO_SAMSUNG_TV_MSG) + 
					   "(" + ResUtil.getString(R.string.COM_SOME_TV_MODELS_NOT_SUPPORT_AUTO_CONNECT_MSG)  + ")";
		} else
		{
			mAutoButton.setVisibility(View.GONE);
			mManualButton.setVisibility(View.GONE);
			mConnectButton.setVisibility(View.VISIBLE);
			startText = ResUtil.getString(R.string.COM_SAMRT_VIEW_APP_CONTROL_TV_AV_DEVICES_MSG);
		}

        wifiStateTracker = new WifiStateTracker(mActivity);
        // Built here so setAppCoreManager, onStart, onStop and the button handlers can forward to
        // it.
        mSmartViewWifiConnectionManager = new SmartViewWifiConnectionManager(this);

		startTextView.setText(startText);

		setUpFlowActions();
	}

	/**
	 * Each command gets the shared result handler and the flow id it will report with; that id is
	 * what the handler switches on to choose the next step.
	 */
	private void setUpFlowActions()
	{
		mStartConnectToDefaultTv = new StartManualConnectToTv(mActivity,
				mSmartViewWifiConnectionEventHandler, SmartViewWifiConnectionEventHandler.WifiConnectionFlow.MANUAL_WIFI_AP_CONNECT_CHECK);

		mWifiApConnectionChecker = new WifiApConnectionChecker(mActivity,
				mSmartViewWifiConnectionEventHandler, SmartViewWifiConnectionEventHandler.WifiConnectionFlow.AUTO_FIND_TV_TO_CONNECT);

		mWifiConnectToDefaultTv = new WifiConnectToDefaultTv(mActivity,
				mSmartViewWifiConnectionEventHandler, SmartViewWifiConnectionEventHandler.WifiConnectionFlow.AUTO_TV_CONNECT);

		// The list command gets the TV list, the handler and mRefreshRunnable, which it posts to
		// show the result.
		mShowDeviceListCommand = new ShowDeviceListCommand(mTvInfoListHolder, mHandler,
				mRefreshRunnable);
	}

	/**
	 * Every button shares mButtonClickListener, which switches on the view id. The ListView is
	 * built in code rather than found in the layout so it can be placed inside dialogs; the holder
	 * keeps the adapter so its list changes reach the view.
	 */
	private void initViews()
	{
        mPowerOffHolder = mActivity.findViewById(R.id.smart_view_start_power_holder);
		View mPowerButton = mActivity.findViewById(R.id.smart_view_power);
		mPowerButton.setOnClickListener(mButtonClickListener);

        mAutoButton = mActivity.findViewById(R.id.smart_view_start_auto_button);
		mAutoButton.setOnClickListener(mButtonClickListener);

		mManualButton = mActivity.findViewById(R.id.smart_view_start_manual_button);
		mManualButton.setOnClickListener(mButtonClickListener);

        mConnectButton = mActivity.findViewById(R.id.smart_view_start_connect_button);
		mConnectButton.setOnClickListener(mButtonClickListener);

		mDeviceAdapter = new ArrayAdapter<String>(mActivity, R.layout.device_list_item,
				mTvInfoListHolder.getDeviceNameList());
		mTvInfoListHolder.setDeviceAdapter(mDeviceAdapter);
		
		mDeviceListView = new ListView(mActivity);
		mDeviceListView.setId(R.id.device_list_id);
		mDeviceListView.setAdapter(mDeviceAdapter);
		mDeviceListView.setOnItemClickListener(mDeviceItemClickListener);
	}

	public void showDeviceList()
	{
		makeRefresh();
	}

	/**
	 * Only one action may be current per connectivity state; setting mCurrentAction lets a later
	 * onSaveInstanceState save and cancel the list search.
	 */
	private void makeRefresh()
	{
		// on the same connectivity state we can use only one action
		// long time operation that cannot be canceled are not in common state
		// of operation - for such operation responses can be ignored in the
		// listener
		mCurrentAction = mShowDeviceListCommand;
		mShowDeviceListCommand.execute();
	}

	/**
	 * Subscribes the app-core listener and wifi hooks, then acts on the intent action: a
	 * device-change request connects at once, a return after disconnect re-arms auto connect, and
	 * a plain launch starts the default-TV flow. Discovery is refreshed and any saved command
	 * resumed on every call.
	 */
	public void onStart()
	{
        isConnectActivityBackground = false;
		mAppCoreEventProvider.subscribeAppCoreEventListener(mAppCoreEventListener);

		mWifiObservable.registerWifiDirectManager(WifiDirectManager
				.getWifiDirectManager(mActivity.getApplicationContext()));
		mWifiObservable.registerBroadcastReceiver(mActivity);

		Intent intent = mActivity.getIntent();
		Logger.d(CLASS_NAME, "onStart", "intent = " + (intent != null ? intent.toString() : null));
		if (intent != null)
		{
			String action = intent.getAction();
			if (action != null)
			{
				Logger.d(CLASS_NAME, "onStart", "action = " + action);
				if (action.equals(mActivity.getPackageName()
						+ SmartViewIntentActions.INTENT_ACTION_CHANGE_DEVICE))
				{
					// connectAutomatically is a one-shot flag: it is cleared before the auto flow
					// starts, so the next device change connects directly to
					// AppInfo.selectedTVINFO.
					if (false ==  AppInfo.connectAutomatically)
                    {
						processIAppConnectionToTV(AppInfo.selectedTVINFO);
					} else
					{
                        AppInfo.connectAutomatically = false;
                        mSmartViewWifiConnectionManager.autoWifiConnectToTv();
					}
					// Resetting the action keeps the next onStart, for example after the PIN
					// screen returns, from running the device change again.
					setActionState(SmartViewIntentActions.INTENT_ACTION_EMPTY_STATE);
				}
				else if (action.equals(mActivity.getPackageName()
						+ SmartViewIntentActions.INTENT_ACTION_DISCONNECT_DEVICE))
				{
					// after return to the activity we can enable auto connect
					// option
					// back if it was enable before

					if (mSettingsProvider.isAutoConnect())
					{
						// The observer connects as soon as a TV whose MAC equals the stored
						// default appears in the list.
						registerDeviceListObserverInternal(mDefaultDeviceListObserver);
					}
				}
                else if (action.equals(Intent.ACTION_MAIN))
                {
                    // A default device name of one character or less, or a saved command waiting
                    // in the caretaker, skips this; the saved command is resumed by
                    // restoreStateConnectionIfNeeded below instead.
                    if (mSettingsProvider.getDefaultDeviceName().length() > 1 & mCurrentActionCaretaker == null)
                    {
                        mSecondDialog.showProgressDialog();
                        mCurrentAction = mStartConnectToDefaultTv;
                        mStartConnectToDefaultTv.execute();
                    }
                }
			}
		}

        // Command this manager to refresh search devices
        mAppCoreManager.refreshDiscovery();

		restoreStateConnectionIfNeeded();
        mSmartViewWifiConnectionManager.onStart();
	}

	/**
	 * Mirrors onStart. Unregistering the default-device observer keeps list changes in the
	 * background from starting a connection; mWifiEventListener stays subscribed.
	 */
	public void onStop()
	{
		Logger.d(CLASS_NAME, "onStop");
        isConnectActivityBackground = true;
        mSmartViewWifiConnectionManager.onStop();
		unregisterDeviceListObserverInternal(mDefaultDeviceListObserver);
		mAppCoreEventProvider.unSubscribeAppCoreEventListener(mAppCoreEventListener);
		mWifiObservable.unregisterBroadcastReceiver(mActivity);
		mWifiObservable.unregisterWifiDirectManager(WifiDirectManager
				.getWifiDirectManager(mActivity.getApplicationContext()));
	}

	/**
	 * The current command's memento is stored in the caretaker before the command is cancelled, so
	 * onStart can rebuild and re-run it; only the wifi connection manager writes to outState.
	 */
	public void onSaveInstanceState(Bundle outState)
	{
		Logger.d(CLASS_NAME, "onSaveInstanceState");
		if(mCurrentAction != null)
		{
		    mCurrentActionCaretaker = new CommandCaretaker(mCurrentAction, mCurrentAction.saveCommandState());
		}
		cancelCurrentAction();
        mSmartViewWifiConnectionManager.onSaveInstanceState(outState);
	}

	/**
	 * The caretaker is cleared before execute so a saved command is resumed once;
	 * restoreCommandState reports whether the progress dialog was up, and it is shown again before
	 * the command runs.
	 */
	private void restoreStateConnectionIfNeeded()
	{
		Logger.d(CLASS_NAME, "restoreStateConnectionIfNeeded");
		if (mCurrentActionCaretaker != null)
		{
			mCurrentAction = mCurrentActionCaretaker.getWifiFlowAction();
			boolean isShowingDialog = mCurrentAction.restoreCommandState(mCurrentActionCaretaker
					.getWifiFlowActionMemento());
			mCurrentActionCaretaker = null;
			if (isShowingDialog)
			{
				mSecondDialog.showProgressDialog();
			}
			mCurrentAction.execute();
		}
	}

	/**
	 * Acts only while onStop has marked the activity as in the background; in the foreground the
	 * event changes nothing.
	 */
	private void bringThisActivityToTop()
	{
		// CLEAR_TOP closes any activities above ConnectActivity in the task, SINGLE_TOP keeps this
		// instance rather than making it anew, and the extra asks it to show the lost-connection
		// dialog.
		if (isConnectActivityBackground)
		{
			Intent intent = new Intent(mActivity, ConnectActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("EXTRA_SHOW_WIFI_LOST_CONNECTION_DIALOG", true);
            mActivity.startActivity(intent);
		}
	}

	/**
	 * Model year 4 with device type 0 gets the store prompt and no connection. Otherwise
	 * connectDevice's result picks the path: -1 or -2 ask for a PIN, but only for model year 4; 0
	 * starts the auth timeout and progress; anything else shows the failure. The TV is stored
	 * after every result, for the PIN retry and the ivy connect.
	 */
	public void processIAppConnectionToTV(TVINFO tvInfo)
	{
		Logger.d(CLASS_NAME, "processIAppConnectionToTV", "TV = " + tvInfo);

                if (tvInfo.m_nModelYear == 4 && tvInfo.m_nDeviceType == 0)
                {
                    showGoToStore();
                }
                else
                {
                    int mResultCode = mAppCoreManager.connectDevice(tvInfo);

                    switch (mResultCode) {
                        case -2:
                        case -1:
                            // pairing needs a PIN code; after too many wrong tries show an error instead
                            if (tvInfo.m_nModelYear == 4) {
                                // At five failures the dialogs are taken out of silent mode, the
                                // PIN error is shown 100 ms later through a fresh Handler, and the
                                // counter starts again at 0.
                                if (usedTriesCount==MAX_TRIES_COUNT) {
                                    SVDialog.setSilentMode(false);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mSecondDialog.showTextDialog(R.string.TEMP_pin_code_error,
                                                    R.string.TEMP_you_have_entered_invalid_pin_more_than_5_times, 1);
                                        }
                                    }, 100);
                                    usedTriesCount = 0;
                                } else {
                                    showInputPinCode();
                                }
                            }
                            break;
                        case 0:
                            // connect to lib function
                            mHandler.postDelayed(mTimeOutAuthRunnable, TIMEOUT_HIDE_AUTH_DIALOG);
                            mSecondDialog.showProgressDialog(
                                    null, ResUtil.getString(R.string.COM_TV_SID_CONNECTING_DOT_ABBR_15));
                            //waiting AppCore to return response
                            break;
                        default:
                            mHandler.removeCallbacks(mTimeOutAuthRunnable);
                            mSecondDialog.dismissDialog();
                            mSecondDialog.showTextDialog(0, R.string.COM_NETWORK_CONNECTION_FAILED, 1);
                    }

                    selectedTVInfo = tvInfo;
                }
	}

    /**
     * The package manager is cached here, so isPackageInstalled and openCompanion only see it
     * after this prompt has been shown. Only button id 1 acts: it opens the companion app if
     * installed or its store page otherwise, then shuts the library down.
     */
    private void showGoToStore() {
        packageManager = mActivity.getPackageManager();

        mSecondDialog.setDialogListener(new SVDialogListenerAdapter() {
            @Override
            public void onButtonClick(SVFragmentDialog aDialog, int aButtonId) {
                switch (aButtonId) {
                case 1:
                {
                    if (isPackageInstalled(COMPANION_PACKAGE))
                    {
                        openCompanion();
                    } else
                    {
                        openMarket();
                    }
                    destroyLibrary();
                    break;
                 }
                }
            }
        });

        String message = ResUtil.getString(R.string.TEMP_download_multiscreen);
        String title = ResUtil.getString(R.string.TEMP_notice);

        mSecondDialog.showTextDialog(title, message,
								     ResUtil.getString(2131230805),
								     ResUtil.getString(R.string.TEMP_go_to_store),
                                      null);
    }

    /**
     * Runs only when the application is SmartViewApplication; the status-bar notification is
     * cancelled before the library is destroyed.
     */
    private void destroyLibrary() {
        //need to remove systemIcon from state bar
        Application application = mActivity.getApplication();
        if (application instanceof SmartViewApplication) {
            NotificationUtil.cancelNotification(mActivity.getApplicationContext(), R.id.key_notification_id);
            ((SmartViewApplication) application).getInitializeManager().destroyLibrary();
        }
    }

    /**
     * Opens the companion's store page through an ACTION_VIEW intent with the market URI.
     */
    private void openMarket() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(GOOGLE_PLAY_SMART_VIEW_LINK));
        mActivity.startActivity(intent);
    }

    /**
     * Without a cached package manager it falls back to the store page.
     */
    private void openCompanion () {
        if (packageManager == null) {
            openMarket();
        } else {
            Intent i = packageManager.getLaunchIntentForPackage(COMPANION_PACKAGE);
            mActivity.startActivity(i);
        }
    }

    /**
     * Returns false when no package manager is cached or when getPackageInfo throws
     * NameNotFoundException; getting the info at all counts as installed.
     */
    private boolean isPackageInstalled(String packagename) {
        boolean found = false;

        if(packageManager != null)
        {
        	try
			{
				packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
				found = true;
			} catch (PackageManager.NameNotFoundException e)
			{
				found = false;
			}
        }

        return found;
    }

    //invoke pin activity and wait for its result
	private void showInputPinCode() {
		// Tablets get the landscape PIN screen and phones the portrait one; the current try count
		// goes along as an extra. The result returns through the activity's onActivityResult,
		// which has to forward it to this controller.
		Intent intent = new Intent(mActivity, 
		        ResUtil.isTabletDevice() ? PairingPinLandActivity.class : PairingPinPortActivity.class);
		intent.putExtra("EXTRAS_PIN_TRY_COUNT", usedTriesCount);
		mActivity.startActivityForResult(intent, REQUEST_PIN_CODE);
	}


    //on activity result and allow wait for pin code
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK with data is handled; a cancelled PIN screen does nothing. Pair
        // returning -1 counts a failure and runs processIAppConnectionToTV again, which reconnects
        // and either shows the PIN screen again or, on the fifth failure (count 4 becomes 5), the
        // error. Pair returning 0 waits for app-core events under the auth timeout.
        switch (requestCode) {
            case REQUEST_PIN_CODE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String pincode = data.getExtras().getString(PairingPinActivity.EXTRA_SECURE_PIN_CODE);
                    int pairResult = TvRemoconApi.Pair(pincode);
                    switch (pairResult) {
                        case -1:
                            usedTriesCount++;
                            processIAppConnectionToTV(selectedTVInfo);
                            break;
                        case 0:
                            // connect to lib function
                            mHandler.postDelayed(mTimeOutAuthRunnable, TIMEOUT_HIDE_AUTH_DIALOG);
                            mSecondDialog.showProgressDialog(
                                    null, ResUtil.getString(R.string.COM_TV_SID_CONNECTING_DOT_ABBR_15));
                            //waiting AppCore to return response
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called from onSaveInstanceState after the memento is taken, so a cancelled command can still
     * be resumed from the caretaker.
     */
    public void cancelCurrentAction()
	{
		Logger.d(CLASS_NAME, "cancelCurrentAction");
		if (mCurrentAction != null)
		{
			mCurrentAction.cancelCommand();
			mCurrentAction = null;
		}
	}

	/**
	 * Writes package name plus state into the activity's own intent; onStart builds the same
	 * concatenation when it compares actions, so this decides which branch the next onStart takes.
	 */
	private void setActionState(SmartViewIntentActions state)
	{
		mActivity.getIntent().setAction(mActivity.getPackageName() + state);
	}

	public void setAutoConnect(boolean needAutoConnect)
	{
		// Committed at once, so the DISCONNECT branch of onStart reads the new value on its next
		// run.
		mSettingsProvider.setAutoConnect(needAutoConnect);
		mSettingsProvider.commit();
	}

	public TvInfoListWrapper getTvInfoListHolder()
	{
		return mTvInfoListHolder;
	}


    /**
     * Undoes the subscription made in setAppCoreEventProvider and the receiver of the wifi state
     * tracker.
     */
    public void onDestroy() {
		mAppCoreEventProvider.unSubscribeAppCoreEventListener(mWifiEventListener);
		wifiStateTracker.unRegisterReceiver();
    }

    /**
     * On each list change it scans the TVs for the stored default MAC; on a match it closes the
     * progress dialog, unregisters itself and starts the connection. mIsRegistered mirrors whether
     * it is attached to the holder.
     */
    private class DeviceListObserver extends DataSetObserver
	{
		private boolean mIsRegistered;
		@Override
		public void onChanged()
		{
			for (TVINFO tvinfo : mTvInfoListHolder.getTvInfoList())
			{
				if(tvinfo.m_szMAC.equals(mSettingsProvider.getDefaultTVMAC()))
				{
					mSecondDialog.dismissDialog();
					unregisterDeviceListObserverInternal(this);
					processIAppConnectionToTV(tvinfo);
				}
			}
		}
	}

	private DeviceListObserver mDefaultDeviceListObserver = new DeviceListObserver();

	/**
	 * The flag makes repeated register and unregister calls do nothing, which matters because
	 * clicks, onStop and the observer itself all unregister.
	 */
	private void registerDeviceListObserverInternal(DeviceListObserver mDeviceListObserver)
	{
		Logger.d(CLASS_NAME, "registerDeviceListObserverInternal", mDeviceListObserver.toString());
		if (!mDeviceListObserver.mIsRegistered)
		{
			mTvInfoListHolder.registerDeviceListObserver(mDeviceListObserver);
			mDeviceListObserver.mIsRegistered = true;
		}

	}

	private void unregisterDeviceListObserverInternal(DeviceListObserver mDeviceListObserver)
	{
		Logger.d(CLASS_NAME, "unregisterDeviceListObserverInternal", mDeviceListObserver.toString());
		if (mDeviceListObserver.mIsRegistered)
		{
			mTvInfoListHolder.unregisterDeviceListObserver(mDeviceListObserver);
			mDeviceListObserver.mIsRegistered = false;
		}
	}

    /**
     * The wifi connection manager gets the same app-core manager, so both talk to one instance.
     */
    public void setAppCoreManager(IAppCoreManager appCoreManager) {
        mAppCoreManager = appCoreManager;
        mSmartViewWifiConnectionManager.setAppCoreManager(mAppCoreManager);
    }

    /**
     * mWifiEventListener is subscribed here, not in onStart, and stays until onDestroy; the wifi
     * state tracker is given the same provider.
     */
    public void setAppCoreEventProvider(IAppCoreEventProvider appCoreEventListener) {
        mAppCoreEventProvider = appCoreEventListener;
        mAppCoreEventProvider.subscribeAppCoreEventListener(mWifiEventListener);
        wifiStateTracker.setAppCoreEventProvider(mAppCoreEventProvider);
    }

    public void setIvyCoreManager(IIvyCoreManager ivyCoreManager) {
        mIvyCoreManager = ivyCoreManager;
    }

    public void setNetActions(IIvyCoreActions netActions) {
        mNetActions = netActions;
    }

    /**
     * Handles the net-action chain started after a successful TV connect: NetIvyConnect, then
     * NetCollectTVInfo or NetCollectAVInfo by AppInfo.deviceType, then NetStartPlayerModule when
     * the player is loaded, then launchActivity. Each step passes this handler, so every answer
     * returns here and is routed by the sender's class.
     */
    private class ConnectResponseHandler extends DefaultNetResponseHandler {

        private final String CLASS_NAME = ConnectResponseHandler.class.getSimpleName();

        @Override
        public void handleSuccessNetResponse(NetHandler sender, List<Object> result) {
            Logger.d(CLASS_NAME, "handleSuccessNetResponse");
            if (sender instanceof NetIvyConnect) {
                handleNetIvyConnect(result);
            } else if (sender instanceof NetCollectTVInfo) {
                handleNetCollectTVInfo(result);
            } else if (sender instanceof NetCollectAVInfo) {
                handleNetCollectAVInfo(result);
            } else if (sender instanceof NetStartPlayerModule) {
                handleNetStartPlayerModule(result);
            }
        }

        @Override
        public void handleNetworkErrorNetResponse(NetHandler sender, List<Object> result) {
            Logger.d(CLASS_NAME, "handleNetworkErrorNetResponse");
            mAppCoreManager.appCoreDisconnectTV();
            mIvyCoreManager.ivyCoreDisconnectTV();
        }

        @Override
        public void handleInterruptedNetResponse(NetHandler sender, List<Object> result) {
            Logger.w(CLASS_NAME, "handleInterruptedNetResponse");
        }

        /**
         * The first result entry is an ICIvyError. Success collects TV or AV info;
         * NOTOK_NotSupport opens the simple activities without ivy-core; any other code shows the
         * failure and disconnects both links.
         */
        private void handleNetIvyConnect(List<Object> result) {
            Logger.d(CLASS_NAME, "handleNetIvyConnect");
            ICIvyError error = (ICIvyError) result.get(0);
            ICIvyError.IvyErrorCodes code = error.GetErrorCode();

            switch (code) {
                case SUCCESS_NOERROR:
                    if (AppInfo.deviceType == AppInfo.DeviceType.TYPE_TV) {
                        mNetActions.executeNetAction(NetCollectTVInfo.class, this);
                    } else {
                        mNetActions.executeNetAction(NetCollectAVInfo.class, this);
                    }
                    break;
                case NOTOK_NotSupport:
                    launchActivity(false, AppInfo.deviceType);
                    break;
                default:
                    mSecondDialog.showTextDialog(0, R.string.COM_NETWORK_CONNECTION_FAILED, 1);
                    mAppCoreManager.appCoreDisconnectTV();
                    mIvyCoreManager.ivyCoreDisconnectTV();
            }
        }

        /**
         * Only NOTOK_OtherMode stops the chain with a message and a disconnect; every other code,
         * including other errors, goes on to the player module or the full activity.
         */
        private void handleNetCollectTVInfo(List<Object> result) {
            Logger.d(CLASS_NAME, "handleNetCollectTVInfo");
            ICIvyError error = (ICIvyError) result.get(0);
            ICIvyError.IvyErrorCodes code = error.GetErrorCode();
            switch (code) {
                case NOTOK_OtherMode:
                    final String message = ResUtil
                            .getString(R.string.COM_YOUR_TV_CANNNOT_CONNECT_TO_MOBILE_MSG)
                            + " "
                            + ResUtil.getString(R.string.COM_TV_SID_PLEASE_TRY_AGAIN);
                    mSecondDialog.showTextDialog(null, message, 1);
                    mAppCoreManager.appCoreDisconnectTV();
                    mIvyCoreManager.ivyCoreDisconnectTV();
                    break;
                default:
                    if (AppInfo.bDPlayerLoaded)
                    {
                        mNetActions.executeNetAction(NetStartPlayerModule.class, this);
                    } else {
                        launchActivity(true, AppInfo.deviceType);
                    }
            }
        }

        /**
         * The AV info result is not read; the chain always goes on.
         */
        private void handleNetCollectAVInfo(List<Object> result) {
            Logger.d(CLASS_NAME, "handleNetCollectAVInfo");
            if (AppInfo.bDPlayerLoaded) {
                mNetActions.executeNetAction(NetStartPlayerModule.class, this);
            }
            else
            {
                launchActivity(true, AppInfo.deviceType);
            }
        }

        /**
         * nRet 0 launches the full activity; any other value is shown in hex after a literal
         * "0X00" prefix, for example 26 becomes "1A" and the message ends with "[0X001A]". One
         * specific code gets a message about setting values on the device, every other value a
         * network message.
         */
        private void handleNetStartPlayerModule(List<Object> result) {
            Logger.d(CLASS_NAME, "handleNetStartPlayerModule");
            Integer nRet = (Integer) result.get(0);
            Logger.d(CLASS_NAME, "DPlayer startReceiver_dn nRet :: 0X00"
                    + Integer.toHexString(nRet).toUpperCase());

            switch (nRet) {
                case 0:
                    launchActivity(true, AppInfo.deviceType);
                    break;
                default:
                    String strRes = Integer.toHexString(nRet).toUpperCase();
                    String message = "";
                    if (strRes.equalsIgnoreCase("EF00300")) {
                        message = ResUtil
                                .getString(AppInfo.deviceType == AppInfo.DeviceType.TYPE_TV ? R.string.COM_SET_CURRENT_TIME_DATE_IN_THE_TV_FIRST
                                        : R.string.COM_SET_IN_THE_CONNECTED_DEVICE_FIRST);
                    }
                    else
                    {
                        message = ResUtil.getString(R.string.COM_NETWORK_CONNECTION_FAILED)
                                + "\n"
                                + ResUtil.getString(R.string.COM_CONNECT_INTERNET_FIRST_ONE_MSG);
                    }
                    message += "\n[0X00" + strRes + "]";
                    mSecondDialog.showTextDialog(null, message, 1);
            }
        }

        /**
         * Picks among four activity families: ivy-core or simple, TV or AV by AppInfo.deviceType,
         * each in landscape on tablets and portrait otherwise. The connect activity is finished
         * after the start, so Back does not return to it.
         */
        private void launchActivity(boolean isIvyCore, AppInfo.DeviceType type) {
            Class targetActivity;
            if (isIvyCore) {
                switch (AppInfo.deviceType) {
                    case TYPE_TV:
                        targetActivity = ResUtil.isTabletDevice()
                                ? SmartViewLandTVActivity.class
                                : SmartViewPortTVActivity.class;
                        break;
                    default:
                        targetActivity = ResUtil.isTabletDevice()
                                ? SmartViewLandAVActivity.class
                                : SmartViewPortAVActivity.class;
                }
            } else {
                switch (AppInfo.deviceType) {
                    case TYPE_TV:
                        targetActivity = ResUtil.isTabletDevice()
                                ? SVSimpleLandTVActivity.class
                                : SVSimplePortTVActivity.class;
                        break;
                    default:
                        targetActivity = ResUtil.isTabletDevice()
                                ? SVSimpleLandAVActivity.class
                                : SVSimplePortAVActivity.class;
                }
            }
            Intent intent = new Intent(mActivity, targetActivity);
            mActivity.startActivity(intent);
            mActivity.finish();
        }
    }
}
