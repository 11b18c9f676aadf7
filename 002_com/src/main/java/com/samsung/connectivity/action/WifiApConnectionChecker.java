/*
 * Waits one second, then checks whether the device is associated with a wifi access point or has a
 * connected wifi direct peer, and turns the answer into a result type. handleResult switches on
 * the result types that onBackground sets. On success it posts a bundle with the manual AP_STATE
 * flag set to true. On failure it marks mIsDialogShown and shows an error dialog; that dialog's
 * listener posts the stop bundle on any button or on cancel, and opens the Android wifi settings
 * for button 0. mIsDialogShown is saved to and restored from a CommandMemento, so a restored
 * action skips the check and waits for the dialog callback.
 */
package com.samsung.connectivity.action;

import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;

import com.samsung.connectivity.command.CommandMemento;
import com.samsung.dialogs.SVDialogListener;
import com.samsung.dialogs.SVDialogListenerAdapter;
import com.samsung.dialogs.SVFragmentDialog;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.ResUtil;
import com.samsung.smartview.util.SVBundle;
import com.sec.smartview.tz.R;

/**
 * Checks whether the device is connected to a wifi access point or a wifi direct peer.<br>
 */
public class WifiApConnectionChecker extends BaseWifiFlowAction<BaseWifiFlowAction.StateResultType> {

    /**
     * Key for mIsDialogShown in the memento bundle, prefixed with the class name so it does not
     * clash with keys of other actions.
     */
    private static final String DIALOG_STATE = WifiApConnectionChecker.class.getName() + "." + "DIALOG_STATE";

    /**
     * Set when the error dialog is shown and reset only by clearState or restoreCommandState;
     * while true, onBackground returns at once without checking.
     */
    private boolean mIsDialogShown;

    public WifiApConnectionChecker(Context aContext, SmartViewWifiConnectionEventHandler aEventHandler,
            SmartViewWifiConnectionEventHandler.WifiConnectionFlow aFlowId) {

        // No wifi observable is passed, because this action reads the state directly instead of
        // waiting for broadcasts.
        super(aContext, null, aEventHandler, aFlowId);
    }

    @Override
    protected WifiFlowActionResult<StateResultType> onBackground() throws InterruptedException {

        Logger.d(CLASS_NAME, "onBackground");
        WifiFlowActionResult<StateResultType> fResult = new WifiFlowActionResult<StateResultType>(
                StateResultType.UNKNOWN_STATE);

        // After a restore with the dialog still open, no new check is made; the result is left to
        // the listener of that dialog.
        if (mIsDialogShown) {
            fResult.setResultType(StateResultType.AFTER_RESTORE_STATE);
            return fResult; // Will be stopped on dialog callback processing
        }
        // The sleep can be interrupted, and the InterruptedException then leaves onBackground
        // without any result type being set.
        Thread.sleep(1000);

        if (defineConnectionState()) {
            fResult.setResultType(StateResultType.SUCCESS);
        } else {
            fResult.setResultType(StateResultType.ERROR_MANUAL_NO_WIFI_AP);
        }
        return fResult;
    }

    @Override
    protected void handleResult(WifiFlowActionResult<StateResultType> aResult) {

        Logger.d(CLASS_NAME, "handleResult", aResult.getResultType().toString());
        switch (aResult.getResultType()) {
            case AFTER_RESTORE_STATE:

                // Nothing is posted here, because the dialog listener posts the stop bundle.
                break;
            case SUCCESS:
                SVBundle fBundle = new SVBundle();
                fBundle.putExtraInfo("com.samsung.connectivity.action.wifi.manual.AP_STATE", Boolean.TRUE);
                postResult(fBundle);
                break;
            case ERROR_MANUAL_NO_WIFI_AP:
                // The flag is set before the dialog appears, so a state saved while the dialog is
                // visible records it and a restore will not check again.
                mIsDialogShown = true;
                mUserDialog.setDialogListener(mWifiDialogListener);
                String fMsg = ResUtil.getString(R.string.COM_UNALBE_TO_CONNECT_TO_WIRELESS_NETWORK) + "\n"
                        + ResUtil.getString(R.string.COM_TV_SID_PLEASE_CHECK_THE_NETWORK_SETTINGS);
                mUserDialog.showTextDialog(null, fMsg, 2);
                break;
            default:
                Logger.w(CLASS_NAME, "handleCommandResult. There is no handler for case: " + aResult.getResultType());
                // Any other type, UNKNOWN_STATE included, ends the flow with the stop bundle.
                postResult(createStopSmartViewBundle());
        }
    }

    private SVDialogListener mWifiDialogListener = new SVDialogListenerAdapter() {
        @Override
        public void onButtonClick(SVFragmentDialog aFragmentDialog, int aButton) {
            // The stop bundle is posted for every button, before the settings screen is opened for
            // button 0.
            postResult(createStopSmartViewBundle());
            switch (aButton) {
                case 0:
                    startAndroidWifiSettings();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onCancel() {
            postResult(createStopSmartViewBundle());
        }

    };

    /**
     * Returns true when wifi is enabled and the connection info reports a completed association
     * with a non-blank SSID, or when wifi
     * direct is enabled and its network info reports connected. Returns false otherwise. The
     * access point check runs first.
     */
    private boolean defineConnectionState() {

        // The value never changes: it is returned as true for either kind of connection and
        // negated for neither.
        boolean fIsConnected = true;
        if (mWifiManager.isWifiEnabled()) {

            Logger.d(CLASS_NAME, "defineConnectionState", "Checking is wifi connected to some ap");
            WifiInfo fWifiInfo = mWifiManager.getConnectionInfo();

            // All of these must hold: association COMPLETED and an SSID that is not blank after
            // trimming; an SSID of only spaces counts as not connected.
            if (fWifiInfo != null && fWifiInfo.getSupplicantState() == SupplicantState.COMPLETED
                    && fWifiInfo.getSSID() != null && fWifiInfo.getSSID().trim().length() != 0) {
                Logger.d(CLASS_NAME, "defineConnectionState", "CONNECTED AP SSID:" + fWifiInfo.getSSID());
                return fIsConnected;
            }
        }

        // Reached when wifi is off or the access point test failed, so a wifi direct link alone
        // still counts as connected.
        if (mWifiDirectManager.isWifiP2pEnabled()) {
            Logger.d(CLASS_NAME, "defineConnectionState", "Checking is wifi direct connected to some device");

            NetworkInfo fNetworkInfo = mWifiDirectManager.getNetworkInfo();
            if (fNetworkInfo != null && fNetworkInfo.isConnected()) {
                return fIsConnected;
            }
        }
        Logger.d(CLASS_NAME, "defineConnectionState", "There are no active wifi ap and active wifi direct neither.");
        return !fIsConnected;
    }

    @Override
    public void clearState() {

        mIsDialogShown = false;
    }

    @Override
    public CommandMemento saveCommandState() {

        SVBundle fBundle = new SVBundle();
        fBundle.putExtraInfo(DIALOG_STATE, mIsDialogShown);
        return new CommandMemento(fBundle);
    }

    @Override
    public boolean restoreCommandState(CommandMemento aMemento) {

        // State is reset first, then the flag is read; the memento is expected to come from
        // saveCommandState, which always stores the key.
        clearState();
        mIsDialogShown = (Boolean) aMemento.getBundle().getExtraInfo(DIALOG_STATE);

        // Returns false when a dialog was pending at save time, and true otherwise.
        return !mIsDialogShown;
    }
}
