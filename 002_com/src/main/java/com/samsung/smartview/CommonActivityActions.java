/*
 * Tags naming the requests and commands passed to CommonActivity.doAction.
 */
package com.samsung.smartview;

public enum CommonActivityActions {

	GET_SV_LOADER,
	GET_SV_LISTENER,
	GET_OPTION_MENU,
	SET_POWER_OFF_PRESSED,
	SET_VOICE_RECOGNIZER_LISTENER,
	CHANGE_DEVICE,
	EXIT_APPLICATION,
	SHOW_MAIN_SCREEN,
	START_CONNECT_ACTIVITY,
	UN_REGISTER_BASE_RECEIVERS,
	ON_ACTION_BAR_RADIO_BUTTON_CLICK
}
