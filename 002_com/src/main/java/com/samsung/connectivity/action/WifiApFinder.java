/*
 * Finds the access point named by the ICAPInfo passed to setParams, then posts its network status
 * together with the matching access-point object. onBackground first looks for the SSID among
 * configured networks, and a match reaches handleResult as SUCCESS with VISIBLE_AND_CONFIGURED.
 * Otherwise it registers mWifiObserver, starts a scan, and returns WAITING_FOR_BROADCAST. The
 * observer scans again after each network state change. On scan results it unregisters itself and
 * uses tryGetList to classify the point as visible or invisible and unconfigured. setParams must
 * run before onBackground, since both searches read mAPInfo, and mAPInfo is the only state that
 * saveCommandState keeps.
 */
package com.samsung.connectivity.action;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.samsung.connectivity.command.CommandMemento;
import com.samsung.connectivity.wifi.ConnectivityWifiObservable;
import com.samsung.connectivity.wifi.ConnectivityWifiObserver;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.SVBundle;
import com.sec.android.jni.met.ivy.ICAPInfo;

import java.util.Collections;
import java.util.List;

public class WifiApFinder extends BaseWifiFlowAction<BaseWifiFlowAction.StateResultType> {

    /**
     * The target access point: set by setParams, saved in the memento, and read by both searches.
     */
    private ICAPInfo mAPInfo;
    /**
     * Set only by tryGetList on a match, and posted for VISIBLE_AND_UNCONFIGURED.
     */
    private ScanResult mScanResult;
    /**
     * Set only by onBackground on a configured match, and posted for VISIBLE_AND_CONFIGURED.
     */
    private WifiConfiguration mWifiConfiguration;

    public WifiApFinder(Context aContext, ConnectivityWifiObservable aWifiObservable,
            SmartViewWifiConnectionEventHandler aEventHandler,
            SmartViewWifiConnectionEventHandler.WifiConnectionFlow aNextFlowId) {

        super(aContext, aWifiObservable, aEventHandler, aNextFlowId);
    }

    @Override
    public void setParams(Object... aParams) {

        // Exactly one argument is accepted; calls with zero or two arguments throw before mAPInfo
        // is touched.
        if (aParams.length != 1) {
            throw new IllegalArgumentException(
                    "You have to pass only one " + ICAPInfo.class.getSimpleName()
                    + " object if you want this action to work properly");
        } else if (!(aParams[0] instanceof ICAPInfo)) {
            throw new IllegalArgumentException("Wrong type of parameter, expected " + ICAPInfo.class + ", but received "
                    + aParams[0].getClass());
        }

        mAPInfo = (ICAPInfo) aParams[0];
        Logger.v(CLASS_NAME, "setParams", "SSID = " + mAPInfo.ssid);
    }

