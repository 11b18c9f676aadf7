/*
 * Maps taps and holds on the remote-control panel's buttons to CommandInfo sends, and some buttons
 * also switch the panel controller to its navigation tab first. Three groups differ in how the
 * send path is chosen: one uses source-aware sending when AppInfo.deviceYear is 2 or 3, one only
 * when it is 2, and the rest always send directly. Holds cover only the arrow ids, pass their type
 * through and follow the year-2 rule.
 */
package com.samsung.smartview.mainui.remotecontrol.clickhandler;

import android.view.View;

import com.samsung.smartview.mainui.IClickHandler;
import com.samsung.smartview.mainui.remotecontrol.controllers.RemoteControlPanelController;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.CommandInfo;
import com.samsung.smartview.util.Logger;
import com.sec.smartview.tz.R;

public class RemoteControlPanelClickHandler implements IClickHandler {

    private static final String CLASS_NAME = RemoteControlPanelClickHandler.class.getSimpleName();

    /**
     * Held for the handler's whole life and used only to switch to the navigation tab.
     */
    private RemoteControlPanelController mRemoteControlPanelController;

    public RemoteControlPanelClickHandler(RemoteControlPanelController aRemoteControlPanelController) {
        this.mRemoteControlPanelController = aRemoteControlPanelController;
    }

    @Override
    public void onSingleTouch(final View aView) {
        final int id = aView.getId();
        Logger.v(CLASS_NAME, "onSingleTouch() method is called for view id "
                + id);

        switch (id) {
            // There is no break after the tab switch, so these ids fall through into the next
            // group and also send their command under the year 2 or 3 rule; for example, tapping
            // guide on a year-3 device switches the tab and then calls
            // sendCommandAccordingToSource(id, 0).
            case R.id.remote_control_panel_title_menu:
            case R.id.remote_control_panel_bdp_home:
            case R.id.remote_control_panel_disc_menu:
            case R.id.remote_control_panel_info:
            case R.id.remote_control_panel_sound_mode:
            case R.id.remote_control_panel_hts_home:
            case R.id.remote_control_panel_guide:
                mRemoteControlPanelController.switchToNavigationTab(); 
                
            case R.id.remote_control_panel_a:
            case R.id.remote_control_panel_b:
            case R.id.remote_control_panel_c:
            case R.id.remote_control_panel_d:
            case R.id.remote_control_panel_hyphen:
            case R.id.remote_control_panel_prech:
            case R.id.remote_control_panel_vod:
            case R.id.remote_control_panel_subtitle:
            case R.id.remote_control_panel_audio:
                 if ((AppInfo.deviceYear == 2  || AppInfo.deviceYear == 3) )
                    CommandInfo.sendCommandAccordingToSource(id, 0);
                else
                    CommandInfo.sendCommandDirectly(id, 0);
                break;
            // Digits, arrows and enter use source-aware sending only for year 2, so a year-3
            // device sends these directly, unlike the group above.
            case 2131099672:
            case R.id.remote_control_panel_exit:
            case R.id.remote_control_panel_7:
            case R.id.remote_control_panel_8:
            case R.id.remote_control_panel_0:
            case R.id.remote_control_panel_left:
            case R.id.remote_control_panel_enter:
            case R.id.remote_control_panel_right:
            case R.id.remote_control_panel_1:
            case R.id.remote_control_panel_2:
            case R.id.remote_control_panel_3:
            case R.id.remote_control_panel_4:
            case R.id.remote_control_panel_5:
            case R.id.remote_control_panel_6:
            case R.id.remote_control_panel_9:
            case R.id.remocon_enter:
            case R.id.remocon_up:
            case R.id.remocon_down:
            case R.id.remocon_left:
            case R.id.remocon_right:
                if (AppInfo.deviceYear == 2 ) {
                    CommandInfo.sendCommandAccordingToSource(id, 0);
                } else {
                    CommandInfo.sendCommandDirectly(id, 0);
                }
                break;
            case R.id.remote_control_panel_tools:
            case R.id.remote_control_panel_live:
            case R.id.remote_control_panel_search:
            case R.id.remote_control_panel_smart_hub:
            case R.id.remote_control_panel_menu:
                // This also falls through: after the tab switch these ids are sent directly, as
                // cc, source and fav are.
                mRemoteControlPanelController.switchToNavigationTab(); 
                
            case R.id.remote_control_panel_cc:
            case R.id.remote_control_panel_source:
            case R.id.remote_control_panel_fav:
                CommandInfo.sendCommandDirectly(id, 0);
                break;
             
            // This is the same direct send as the group above, kept as a separate case.
            case R.id.remote_control_panel_status:
            case R.id.remote_control_panel_recommend:
                CommandInfo.sendCommandDirectly(id, 0);
                break;

            default:
                break;            
        }

    }

    @Override
    public void onHoldTouch(View aView, int type) {
        final int id = aView.getId();
        Logger.v(CLASS_NAME, "onHoldTouch() method is called for view id "
                + id);
        switch (id) {
            // Only the left and right panel arrows and the four remocon arrows respond to holds;
            // enter, digits and every other id are ignored.
            case R.id.remote_control_panel_left:
            case R.id.remote_control_panel_right:
            case R.id.remocon_up:
            case R.id.remocon_down:
            case R.id.remocon_left:
            case R.id.remocon_right:
                if (AppInfo.deviceYear == 2) {
                    CommandInfo.sendCommandAccordingToSource(id, type);
                } else {
                    CommandInfo.sendCommandDirectly(id, type);
                }
                break;
            default:
                break;
        }

    }
}
