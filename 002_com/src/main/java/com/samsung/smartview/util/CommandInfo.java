/*
 * A static table, filled once in the class initializer, maps each key view id to a Command of up
 * to three codes; null means the key has no code for that target. sendCommandAccordingToSource
 * tries the universal-remote device path first and falls back to sendCommandDirectly.
 * sendCommandDirectly picks the TV or BD code from AppInfo.deviceType and passes it to
 * DeviceFacade. All state lives in AppInfo and the table, and the two instance methods only
 * forward to the static ones.
 */
package com.samsung.smartview.util;

import android.util.SparseArray;

import com.samsung.facade.DeviceFacade;
import com.samsung.ivyrequests.netactions.NetSendMbrKey;
import com.sec.android.app.qwertyremocon.rccore.REMOCONCODE;
import com.sec.android.jni.met.ivy.ICMBRDeviceList;
import com.sec.android.jni.met.ivy.MBRIRKey;
import com.sec.smartview.tz.R;

/**
 * Maps the id of a key view to the command it sends: the TV's remote code, the code of a BD/HTS
 * (or other AV) device, and the set-top-box (MBR) key used when the shown source is a device set
 * up on the TV's universal remote. The touch type goes with the code: 0 single press, 2 held
 * (repeat), 3 end of hold.
 */
public class CommandInfo implements ICommandInfo {

    private static final String CLASS_NAME = CommandInfo.class.getSimpleName();

    /**
     * Touch type that ends a hold. An IR key of the universal remote has no release, so it is
     * not sent for this type.
     */
    private static final int TYPE_HOLD_END = 3;

    /**
     * Immutable triple of codes for one key. Any field may be null, and that key then sends
     * nothing to that kind of target.
     */
    private static final class Command {
        final REMOCONCODE mTvCode;
        final REMOCONCODE mBdCode;
        final MBRIRKey mMbrKey;

        Command(REMOCONCODE aTvCode, REMOCONCODE aBdCode, MBRIRKey aMbrKey) {
            mTvCode = aTvCode;
            mBdCode = aBdCode;
            mMbrKey = aMbrKey;
        }
    }

    /**
     * Written only by put from the static block and only read after that. All view ids given in
     * one put call share one Command instance.
     */
    private static final SparseArray<Command> COMMANDS = new SparseArray<Command>();

    /**
     * Registers the same Command under every id given. An id already present is replaced, so the
     * last put for an id wins; a call with no ids stores nothing.
     */
    private static void put(REMOCONCODE aTvCode, REMOCONCODE aBdCode, MBRIRKey aMbrKey, int... aViewIds) {
        Command command = new Command(aTvCode, aBdCode, aMbrKey);
        for (int viewId : aViewIds) {
            COMMANDS.put(viewId, command);
        }
    }

