/*
 * Integer message codes, each built as an offset added to MSG_BASE and exposed as implicit public
 * static final constants. All offsets are distinct, so no two codes share a value.
 */
package com.samsung.application.providers;

public interface Events {
    /**
     * Every constant below is MSG_BASE plus an offset, for example MSG_SHOW_MAIN_MENU = 13312 + 2
     * = 13314.
     */
    final int MSG_BASE = 13312;

    final int MSG_SHOW_DISCOVERY_MENU = MSG_BASE + 1;
    final int MSG_SHOW_MAIN_MENU = MSG_BASE + 2;
    final int MSG_SHOW_REMOTE_CONTROL_TV_MENU = MSG_BASE + 3;
    final int MSG_SHOW_INTERNET_TV_MENU = MSG_BASE + 4;
    final int MSG_SHOW_123TAB = MSG_BASE + 5;
    final int MSG_SETTINGS_UPDATED = MSG_BASE + 10;

    final int MSG_EXIT_RECEIVED = MSG_BASE + 15;
    final int MSG_REMOTE_RECEIVED = MSG_BASE + 16;
    final int MSG_INTERACTIVE_RECEIVED = MSG_BASE + 17;
    final int MSG_SETTINGS_FINISHED = MSG_BASE + 18;
    /**
     * Offsets are not listed in order: 13, 11 and 12 come after 18. Check the numbers, not the
     * layout, before adding a code, or a duplicate value can slip in.
     */
    final int MSG_SHOW_GAME_PAD = MSG_BASE + 13;
    final int MSG_SHOW_MANUAL = MSG_BASE + 11;
    final int MSG_SHOW_SETTINGS = MSG_BASE + 12;

    final int MSG_REFRESH_DISCOVERY = MSG_BASE + 21;
    final int MSG_DISCONNECT = MSG_BASE + 22;
    final int MSG_DEVICE_CONNECTING = MSG_BASE + 23;
    final int MSG_BACK_KEY_PRESSED = MSG_BASE + 24;

    final int MSG_PIGLET_RADIO_BUTTON_PRESSED = MSG_BASE + 32;
    final int MSG_TIGER_RADIO_BUTTON_PRESSED = MSG_BASE + 33;
    final int MSG_REQUEST_TIGGER_KEYBOARD = MSG_BASE + 40;
    final int MSG_HIDE_TIGGER_KEYBOARD = MSG_BASE + 41;
    final int MSG_NUMBERKEY_PRESSED = MSG_BASE + 42;
    /**
     * 36 and 39 sit among codes 32 to 42; offsets 34, 35, 37 and 38 are unused in this interface.
     */
    final int MSG_TIGGER_KEYBOARD_REFRESH = MSG_BASE + 36;
    final int MSG_HIDE_PIGLET_KEYBOARD = MSG_BASE + 39;


    /**
     * 48 is listed before 46; as elsewhere, the order in the file does not follow the values.
     */
    final int MSG_NETWORK_ERROR = MSG_BASE + 48;
    final int MSG_CALIBRATION_BUTTON_PRESSED = MSG_BASE + 46;

    final int MSG_TRY_REQUEST_BT_ADDR = MSG_BASE + 51;
    final int MSG_UPDATE_TV_TITLE = MSG_BASE + 53;
    final int MSG_MAIN_ON_STOP = MSG_BASE + 54;
    final int MSG_POWER_BUTTON_PRESSED = MSG_BASE + 57;
    final int MSG_SHOW_CHANNEL = MSG_BASE + 56;
    final int MSG_SHOW_DUAL_VIEW = MSG_BASE + 55;
    final int MSG_SHOW_HTS_AUDIO_SETTING_VIEW = MSG_BASE + 58;

    final int MSG_HDCP_DOWNLOAD = MSG_BASE + 70;
    final int MSG_HDCP_DOWNLOAD_RESULT = MSG_BASE + 71;
    /**
     * Offsets jump to 210 and 211 here and to 200 just below, so the higher codes are spread over
     * several groups up to 215.
     */
    final int MSG_REQUEST_ENABLE_BLUETOOTH = MSG_BASE + 210;
    final int MSG_SHOW_PAIRING_DIALOG = MSG_BASE + 211;

    final int MSG_TOGGLE_ACCELEROMETER = MSG_BASE + 200;

    final int MSG_PLAY_CHVOL_ANIMATION = MSG_BASE + 100;
    final int MSG_PLAY_NAVI_ANIMATION = MSG_BASE + 101;
    final int MSG_PLAY_PROG_ANIMATION = MSG_BASE + 102;
    final int MSG_PLAY_GAME_ANIMATION = MSG_BASE + 103;
    final int MSG_SHOW_BTB_GAME_PAD = MSG_BASE + 104;
    final int MSG_GESTURING_BEGINS = MSG_BASE + 105;
    final int MSG_GESTURING_ENDS = MSG_BASE + 106;
    final int MSG_TV_REMOTE_MODE_CHANGED = MSG_BASE + 112;
    final int MSG_INTERNET_TV_MODE_CHANGED = MSG_BASE + 113;
    /**
     * Game pad mode is 111, lower than the 112 and 113 listed just before it.
     */
    final int MSG_GAME_PAD_MODE_CHANGED = MSG_BASE + 111;

    final int MSG_KEYBOARD_SHOW = MSG_BASE + 214;
    final int MSG_KEYBOARD_HIDE = MSG_BASE + 215;
}
