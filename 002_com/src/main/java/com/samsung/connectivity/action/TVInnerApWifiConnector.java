/*
 * Connects the phone to the TV's own access point in two steps on a background thread.
 * onBackground first scans until a network named ESSID appears, then asks Connect to join it with
 * a fixed configuration and waits for the connected state. Two Wi-Fi observers on the shared
 * observable wake the waiting thread by setting flags and signalling a condition of mLock, and
 * each unregisters itself once it has an answer. handleResult shows a dialog and posts a stop
 * bundle on failure, while the failure, timeout and user-cancel paths remove the stored
 * configuration for ESSID.
 */
package com.samsung.connectivity.action;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.samsung.connectivity.command.CommandMemento;
import com.samsung.connectivity.wifi.Connect;
import com.samsung.connectivity.wifi.ConnectivityWifiObservable;
import com.samsung.connectivity.wifi.ConnectivityWifiObserver;
import com.samsung.connectivity.wifi.SvAccessPoint;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.ResUtil;
import com.samsung.smartview.util.SVBundle;
import com.sec.smartview.tz.R;

import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Helper class that supports connecting to a TV's EasyWifi network.
 * <p>
 * It is used to connect to a TV's EasyWifi network provided by the TV.
 */
public class TVInnerApWifiConnector extends
        BaseWifiFlowAction<BaseWifiFlowAction.StateResultType> {

    /**
     * Fixed address passed to Connect.getFixedTvApConfiguration together with ESSID and PASSWORD
     * when joining the TV network.
     */
    static final String IP = "192.168.12.55";
    /**
     * Network name that both observers compare against: exactly for scan results, and after quote
     * removal for the connected SSID.
     */
    public static final String ESSID = "SmartView-EasySetup";
    static final String PASSWORD = "YOUR_TV_AP_PASSWORD";

    /**
     * One lock guards both conditions; onBackground holds it through its waits, and the observers
     * take it only to signal.
     */
    private Lock mLock = new ReentrantLock();
    private Condition mWaitForTvWifi = mLock.newCondition();
    private Condition mWaitForConnectionToTv = mLock.newCondition();
    /**
     * Written by observer callbacks and clearState on other threads and read through the wait
     * hook, hence volatile; true while a step is waiting.
     */
    private volatile boolean mIsWaiting;
    /**
     * Set by the connection observer on a failed state before it signals, so onBackground can tell
     * a failure wake-up from a success.
     */
    private volatile boolean mTvConnectionFailed;
    /**
     * Gives ConnectivityUtils.callAwaitForCondition read access to the current wait flag while it
     * waits.
     */
    private ConnectivityUtils.IHookCheckWaitFlagAction mHookAction = new ConnectivityUtils.IHookCheckWaitFlagAction() {

        @Override
        public boolean checkWaitFlag() {
            return mIsWaiting;
        }
    };

    /**
     * Step 1 observer: reacts to scan results and network changes until the TV network shows up in
     * a scan.
     */
    private ConnectivityWifiObserver mScanResultWifiObserver = new ConnectivityWifiObserver() {

        @Override
        public void onReceive(Context intentContext, Intent intent) {
            boolean found = false;
            Logger.d(CLASS_NAME, "mScanResultWifiObserver",
                    "Received: " + intent.getAction());
            String action = intent.getAction();
            if (action != null
                    && action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                List<ScanResult> scanResults = mWifiManager.getScanResults();
                if (scanResults != null) {
                    for (ScanResult scanResult : scanResults) {
                        Logger.v(CLASS_NAME, "mScanResultWifiObserver",
                                scanResult.toString());
                        // ScanResult.SSID is compared without quote removal, so the name must
                        // match ESSID exactly.
                        if (scanResult.SSID.equals(ESSID)) {
                            Logger.d(CLASS_NAME, "mScanResultWifiObserver",
                                    "Success");
                            Logger.v(CLASS_NAME, "mScanResultWifiObserver",
                                    scanResult.toString());
                            found = true;
                            break;
                        }
                    }
                }

                // The observer unregisters itself and clears the flag before signalling, so the
                // woken thread sees the wait as finished.
                if (found) {
                    mWifiObservable.unregisterObserver(this);
                    mIsWaiting = false;
                    callSignalForCondition(mWaitForTvWifi);
                } else {
                    Logger.d(CLASS_NAME, "mScanResultWifiObserver",
                            "Restart Wifi Scan");
                    mWifiManager.startScan();
                }
            } else if (action != null
                    && action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                Logger.d(CLASS_NAME, "mScanResultWifiObserver",
                        "Restart Wifi Scan");
                mWifiManager.startScan();
            }

        }
    };
    /**
     * Step 2 observer: watches network state changes for the TV network and signals on a definite
     * connected or failed state.
     */
    private ConnectivityWifiObserver mTvConnectionWifiObserver = new ConnectivityWifiObserver() {

        @Override
        public void onReceive(Context intentContext, Intent intent) {
            Logger.d(CLASS_NAME, "mTvConnectionWifiObserver",
                    "Received: " + intent.getAction());

            if ((intent.getAction() != null)
                    && (intent.getAction()
                            .equals(WifiManager.NETWORK_STATE_CHANGED_ACTION))) {
                Logger.d(CLASS_NAME, "mTvConnectionWifiObserver",
                        "Network state has changed");
                // If the state has changed then we need to get the new
                // network state that is provided
                // by the intent object.
                NetworkInfo networkInfo = intent
                        .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                WifiInfo wifiInfo = (WifiInfo) intent
                        .getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);
                Logger.v(CLASS_NAME, "mTvConnectionWifiObserver",
                        "Wifi from parcelable: " + wifiInfo);
                // Attempt to figure out if the network
                // has now connected.
                // Use the DetailedState since it should allow us to get a
                // better indication of
                // connection process.
                NetworkInfo.DetailedState detailedState = networkInfo
                        .getDetailedState();
                Logger.v(CLASS_NAME, "mTvConnectionWifiObserver",
                        "DetailedState: " + detailedState);

                // Events without an SSID are ignored, and the waiter keeps waiting.
                if ((wifiInfo == null) || (wifiInfo.getSSID() == null)) {
                    return;
                }

                // WifiInfo can report the SSID wrapped in double quotes, so they are removed
                // before comparing. Events for any other network return early, so losing the
                // previous network during the switch is not taken as failure.
                if (SvAccessPoint.removeDoubleQuotes(wifiInfo.getSSID())
                        .equals(ESSID) == false) {
                    return;
                }

                switch (detailedState) {
                case DISCONNECTED:
                case DISCONNECTING:
                case FAILED:
                case BLOCKED:
                    Logger.d(CLASS_NAME, "mTvConnectionWifiObserver",
                            "Fail - timeout");
                    // Connection failed, stop waiting.
                    mWifiObservable.unregisterObserver(this);
                    // The failure flag is set before the signal so that onBackground reads it
                    // after waking.
                    mTvConnectionFailed = true;
                    mIsWaiting = false;
                    callSignalForCondition(mWaitForConnectionToTv);
                    break;
                case CONNECTED:
                    // Only a CONNECTED state that NetworkInfo also reports as connected ends the
                    // wait; otherwise the observer stays registered.
                    if (networkInfo.isConnected()) {
                        Logger.d(CLASS_NAME, "mTvConnectionWifiObserver",
                                "Easy wifi connected to tv");
                        mWifiObservable.unregisterObserver(this);
                        mIsWaiting = false;
                        callSignalForCondition(mWaitForConnectionToTv);
                    }
                default:
                    break;
                }
            }
        }
    };

    /**
     * Constructor.
     * 
     * @param context
     *            a wrapper of the SmartView environment information.
     * @param wifiObservable
     *            Observer for Wifi events handling.
     * @param wifiConnectionEventHandler
     *            Wifi flow action event handler.
     * @param id
     *            Connection flow ID.
     */
    public TVInnerApWifiConnector(Context context,
            ConnectivityWifiObservable wifiObservable,
            SmartViewWifiConnectionEventHandler wifiConnectionEventHandler,
            SmartViewWifiConnectionEventHandler.WifiConnectionFlow id) {
        super(context, wifiObservable, wifiConnectionEventHandler, id);
        // Overall action timeout of 115 s, longer than the 45 s and 30 s step deadlines combined.
        mActionTimeOut = 115000L;
    }

    /**
     * Condition.signalAll needs the lock held, so it is taken here; callers run on observer
     * threads, not on the thread in onBackground.
     */
    private void callSignalForCondition(Condition signaledCondition) {
        Logger.v(CLASS_NAME, "callSignalForCondition");
        mLock.lock();
        try {
            signaledCondition.signalAll();
        } finally {
            mLock.unlock();
        }
    }

    @Override
    protected WifiFlowActionResult<StateResultType> onBackground()
            throws InterruptedException {
        Logger.d(CLASS_NAME, "onBackground");

        // The type starts as UNKNOWN_STATE and is overwritten on every return path below.
        WifiFlowActionResult<StateResultType> resultObj = new WifiFlowActionResult<BaseWifiFlowAction.StateResultType>(
                StateResultType.UNKNOWN_STATE);

        // Held for the whole method, including both waits; the finally block releases it on every
        // return and on interruption.
        mLock.lock();

        try {
            // Step 1 passes a 45 s overall deadline and 30 s as the per-wait value to
            // callAwaitForCondition.
            mIsWaiting = true;
            // Step 1 - Start scanning
            long totalTimeout = System.currentTimeMillis()
                    + 45000L;
            mWifiObservable.registerObserver(mScanResultWifiObserver);
            mWifiManager.startScan();
            // A false result means the TV network was not seen in time. The observer is removed
            // here because it only unregisters itself on success. No connect attempt has been made
            // yet.
            if (!ConnectivityUtils.callAwaitForCondition(mWaitForTvWifi,
                    30000L,
                    totalTimeout, mHookAction)) {
                mIsWaiting = false;
                resultObj
                        .setResultType(StateResultType.ERROR_AUTO_EASY_WIFI_SCAN);
                mWifiObservable.unregisterObserver(mScanResultWifiObserver);
                return resultObj;
            }

            // Step 2 - Connect to tv easy wifi
            Logger.d(CLASS_NAME, "onBackground", "Start Connecting");

            // Step 1 left mIsWaiting false, so both flags are reset before the second wait, which
            // has its own 30 s deadline.
            mIsWaiting = true;
            mTvConnectionFailed = false;
            totalTimeout = System
                    .currentTimeMillis()
                    + 30000L;
            // The observer is registered before connect is called so that early state changes are
            // not missed.
            mWifiObservable.registerObserver(mTvConnectionWifiObserver);
            Connect.connect(
                    mContext,
                    Connect.getFixedTvApConfiguration(ESSID, IP,
                            PASSWORD));
            // On false, no definite state arrived in time, and the still-registered observer is
            // removed.
            if (!ConnectivityUtils.callAwaitForCondition(mWaitForConnectionToTv,
                    30000L,
                    totalTimeout, mHookAction)) {
                mIsWaiting = false;
                resultObj
                        .setResultType(StateResultType.ERROR_AUTO_TV_WIFI_CONNECTION);
                mWifiObservable.unregisterObserver(mTvConnectionWifiObserver);
                return resultObj;
            }

            // A failed-state wake-up counts as an error; the observer already unregistered itself
            // in that case.
            if (mTvConnectionFailed) {
                resultObj
                        .setResultType(StateResultType.ERROR_AUTO_TV_WIFI_CONNECTION);
                return resultObj;
            }

            resultObj.setResultType(StateResultType.SUCCESS);
            return resultObj;
        } finally {
            mLock.unlock();
        }
    }

    /**
     * The stored TV network is removed before the base class handles the timeout.
     */
    @Override
    protected void handleTimeOut(
            WifiFlowActionResult<StateResultType> commandResult) {
        removeConfiguredNetwork(ESSID);
        super.handleTimeOut(commandResult);
    }

    /**
     * Maps the result type to user feedback. SUCCESS leaves result null, so postResult receives
     * null, while every other type posts a stop bundle.
     */
    @Override
    protected void handleResult(
            WifiFlowActionResult<StateResultType> wifiFlowActionResult) {

        Logger.d(CLASS_NAME, "handleResult", wifiFlowActionResult
                .getResultType().toString());
        SVBundle result = null;

        switch (wifiFlowActionResult.getResultType()) {

        case SUCCESS: {
            break;
        }
        // No network configuration is removed here because the scan step fails before
        // Connect.connect is called.
        case ERROR_AUTO_EASY_WIFI_SCAN: {
            String text = ResUtil
                    .getString(R.string.COM_UNALBE_TO_CONNECT_TO_YOUR_TV)
                    + ResUtil
                            .getString(R.string.COM_SID_PLZ_CHECK_MOBILE_POINTING_TV)
                    + "\n"
                    + ResUtil
                            .getString(R.string.COM_SID_IF_U_PROBLEMS_TV_NOT_AUTO_CONNECT);
            mUserDialog.showTextDialog(null, text, 1);
            result = createStopSmartViewBundle();
            break;
        }
        // The connect attempt may have stored a configuration for ESSID, so it is removed after
        // the dialog.
        case ERROR_AUTO_TV_WIFI_CONNECTION: {
            String text = ResUtil
                    .getString(R.string.COM_CANNOT_CONNECT_MOBILE_DEVICE_AT_THE_MOMENT);
            mUserDialog.showTextDialog(null, text, 1);
            result = createStopSmartViewBundle();
            removeConfiguredNetwork(ESSID);
            break;
        }
        case UNKNOWN_STATE: {
            String text = ResUtil
                    .getString(R.string.COM_CANNOT_CONNECT_MOBILE_DEVICE_AT_THE_MOMENT);
            mUserDialog.showTextDialog(null, text, 1);
            result = createStopSmartViewBundle();
            removeConfiguredNetwork(ESSID);
            break;
        }
        // Unhandled types get no dialog but still stop the flow.
        default:
            Logger.w(CLASS_NAME,
                    "handleCommandResult. There is no handler for case: "
                            + wifiFlowActionResult.getResultType());
            result = createStopSmartViewBundle();
        }
        postResult(result);
    }

    /**
     * Cancelling only removes the stored TV network configuration.
     */
    @Override
    protected void handleUserCancel() {
        removeConfiguredNetwork(ESSID);
    }

    /**
     * Clearing the flag lets the wait hook report that no step is waiting.
     */
    @Override
    public void clearState() {
        mIsWaiting = false;
    }

    /**
     * There is no state to save, so null is returned.
     */
    @Override
    public CommandMemento saveCommandState() {
        return null;
    }

    /**
     * Restoring only resets the wait flag and always reports success.
     */
    @Override
    public boolean restoreCommandState(CommandMemento memento) {
        clearState();
        return true;
    }

}