    static {
        // Volume, mute and power always go to the connected device itself.
        put(REMOCONCODE.REMOCON_VOLDOWN, REMOCONCODE.REMOCON_BD_VOLDOWN, null, R.id.remote_control_volume_minus);
        put(REMOCONCODE.REMOCON_VOLUP, REMOCONCODE.REMOCON_BD_VOLUP, null, R.id.remote_control_volume_plus);
        put(REMOCONCODE.REMOCON_MUTE, REMOCONCODE.REMOCON_BD_MUTE, null, R.id.remote_control_mute);
        put(REMOCONCODE.REMOCON_POWER, REMOCONCODE.REMOCON_BD_POWER, null, R.id.smart_view_power);
        // This key has no TV code. With a TV connected and no universal-remote device shown, it
        // sends nothing by either send method; a BD/HTS device gets BD power.
        put(null, REMOCONCODE.REMOCON_BD_POWER, MBRIRKey.KEY_POWER, R.id.remote_control_mbr_power);

        // The remote control id and the dual view ids, the _land one included, share this one
        // Command.
        put(REMOCONCODE.REMOCON_CHUP, REMOCONCODE.REMOCON_BD_CHUP, MBRIRKey.KEY_CHANNEL_UP,
                R.id.remote_control_channel_up, R.id.dual_view_channel_up, R.id.dual_view_channel_up_land);
        put(REMOCONCODE.REMOCON_CHDOWN, REMOCONCODE.REMOCON_BD_CHDOWN, MBRIRKey.KEY_CHANNEL_DOWN,
                R.id.remote_control_channel_down, R.id.dual_view_channel_down, R.id.dual_view_channel_down_land);
        // No MBR key, so channel list still goes straight to the TV even while a universal-remote
        // device is shown.
        put(REMOCONCODE.REMOCON_CHLIST, REMOCONCODE.REMOCON_BD_CHLIST, null, R.id.remote_control_channel_list);
        // No BD code, so on a BD/HTS device this key sends nothing; the MBR path needs a TV.
        put(REMOCONCODE.REMOCON_PRECH, null, MBRIRKey.KEY_PRE_CHANNEL, R.id.remote_control_panel_prech);

        // Playback.
        put(REMOCONCODE.REMOCON_PLAY, REMOCONCODE.REMOCON_BD_PLAY, MBRIRKey.KEY_PLAY,
                R.id.remote_control_play, R.id.dual_view_panel_play);
        put(REMOCONCODE.REMOCON_PAUSE, REMOCONCODE.REMOCON_BD_PAUSE, MBRIRKey.KEY_PAUSE,
                R.id.remote_control_pause, R.id.dual_view_panel_pause);
        put(REMOCONCODE.REMOCON_STOP, REMOCONCODE.REMOCON_BD_STOP, MBRIRKey.KEY_STOP,
                R.id.remote_control_stop, R.id.dual_view_panel_stop);
        put(REMOCONCODE.REMOCON_REW, REMOCONCODE.REMOCON_BD_REW, MBRIRKey.KEY_REWIND,
                R.id.remote_control_rewind, R.id.dual_view_panel_rewind);
        put(REMOCONCODE.REMOCON_FF, REMOCONCODE.REMOCON_BD_FF, MBRIRKey.KEY_FAST_FORWARD,
                R.id.remote_control_forward, R.id.dual_view_panel_forward);
        put(REMOCONCODE.REMOCON_REWIND_RE, REMOCONCODE.REMOCON_BD_PREV, MBRIRKey.KEY_PREVIOUS,
                R.id.remote_control_rewind_re, R.id.dual_view_panel_rewind_re);
        put(REMOCONCODE.REMOCON_FORWARD_RE, REMOCONCODE.REMOCON_BD_NEXT, MBRIRKey.KEY_NEXT,
                R.id.remote_control_forward_re, R.id.dual_view_panel_forward_re);
        put(REMOCONCODE.REMOCON_REC, REMOCONCODE.REMOCON_BD_REC, MBRIRKey.KEY_RECORD,
                R.id.remote_control_recording, R.id.dual_view_panel_recording);

        // Menus of the connected device or of the device on the shown source.
        put(null, REMOCONCODE.REMOCON_BD_POPUPMENU, MBRIRKey.KEY_POPUP_MENU, R.id.remote_control_bd_popup,
                R.id.remote_control_bd_popup_land, R.id.dual_view_bd_popup, R.id.dual_view_bd_popup_land);
        // Same BD and MBR codes as the next entry but no TV code. On a TV without a shown
        // universal-remote device, it sends nothing.
        put(null, REMOCONCODE.REMOCON_BD_MENU, MBRIRKey.KEY_MENU, R.id.remote_control_hts_menu,
                R.id.dual_view_hts_menu, R.id.dual_view_hts_menu_land);
        put(REMOCONCODE.REMOCON_MENU, REMOCONCODE.REMOCON_BD_MENU, MBRIRKey.KEY_MENU, R.id.remote_control_stb_menu,
                R.id.dual_view_stb_menu, R.id.dual_view_stb_menu_land, R.id.remote_control_panel_menu);
        // BD code only: by either send method, this key sends something only to a connected non-TV
        // device.
        put(null, REMOCONCODE.REMOCON_BD_SFE, null, R.id.remote_control_sound_effect,
                R.id.remote_control_hts_sound_effect_land);
        put(REMOCONCODE.REMOCON_SOUND_MODE, REMOCONCODE.REMOCON_BD_DSP, null, R.id.remote_control_panel_sound_mode);
        put(null, REMOCONCODE.REMOCON_BD_TITLEMENU, MBRIRKey.KEY_TITLE_MENU, R.id.remote_control_panel_title_menu);
        put(null, REMOCONCODE.REMOCON_BD_DISCMENU, MBRIRKey.KEY_DISC_MENU, R.id.remote_control_panel_disc_menu);
        // One command for three panel keys: a TV gets REMOCON_CONTENTS, a BD/HTS device
        // REMOCON_BD_INTERNET_TV, and a shown universal-remote device KEY_HOME.
        put(REMOCONCODE.REMOCON_CONTENTS, REMOCONCODE.REMOCON_BD_INTERNET_TV, MBRIRKey.KEY_HOME,
                R.id.remote_control_panel_smart_hub, R.id.remote_control_panel_bdp_home, R.id.remote_control_panel_hts_home);
        put(REMOCONCODE.REMOCON_GUIDE, REMOCONCODE.REMOCON_BD_GUIDE, MBRIRKey.KEY_GUIDE, R.id.remote_control_panel_guide);
        put(REMOCONCODE.REMOCON_INFO, REMOCONCODE.REMOCON_BD_INFO, MBRIRKey.KEY_INFO, R.id.remote_control_panel_info);
        put(REMOCONCODE.REMOCON_TOOLS, REMOCONCODE.REMOCON_BD_TOOLS, MBRIRKey.KEY_TOOLS, R.id.remote_control_panel_tools);
        put(REMOCONCODE.REMOCON_SEARCH, REMOCONCODE.REMOCON_BD_SEARCH, null, R.id.remote_control_panel_search);
        // This and the next five entries are TV-only, so they send nothing to a BD/HTS device and
        // never take the MBR path.
        put(REMOCONCODE.REMOCON_TV, null, null, R.id.remote_control_panel_live);
        put(REMOCONCODE.REMOCON_SOURCE, null, null, R.id.remote_control_panel_source);
        put(REMOCONCODE.REMOCON_FAVCH, null, null, R.id.remote_control_panel_fav);
        put(REMOCONCODE.REMOCON_CAPTION, null, null, R.id.remote_control_panel_cc);
        put(REMOCONCODE.REMOCON_STATUS, null, null, R.id.remote_control_panel_status);
        put(REMOCONCODE.REMOCON_RECOMMEND, null, null, R.id.remote_control_panel_recommend);
        // BD-only, the opposite of the entries above: a TV gets nothing.
        put(null, REMOCONCODE.REMOCON_BD_VOD, null, R.id.remote_control_panel_vod);
        put(REMOCONCODE.REMOCON_SUBTITLE, REMOCONCODE.REMOCON_BD_SUBTITLE, MBRIRKey.KEY_SUBTITLE,
                R.id.remote_control_panel_subtitle);
        put(REMOCONCODE.REMOCON_MTS, REMOCONCODE.REMOCON_BD_AUDIO, MBRIRKey.KEY_AUDIO, R.id.remote_control_panel_audio);

        // Back and exit; closing the keyboard returns on the TV as well.
        put(REMOCONCODE.REMOCON_RETURN, REMOCONCODE.REMOCON_BD_RETURN, MBRIRKey.KEY_RETURN, R.id.remote_control_panel_back,
                R.id.dual_view_panel_back, R.id.keyboard, R.id.remocon_keyboard_close);
        // Exit, like back, has all three codes, so by sendCommandAccordingToSource it reaches
        // whichever target the source selects.
        put(REMOCONCODE.REMOCON_EXIT, REMOCONCODE.REMOCON_BD_EXIT, MBRIRKey.KEY_EXIT, R.id.remote_control_panel_exit,
                R.id.dual_view_panel_exit);

        // Colour keys.
        put(REMOCONCODE.REMOCON_RED, REMOCONCODE.REMOCON_BD_A, MBRIRKey.KEY_RED, R.id.remote_control_panel_a,
                R.id.dual_view_panel_a);
        put(REMOCONCODE.REMOCON_GREEN, REMOCONCODE.REMOCON_BD_B, MBRIRKey.KEY_GREEN, R.id.remote_control_panel_b,
                R.id.dual_view_panel_b);
        put(REMOCONCODE.REMOCON_YELLOW, REMOCONCODE.REMOCON_BD_C, MBRIRKey.KEY_YELLOW, R.id.remote_control_panel_c,
                R.id.dual_view_panel_c);
        put(REMOCONCODE.REMOCON_BLUE, REMOCONCODE.REMOCON_BD_D, MBRIRKey.KEY_BLUE, R.id.remote_control_panel_d,
                R.id.dual_view_panel_d);

        // Arrows and enter.
        put(REMOCONCODE.REMOCON_UP, REMOCONCODE.REMOCON_BD_UP, MBRIRKey.KEY_UP, R.id.remocon_up,
                R.id.smart_view_panel_simple_up);
        put(REMOCONCODE.REMOCON_DOWN, REMOCONCODE.REMOCON_BD_DOWN, MBRIRKey.KEY_DOWN, R.id.remocon_down,
                R.id.smart_view_panel_simple_down);
        put(REMOCONCODE.REMOCON_LEFT, REMOCONCODE.REMOCON_BD_LEFT, MBRIRKey.KEY_LEFT, R.id.remocon_left,
                R.id.smart_view_panel_simple_left, R.id.remote_control_panel_left);
        put(REMOCONCODE.REMOCON_RIGHT, REMOCONCODE.REMOCON_BD_RIGHT, MBRIRKey.KEY_RIGHT, R.id.remocon_right,
                R.id.smart_view_panel_simple_right, R.id.remote_control_panel_right);
        put(REMOCONCODE.REMOCON_ENTER, REMOCONCODE.REMOCON_BD_ENTER, MBRIRKey.KEY_ENTER, R.id.remocon_enter,
                R.id.remote_control_panel_enter);

        // Number pad.
        put(REMOCONCODE.REMOCON_0, REMOCONCODE.REMOCON_BD_0, MBRIRKey.KEY_0, R.id.remote_control_panel_0);
        put(REMOCONCODE.REMOCON_1, REMOCONCODE.REMOCON_BD_1, MBRIRKey.KEY_1, R.id.remote_control_panel_1);
        put(REMOCONCODE.REMOCON_2, REMOCONCODE.REMOCON_BD_2, MBRIRKey.KEY_2, R.id.remote_control_panel_2);
        put(REMOCONCODE.REMOCON_3, REMOCONCODE.REMOCON_BD_3, MBRIRKey.KEY_3, R.id.remote_control_panel_3);
        put(REMOCONCODE.REMOCON_4, REMOCONCODE.REMOCON_BD_4, MBRIRKey.KEY_4, R.id.remote_control_panel_4);
        put(REMOCONCODE.REMOCON_5, REMOCONCODE.REMOCON_BD_5, MBRIRKey.KEY_5, R.id.remote_control_panel_5);
        put(REMOCONCODE.REMOCON_6, REMOCONCODE.REMOCON_BD_6, MBRIRKey.KEY_6, R.id.remote_control_panel_6);
        put(REMOCONCODE.REMOCON_7, REMOCONCODE.REMOCON_BD_7, MBRIRKey.KEY_7, R.id.remote_control_panel_7);
        put(REMOCONCODE.REMOCON_8, REMOCONCODE.REMOCON_BD_8, MBRIRKey.KEY_8, R.id.remote_control_panel_8);
        put(REMOCONCODE.REMOCON_9, REMOCONCODE.REMOCON_BD_9, MBRIRKey.KEY_9, R.id.remote_control_panel_9);
        // Last entry; any view id not registered above makes get return null and the send methods
        // send nothing.
        put(REMOCONCODE.REMOCON_DASH, REMOCONCODE.REMOCON_BD_DASH, MBRIRKey.KEY_DASH, R.id.remote_control_panel_hyphen);
    }

