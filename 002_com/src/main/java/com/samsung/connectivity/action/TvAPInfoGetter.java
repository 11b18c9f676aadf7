/*
 * Looks up the TV's access point information through the native AP control as a background step of
 * a Wi-Fi connection flow, then destroys the group owner. onBackground makes both synchronous
 * calls and maps the lookup's error code to a result type, attaching the AP info only on success.
 * handleResult turns that result into a bundle for the next step, or into a stop bundle plus a
 * dialog, and posts it. The Ivy object factory must be set before onBackground runs. Timeout and
 * user cancel both remove the configured "SmartView-EasySetup" network.
 */
package com.samsung.connectivity.action;

import android.content.Context;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.connectivity.command.CommandMemento;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.ResUtil;
import com.samsung.smartview.util.SVBundle;
import com.sec.android.jni.met.ivy.ICAPInfo;
import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.smartview.tz.R;

public class TvAPInfoGetter extends BaseWifiFlowAction<BaseWifiFlowAction.StateResultType> {

    /**
     * Null until setIvyObjectFactory is called; if onBackground runs first, the resulting
     * NullPointerException is caught there and reported as ERROR_AUTO_GET_APP_INFO.
     */
    private ICIvyObjectFactoryInterface mIvyObjectFactory;

    public TvAPInfoGetter(Context applicationContext, SmartViewWifiConnectionEventHandler wifiConnectionHandler,
            SmartViewWifiConnectionEventHandler.WifiConnectionFlow nextFlowId) {
        super(applicationContext, null, wifiConnectionHandler, nextFlowId);
    }

    public void setIvyObjectFactory(ICIvyObjectFactoryInterface IvyObjectFactory) {
        this.mIvyObjectFactory = IvyObjectFactory;
    }

    public ICIvyObjectFactoryInterface getIvyObjectFactory() {
        return mIvyObjectFactory;
    }

    @Override
    protected WifiFlowActionResult<StateResultType> onBackground() throws InterruptedException {
        Logger.d(CLASS_NAME, "onBackground");

        // Every path that returns normally overwrites UNKNOWN_STATE, either in the switch or in
        // the generic catch.
        WifiFlowActionResult<StateResultType> result = new WifiFlowActionResult<StateResultType>(StateResultType.UNKNOWN_STATE);

        ICAPInfo apInfo = new ICAPInfo();
        ICIvyError error = new ICIvyError();
        // The call is synchronous, which the code depends on, since apInfo and error are read as
        // soon as it returns.
        ICCallType callType = new ICCallType(ICCallType.ECallType.SYNC);
        try {

            // discovering target AP
            mIvyObjectFactory.getAPControl().getAPInformation(apInfo, error, callType);
            Logger.d(CLASS_NAME, "onBackground", " GetAPInformation: " + error.GetErrorCode());

            // Only SUCCESS_NOERROR carries the AP info; a wired connection gets its own result
            // type, and any other code counts as an AP info failure.
            switch (error.GetErrorCode()) {
            case SUCCESS_NOERROR:
                result.setResultType(StateResultType.SUCCESS);
                result.putExtraInfo("com.sec.android.jni.met.ivy.IC_AP_INFO", apInfo);
                break;
            case NOTOK_WiredNetwork:
                result.setResultType(StateResultType.ERROR_AUTO_WIRED_NETWORK_CONNECTED);
                break;
            default:
                result.setResultType(StateResultType.ERROR_AUTO_GET_APP_INFO);
                break;
            }

            // Logged whatever the outcome, so on failure ssid and bssid may hold no useful data.
            Logger.d(CLASS_NAME, "onBackground",
                    "APInfo: ssid =  " + apInfo.ssid + ", bssid = " + apInfo.bssid);

            // Destroy Group Owner
            error = new ICIvyError();
            callType = new ICCallType(ICCallType.ECallType.SYNC);
            // Fresh error and call objects keep this call from sharing the lookup's state; its
            // error code is never checked, so the result type from the lookup stands.
            mIvyObjectFactory.getAPControl().destroyGroupOwner(error, callType);
            Logger.d(CLASS_NAME, "onBackground", "Group owner destroyed");
            Thread.sleep(10);

        } catch (InterruptedException e) {
            // Rethrown so that the generic catch below cannot swallow an interruption; the new
            // exception carries none of the original's detail.
            throw new InterruptedException();
        } catch (Exception e) {
            // Any other failure is reported as an AP info error
            Logger.e(CLASS_NAME, "onBackground", e);
            result.setResultType(StateResultType.ERROR_AUTO_GET_APP_INFO);
        }

        return result;
    }

    @Override
    protected void handleTimeOut(WifiFlowActionResult<StateResultType> result) {
        Logger.d(CLASS_NAME, "handleTimeOut");
        // Unlike handleResult, the timeout path shows a dialog but posts no bundle.
        removeConfiguredNetwork("SmartView-EasySetup");
        String messageText = ResUtil.getString(R.string.COM_SID_AN_UNKNOWN_ERROR_HAS_OCCURRED)
                + " " + ResUtil.getString(R.string.COM_RETURNING_TO_SMART_VIEW_HOME_SCREEN);
        mUserDialog.showTextDialog(null, messageText, 1);
    }

    @Override
    protected void handleResult(WifiFlowActionResult<StateResultType> resultObject) {

        Logger.d(CLASS_NAME, "handleResult", resultObject.getResultType().toString());

        // prepare data for next flow
        SVBundle bundle;
        String toastText;

        // UNKNOWN_STATE and any other type fall to the default case, which stops Smart View
        // without showing a dialog.
        switch (resultObject.getResultType()) {
        case SUCCESS:
            bundle = new SVBundle();
            bundle.putExtraInfo("com.sec.android.jni.met.ivy.IC_AP_INFO",
                    (ICAPInfo) resultObject.getExtraInfo("com.sec.android.jni.met.ivy.IC_AP_INFO"));
            break;
        case ERROR_AUTO_GET_APP_INFO:
            toastText = ResUtil.getString(R.string.COM_SID_AN_UNKNOWN_ERROR_HAS_OCCURRED) + " "
                    + ResUtil.getString(R.string.COM_RETURNING_TO_SMART_VIEW_HOME_SCREEN);
            bundle = createStopSmartViewBundle();
            mUserDialog.showTextDialog(null, toastText, 1);
            break;
        case ERROR_AUTO_WIRED_NETWORK_CONNECTED:
            toastText = ResUtil.getString(R.string.COM_USE_SMART_VIEW_APP_CONNECT_SAME_WIRELESS_ROUTER);
            mUserDialog.showTextDialog(null, toastText, 1);
            bundle = createStopSmartViewBundle();
            break;
        default:
            Logger.w(CLASS_NAME, "handleCommandResult. There is no handler for case: "
                    + resultObject.getResultType());
            bundle = createStopSmartViewBundle();
            break;
        }

        // send result to the flow handler
        postResult(bundle);
    }

    @Override
    protected void handleUserCancel() {
        removeConfiguredNetwork("SmartView-EasySetup");
    }

    @Override
    public CommandMemento saveCommandState() {
      // No state is saved, so nothing survives for restoreCommandState to use.
      return null;
    }

    @Override
    public boolean restoreCommandState(CommandMemento commandMemento) {
      // Always clears state and returns true, whatever memento is passed, including null.
      clearState();
      return true;
    }
}
