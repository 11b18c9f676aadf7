/*
 * Turns taps and holds on remote-control views into CommandInfo sends, picking per view id between
 * sending directly and sending according to source, the latter only when AppInfo.deviceYear is 2
 * or 3. The power view takes its own path: a TV device type first asks for confirmation in a
 * dialog, and any other type powers off at once. Powering off flags the hosting SVActivity, tells
 * it to power off, and then sends the power command.
 */
package com.samsung.smartview.mainui.remotecontrol.clickhandler;

import android.content.Context;
import android.view.View;

import com.samsung.dialogs.SVDialog;
import com.samsung.dialogs.SVDialogListenerAdapter;
import com.samsung.dialogs.SVFragmentDialog;
import com.samsung.smartview.activity.SVActivity;
import com.samsung.smartview.mainui.IClickHandler;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.CommandInfo;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.ResUtil;
import com.sec.smartview.tz.R;

public class RemoteControlClickHandler implements IClickHandler {

    private static final String CLASS_NAME = RemoteControlClickHandler.class.getSimpleName();

    /**
     * Must be an SVActivity, because processPowerOff casts it to one.
     */
    private final Context mContext;

    public RemoteControlClickHandler(Context aContext) {
        this.mContext = aContext;
    }

    @Override
    public void onSingleTouch(final View aView) {
        final int id = aView.getId();
        Logger.v(CLASS_NAME, "onSingleTouch() method is called for view id "
                + id);

        switch (id) {

            // These three numeric ids always go out directly with type 0, whatever the device
            // year.
            case 2131099719:
            case 2131099720:
            case 2131099721:
                CommandInfo.sendCommandDirectly(id, 0);
                break;

            case R.id.smart_view_power:
                // Only a TV device type gets the confirmation dialog; every other type powers off
                // without asking.
                if (AppInfo.deviceType == AppInfo.DeviceType.TYPE_TV) {
                    showPowerOffDialog(id);
                } else {
                    processPowerOff(id);
                }
                break;
            
                case 2131099722:
                case 2131099723:
                case R.id.remote_control_bd_popup:
                case R.id.remote_control_hts_menu:
                case R.id.remote_control_sound_effect:
                case R.id.remote_control_mbr_power:
                case R.id.remote_control_channel_list:
                case R.id.remote_control_play:
                case R.id.remote_control_stop:
                case R.id.remote_control_pause:
                case R.id.remote_control_rewind:
                case R.id.remote_control_forward:
                case R.id.remote_control_forward_re:
                case R.id.remote_control_rewind_re:
                case R.id.remote_control_recording:
                case R.id.remote_control_stb_menu:
                    // Years 2 and 3 use the source-aware sender; every other year sends directly,
                    // always with type 0 on a tap.
                    if ((AppInfo.deviceYear == 2 || AppInfo.deviceYear == 3))
                        CommandInfo.sendCommandAccordingToSource(id, 0);
                    else
                        CommandInfo.sendCommandDirectly(id, 0);
                    break;
                default:
                    break;
            
        }
    }

    @Override
    public void onHoldTouch(View aView, int type) {
        Logger.v(CLASS_NAME, "onHoldTouch() method is called for view id "
                + aView.getId());
        final int id = aView.getId();
        
        // Only some of the tap ids react to holds, and the hold type is passed on instead of 0;
        // the power view and 2131099720 fall to default and send nothing.
        switch (aView.getId()) {
            case 2131099719:
            case 2131099721:
                CommandInfo.sendCommandDirectly(id, type);
                break;
            
                case 2131099722:
                case 2131099723:
                case R.id.remote_control_rewind:
                case R.id.remote_control_forward:
                case R.id.remote_control_forward_re:
                case R.id.remote_control_rewind_re:
                    if (AppInfo.deviceYear == 2 || AppInfo.deviceYear == 3) {
                        CommandInfo.sendCommandAccordingToSource(id, type);
                    } else {
                        CommandInfo.sendCommandDirectly(id, type);
                    }
                    break;
                default:
                    break;
            
        }
    }

    /**
     * The listener is registered before the dialog is shown, and only button index 0 leads to
     * power-off; any other button does nothing here.
     */
    private void showPowerOffDialog(final int aCommandId) {

        SVDialog.getInstance().setDialogListener(new SVDialogListenerAdapter() {

            @Override
            public void onButtonClick(SVFragmentDialog aDialog, int aButton) {
                if (aButton == 0) {
                    processPowerOff(aCommandId);
                }
            }
        });

        SVDialog.getInstance().showTextDialog("",
                ResUtil.getString(com.sec.smartview.tz.R.string.COM_TURN_OFF_TV_SMART_VIEW_CLOSE_MSG),
                2);
    }

    /**
     * The activity is flagged as power-off pressed before powerOff() runs, and the command is sent
     * last; the cast throws ClassCastException if mContext is not an SVActivity.
     */
    private void processPowerOff(final int id) {
        SVActivity smartViewActivity = (SVActivity) mContext;
        smartViewActivity.setPowerOffPressed(true);
        smartViewActivity.powerOff();
        CommandInfo.sendCommandDirectly(id, 0);
    }

}