    /**
     * Returns the value stored under aKey for the view: for R.id.key_remoconcode_bd the BD/HTS
     * remote code (REMOCONCODE). Null when the view has no command or no such value.
     */
    public static Object get(int aViewId, int aKey) {
        // SparseArray.get gives null for an unregistered id, which leads to the null return below.
        Command command = COMMANDS.get(aViewId);
        // Only this key is answered. Any other aKey returns null even for a registered view, so
        // the TV and MBR codes cannot be read through get.
        if (command != null && aKey == R.id.key_remoconcode_bd) {
            return command.mBdCode;
        }
        return null;
    }

    /**
     * Sends the view's remote code to the connected device: the TV code to a TV, the BD code to
     * any other device. A view without a code for that device sends nothing.
     */
    public static void sendCommandDirectly(int aViewId, int aType) {
        Command command = COMMANDS.get(aViewId);
        // An unregistered id is logged and dropped instead of being sent.
        if (command == null) {
            Logger.w(CLASS_NAME, "sendCommandDirectly: no command for view id " + aViewId);
            return;
        }
        // A device type not yet set counts as a TV. For example, remote_control_panel_prech sends
        // REMOCON_PRECH then, and sends nothing to a BD/HTS device, whose code is null.
        boolean isTv = AppInfo.deviceType == null || AppInfo.deviceType == AppInfo.DeviceType.TYPE_TV;
        sendRemoconCode(isTv ? command.mTvCode : command.mBdCode, aType);
    }

