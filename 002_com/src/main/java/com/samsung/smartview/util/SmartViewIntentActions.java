/*
 * Maps each action constant to a dot-prefixed suffix; toString returns that suffix, not the enum
 * constant's name.
 */
package com.samsung.smartview.util;

/**
 * Contains full list of configured intent actions for SmartView.
 */
public enum SmartViewIntentActions {
	INTENT_ACTION_EMPTY_STATE(".EmptyState"),
	INTENT_ACTION_CHANGE_DEVICE(".ChangeDevice"),
	INTENT_ACTION_DISCONNECT_DEVICE(".DisconnectDevice"),
	INTENT_ACTION_EXIT_APPLICATION(".ExitApplication");

	private String mActionName;

	private SmartViewIntentActions(String actionName) {
		mActionName = actionName;
	}

	@Override
	public String toString() {
		return mActionName;
	}

}
