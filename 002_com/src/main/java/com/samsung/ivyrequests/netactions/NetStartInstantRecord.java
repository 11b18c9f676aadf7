/*
 * Starts an instant recording on a channel through a synchronous call on the channel list, then
 * turns the returned error code into a popup. If the code says a recording or time shift is
 * already running, it offers to stop what is held in record slots 1 and 2, by a yes/no text dialog
 * when one slot is valid or by a conflict list when both are. A stop response of success or short
 * duration makes the response handler call netRequest again with the channel saved by
 * buildRequest. buildRequest must therefore run before parseRequest and before any retry.
 */
package com.samsung.ivyrequests.netactions;

import com.samsung.application.jniwrappers.ivycore.ICChannelListInterface;
import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.dialogs.ISVDialog;
import com.samsung.dialogs.IvyActionSvDialogProxy;
import com.samsung.dialogs.SVDialogListenerAdapter;
import com.samsung.dialogs.SVFragmentDialog;
import com.samsung.ivyrequests.conflicttask.record.RecordConflictTask;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.MWUtil;
import com.samsung.smartview.util.ResUtil;
import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.IvyChannel;
import com.sec.smartview.tz.R;

import java.util.ArrayList;
import java.util.List;

public class NetStartInstantRecord extends NetHandler {
    /**
     * Channel taken from the last buildRequest; read again by the retry and by the stop-recording
     * message.
     */
    private IvyChannel mRecordChannel;
    /**
     * One handler is shared by every stop request made here, so each stop response comes back to
     * this instance.
     */
    private NetResponseHandler netResponseHandler = new StartInstantRecordNetResponseHandler();
    /**
     * Both record slots are read once, when this object is built, and are not refreshed before
     * parseRequest or the dialog listener use them.
     */
    private IvyChannel recChannel1 = mIvyCoreManager.getChannelInfo().getRecordChannel1();
    private IvyChannel recChannel2 = mIvyCoreManager.getChannelInfo().getRecordChannel2();
    private SVDialogListenerAdapter mDialogOKCancelClickListener = new SVDialogListenerAdapter() {
        @Override
        public void onButtonClick(SVFragmentDialog dialog, int button) {
            // Only button index 0 does anything. It sends one stop request per valid slot, so with
            // both slots valid two requests go out, and each successful response triggers its own
            // retry.
            switch (button) {
                case 0:
                    if (MWUtil.isValidChannel(recChannel1)) {
                        NetStopRecord netStopRecord = new NetStopRecord(mIvyCoreManager, mIvyObjectFactory);

                        netStopRecord.setNetResponseHandler(netResponseHandler);
                        netStopRecord.netRequest(recChannel1);
                    }
                    if (MWUtil.isValidChannel(recChannel2)) {
                        NetStopRecord netStopRecord = new NetStopRecord(mIvyCoreManager, mIvyObjectFactory);

                        netStopRecord.setNetResponseHandler(netResponseHandler);
                        netStopRecord.netRequest(recChannel2);
                    }
                    break;
            }

        }

        @Override
        public void onItemClick(SVFragmentDialog dialog, int position) {
            // Position 1 stops slot 1; any other position, 0 included, stops slot 2. The dialog is
            // dismissed only after the request is sent.
            NetStopRecord netStopRecord = new NetStopRecord(mIvyCoreManager, mIvyObjectFactory);

            netStopRecord.setNetResponseHandler(netResponseHandler);
            if (position == 1) {
                netStopRecord.netRequest(recChannel1);
            } else {
                netStopRecord.netRequest(recChannel2);
            }

            dialog.dismiss();
        }

    };

    private class StartInstantRecordNetResponseHandler extends DefaultNetResponseHandler {

        @Override
        public void handleSuccessNetResponse(NetHandler requestHandler,
                List<Object> responseObjects) {
            // Success responses from any other request type are ignored.
            if (requestHandler instanceof NetStopRecord) {
                handleNetStopRecordResponse(responseObjects);
            }
        }

        // Retries the instant recording once the conflicting recording has stopped
        private void handleNetStopRecordResponse(List<Object> responseObjects) {
            // The cast expects the first response object to be an ICIvyError; an empty list would
            // throw.
            final ICIvyError error = (ICIvyError) responseObjects.get(0);
            Logger.d(NetStartInstantRecord.this.CLASS_NAME, "handleNetStopRecordResponse", error.GetErrorCode().toString());

            switch (error.GetErrorCode()) {
            case SUCCESS_NOERROR:
            // A short-duration result is treated like a completed stop, so the instant recording
            // is retried. Every other code ends the flow with no message.
            case NOTOK_ShortDuration:
                netRequest(mRecordChannel);
                break;
            default:
                break;
            }
        }

    }

    public NetStartInstantRecord(IIvyCoreManager ivyCoreManager,
            ICIvyObjectFactoryInterface ivyObjectFactory) {
        super(ivyCoreManager, ivyObjectFactory);
    }

    @Override
    public ArrayList<Object> buildRequest(ArrayList<Object> requestObjects)
            throws InterruptedException {
        com.samsung.smartview.util.Logger.d(CLASS_NAME, "buildRequest");

        ArrayList<Object> responseObjects = new ArrayList<Object>();

        // The first request object must be the target IvyChannel. It is kept for parseRequest and
        // for the retry after a stop.
        mRecordChannel = (IvyChannel) requestObjects.get(0);

        ICIvyError error = new ICIvyError();
        // The error object filled by this synchronous call is the only response object, so
        // parseRequest reads it back at index 0.
        ICCallType callType = new ICCallType(ICCallType.ECallType.SYNC);

        ICChannelListInterface channels = mIvyObjectFactory.getChannelList();
        channels.startInstantRecording(mRecordChannel, error, callType);

        responseObjects.add(error);

        return responseObjects;
    }