    /**
     * When the shown source of the TV (in the TV view: the source the phone shows) is a device of
     * the TV's universal remote, the view's key goes to that device as its IR key. Otherwise it
     * is sent as by sendCommandDirectly.
     */
    public static void sendCommandAccordingToSource(int aViewId, int aType) {
        // A null command is not rejected here; it reaches sendCommandDirectly through the else
        // branch, where it is logged.
        Command command = COMMANDS.get(aViewId);
        // In DUAL_VIEW_MODE, mobileDevice is checked; in any other mode, tvDevice.
        AppInfo.DeviceInfo device = AppInfo.mMainContentMode == AppInfo.MainContentMode.DUAL_VIEW_MODE
                ? AppInfo.mobileDevice : AppInfo.tvDevice;
        // All three conditions must hold. A key with no MBR key, such as volume, goes direct even
        // while a universal-remote device is the shown source.
        if (command != null && command.mMbrKey != null && isMbrDeviceShown(device)) {
            // Type 3 is dropped here and not passed on to sendCommandDirectly either. Each other
            // type, 0 or 2, sends the key once per call, and aType itself is not forwarded.
            if (aType != TYPE_HOLD_END) {
                Logger.d(CLASS_NAME, "sendCommandAccordingToSource", "MBR key " + command.mMbrKey);
                // Uses the chosen device's mMbrInfo, the same object isMbrDeviceShown just
                // checked.
                DeviceFacade.getDeviceFacadeInstance().executeNetAction(NetSendMbrKey.class, false,
                        new Object[] {device.mMbrInfo, command.mMbrKey});
            }
        } else {
            sendCommandDirectly(aViewId, aType);
        }
    }