    /**
     * Registered only by onBackground when no configured network matches, and unregistered by
     * itself on cancellation or on scan results.
     */
    private ConnectivityWifiObserver mWifiObserver = new ConnectivityWifiObserver() {

        @Override
        public void onReceive(Context aContext, Intent aIntent) {

            Logger.d(CLASS_NAME, "mWifiObserver", "Received: " + aIntent.getAction());
            WifiNetworkStatus fNetworkStatus;

            // Once the action is cancelled, the next broadcast removes the observer and posts a
            // null result, and is otherwise ignored.
            if (isCancelled()) {
                mWifiObservable.unregisterObserver(this);
                postResult(null);
                return;
            }

            if (aIntent.getAction() != null
                    && aIntent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {

                // Unregistered before the search, so a later scan broadcast cannot post a second
                // result.
                mWifiObservable.unregisterObserver(this);
                fNetworkStatus = tryGetList();
                handleWifiNetworkStatus(fNetworkStatus);
            } else if (aIntent.getAction() != null && aIntent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                // The observer stays registered, and the new scan's results broadcast ends the
                // wait.
                mWifiManager.startScan();
            }
        }
    };

    @Override
    protected WifiFlowActionResult<StateResultType> onBackground() throws InterruptedException {

        Logger.d(CLASS_NAME, "onBackground");
        WifiFlowActionResult<StateResultType> fResult = new WifiFlowActionResult<StateResultType>(
                StateResultType.UNKNOWN_STATE);

        // Configured SSIDs are stored inside double quotes, so the name is wrapped for comparison:
        // ssid MyAP matches the stored value "MyAP" with its quotes. Scan results carry the bare
        // name, which tryGetList compares directly.
        List<WifiConfiguration> fConfiguredNetworks = mWifiManager.getConfiguredNetworks();
        // The list is null while Wi-Fi is off; no network counts as configured then.
        if (fConfiguredNetworks == null) {
            fConfiguredNetworks = Collections.emptyList();
        }
        // The first configured match wins and returns immediately; no scan is started then.
        for (WifiConfiguration fConfiguration : fConfiguredNetworks) {
            if (fConfiguration.SSID.equals("\"" + mAPInfo.ssid + "\"")) {
                Logger.v(CLASS_NAME, "onBackground", fConfiguration.toString());
                mWifiConfiguration = fConfiguration;

                fResult.setResultType(StateResultType.SUCCESS);
                fResult.putExtraInfo("com.samsung.connectivity.action.wifi.NETWORK_STATUS",
                        WifiNetworkStatus.VISIBLE_AND_CONFIGURED);
                return fResult;
            }
        }

        fResult.setResultType(StateResultType.WAITING_FOR_BROADCAST);
        // The observer is registered before startScan, so the results broadcast cannot arrive
        // before anyone is listening.
        mWifiObservable.registerObserver(mWifiObserver);
        mWifiManager.startScan();
        return fResult;
    }

    @Override
    protected void handleResult(WifiFlowActionResult<StateResultType> aResult) {

        Logger.d(CLASS_NAME, "handleResult", aResult.getResultType().toString());
        WifiNetworkStatus fNetworkStatus;

        switch (aResult.getResultType()) {
            case WAITING_FOR_BROADCAST:

                // Nothing is posted yet; the observer posts once the scan results arrive.
                break;
            case SUCCESS:
                fNetworkStatus = (WifiNetworkStatus) aResult
                        .getExtraInfo("com.samsung.connectivity.action.wifi.NETWORK_STATUS");
                handleWifiNetworkStatus(fNetworkStatus);
                break;
            default:
                Logger.w(CLASS_NAME, "handleCommandResult. There is no handler for case: " + aResult.getResultType());
                // Any other result type ends the flow with the stop bundle.
                postResult(createStopSmartViewBundle());
        }
    }

    /**
     * Looks for the requested access point in the latest scan results.
     * 
     * @return visible or invisible unconfigured network status
     */
    private WifiNetworkStatus tryGetList() {
        Logger.d(CLASS_NAME, "tryGetList");

        List<ScanResult> fScanResults = mWifiManager.getScanResults();
        StringBuilder fBuilder = new StringBuilder();

        // The first scan result with an exactly equal SSID is taken; several results with the same
        // name do not change which one is kept.
        for (ScanResult scanResult : fScanResults) {
            if (scanResult.SSID.equals(mAPInfo.ssid)) {
                Logger.d(CLASS_NAME, "tryGetList", "Wifi point find successful");
                fBuilder.append("\nSSID = ").append(scanResult.SSID).append("\nCapabilities = ")
                .append(scanResult.capabilities).append("\nFrequency = ").append(scanResult.frequency)
                .append("\nLevel = ").append(scanResult.level);

                Logger.v(CLASS_NAME, "tryGetList", fBuilder.toString());
                fBuilder.delete(0, fBuilder.length());

                mScanResult = scanResult;
                return WifiNetworkStatus.VISIBLE_AND_UNCONFIGURED;
            }
        }

        Logger.d(CLASS_NAME, "tryGetList", "Fail to find wifi point");
        return WifiNetworkStatus.INVISIBLE_AND_UNCONFIGURED;
    }

    /**
     * Posts the network status together with the access point info that matches it
     * (SSID, {@link ScanResult} or {@link WifiConfiguration}).
     * 
     * @param aConnectionStatus - the network state described by {@link WifiNetworkStatus}
     */
    private void handleWifiNetworkStatus(WifiNetworkStatus aConnectionStatus) {
        Logger.d(CLASS_NAME, "handleWifiNetworkStatus");

        SVBundle fBundle = new SVBundle();
        fBundle.putExtraInfo("com.samsung.connectivity.action.wifi.NETWORK_STATUS", aConnectionStatus);
        // The ACCESS_POINT extra has a different type for each status: a String SSID, a
        // ScanResult, or a WifiConfiguration.
        switch (aConnectionStatus) {
            case INVISIBLE_AND_UNCONFIGURED:
                fBundle.putExtraInfo("com.samsung.connectivity.action.wifi.ACCESS_POINT", mAPInfo.ssid);
                break;
            case VISIBLE_AND_UNCONFIGURED:
                fBundle.putExtraInfo("com.samsung.connectivity.action.wifi.ACCESS_POINT", mScanResult);
                break;
            case VISIBLE_AND_CONFIGURED:
                fBundle.putExtraInfo("com.samsung.connectivity.action.wifi.ACCESS_POINT", mWifiConfiguration);
                break;
            default:
                break;
        }

        postResult(fBundle);
    }

    @Override
    public void clearState() {
        // All three fields are cleared, so a cleared action needs setParams again before
        // onBackground.
        mScanResult = null;
        mWifiConfiguration = null;
        mAPInfo = null;
    }

    @Override
    public CommandMemento saveCommandState() {

        SVBundle fBundle = new SVBundle();
        fBundle.putExtraInfo("com.sec.android.jni.met.ivy.IC_AP_INFO", mAPInfo);
        return new CommandMemento(fBundle);
    }

    @Override
    public boolean restoreCommandState(CommandMemento aMemento) {

        clearState();
        // The saved ICAPInfo is passed back through setParams, so a stored value of any other type
        // makes the restore throw.
        setParams((Object) aMemento.getBundle().getExtraInfo("com.sec.android.jni.met.ivy.IC_AP_INFO"));
        
        // Always reports success, because this action keeps no pending dialog that would need
        // waiting for.
        return true;
    }

}