    @Override
    public void parseRequest(ArrayList<Object> responseObjects) {
        ICIvyError error = (ICIvyError) responseObjects.get(0);

        com.samsung.smartview.util.Logger.d(CLASS_NAME, "parseRequest",
                error.GetErrorCode().toString());

        switch (error.GetErrorCode()) {
        case SUCCESS_NOERROR:
            // Success needs no popup.
            break;
        case NOTOK_AnalogChannel:
            showDefaultPopup(R.string.COM_TV_SID_RECORDING_AVAILABLE_DIGITAL_ONLY_MSG);
            break;
        case NOTOK_ChannelLock:
            showDefaultPopup(R.string.COM_SID_CANNOT_START_RECORDING_BECAUSE_CURRENT_CHANNEL_IS_LOCKED);
            break;
        case NOTOK_DataServiceChannel:
            showDefaultPopup(R.string.COM_SID_CANNOT_START_RECORDING_AS_IT_IS_A_DATA_SERVICE_CHANNEL);
            break;
        case NOTOK_InvalidArgs:
            showDefaultPopup(R.string.COM_SID_AN_UNKNOWN_ERROR_HAS_OCCURRED);
            break;
        case NOTOK_InvalidDevice:
        // An invalid device and a lack of capacity both show the same formatting message.
        case NOTOK_NoCapacity:
            showDefaultPopup(R.string.COM_MAPP_TO_RECORD_USB_NEEDS_FORMATTED);
            break;
        case NOTOK_NoDevice:
        case NOTOK_NotConnected:
            showDefaultPopup(R.string.COM_CHECK_CONNECTED_DEVICE_TRY_AGAIN);
            break;
        case NOTOK_NoSignal:
            showDefaultPopup(R.string.COM_SID_CAN_NOT_START_RECORDING_DUE_TO_NO_OR_WEAK_SIGNAL);
            break;
        case NOTOK_NotSupport:
        case NOTOK_ServiceNotAvailable:
            showDefaultPopup(R.string.COM_SID_CANNOT_START_RECORDING_BECAUSE_THE_SERVICE_IS_NOT_AVAILABLE);
            break;
        case NOTOK_OtherMode:
            showDefaultPopup(R.string.COM_SID_MODE_NOTSUPPORT);
            break;
        case NOTOK_Recording:
        case NOTOK_TimeShift:
            // The dialog is fetched and given the listener even when the conflict-list branch
            // below is taken.
            ISVDialog dialog = IvyActionSvDialogProxy
                    .getUserInstance(IvyActionSvDialogProxy.IvyActionDialogType.NET_DIALOG);
            dialog.setDialogListener(mDialogOKCancelClickListener);

            // With both slots busy, a list lets the user pick which recording to stop; the pick
            // arrives in onItemClick.
            if (MWUtil.isValidChannel(recChannel1) && MWUtil.isValidChannel(recChannel2)) {
                new RecordConflictTask(this).showConflictListDialog(mDialogOKCancelClickListener,
                        ResUtil
                                .getString(R.string.COM_ALREADY_TWO_PROGRAMS_SCHEDULED_TO_VIEW_OR_RECORD),
                        recChannel1, recChannel2);
            } else if (MWUtil.isValidChannel(recChannel1) || MWUtil.isValidChannel(recChannel2)) {
                // If recChannel1 is not valid, recChannel2 is the valid one.
                String channel = MWUtil.isValidChannel(recChannel1) ? recChannel1.GetDisplayName()
                        : recChannel2.GetDisplayName();

                // The first placeholder takes the busy channel's name and the second takes the
                // channel that was requested.
                String message = String.format(
                        ResUtil.getString(R.string.COM_MAPP_MIX_DO_YOU_WANT_TO_STOP_RECORDING_MSG),
                        channel, mRecordChannel.GetDisplayName());

                dialog.showTextDialog(null, message, ResUtil.getString(R.string.COM_SID_YES),
                        ResUtil.getString(R.string.COM_SID_NO), null);

            } else {
                // Neither slot holds a valid channel, so there is nothing to offer to stop.
                showDefaultPopup(R.string.COM_SID_AN_UNKNOWN_ERROR_HAS_OCCURRED);
            }
            break;
        case NOTOK_ScrambledChannel:
            showDefaultPopup(R.string.COM_SID_CANNOT_START_RECORDING_DUE_TO_A_SCRAMBLED_SIGNAL);
            break;
        case NOTOK_SetTimeFirst:
            // The message chosen depends on whether the app runs as the TV device type.
            showDefaultPopup(AppInfo.deviceType == AppInfo.DeviceType.TYPE_TV ? R.string.COM_SET_CURRENT_TIME_DATE_IN_THE_TV_FIRST
                    : R.string.COM_SET_IN_THE_CONNECTED_DEVICE_FIRST);
            break;

        default:
            // Any code not listed above falls back to the generic error message.
            showDefaultPopup(R.string.COM_SID_AN_UNKNOWN_ERROR_HAS_OCCURRED);
            break;
        }
    }

}