    /**
     * True only if the connected device is a TV, isSupportIvyCore is set, and the chosen device
     * has MBR info of a known device type while its source is not a TV source. A null anywhere
     * along the way gives false.
     */
    private static boolean isMbrDeviceShown(AppInfo.DeviceInfo aDevice) {
        return AppInfo.deviceType == AppInfo.DeviceType.TYPE_TV && AppInfo.isSupportIvyCore && aDevice != null
                && aDevice.mMbrInfo != null && aDevice.mMbrInfo.deviceType != null
                && aDevice.mMbrInfo.deviceType != ICMBRDeviceList.MBRDeviceType.UNKNOWN_DEVICE
                && !MWUtil.isTVSource(aDevice.mSourceInfo);
    }

    private static void sendRemoconCode(REMOCONCODE aCode, int aType) {
        // A null code means the key has none for this target, so DeviceFacade is never called with
        // null.
        if (aCode == null) {
            return;
        }
        DeviceFacade.getDeviceFacadeInstance().sendRemocon(aCode, aType);
    }

    /**
     * Sends the given code without any table lookup, using code as the touch type.
     */
    @Override
    public void sendCommandByRemoconCode(REMOCONCODE remoconCode, int code) {
        sendRemoconCode(remoconCode, code);
    }

    /**
     * count is passed on as the touch type. This goes through sendCommandDirectly, so the
     * universal-remote device path is never taken here.
     */
    @Override
    public void sendCommandByResourceID(int resourceID, int count) {
        sendCommandDirectly(resourceID, count);
    }
}
