/*
 * Sends taps on the keyboard screen's arrows, enter and close straight to CommandInfo with type 0,
 * and on hold repeats only the four arrows with the given type; the device year is never checked.
 */
package com.samsung.smartview.mainui.remotecontrol.controllers;

import android.view.View;

import com.samsung.smartview.mainui.IClickHandler;
import com.samsung.smartview.util.CommandInfo;
import com.samsung.smartview.util.Logger;
import com.sec.smartview.tz.R;

public class KeyboardClickHandler implements IClickHandler  {

	private static final String CLASS_NAME = KeyboardClickHandler.class
			.getSimpleName();

	@Override
	public void onSingleTouch(final View aView) {
		final int id = aView.getId();
		Logger.v(CLASS_NAME, "onSingleTouch() method is called for view id "
				+ id);
		// Any id not listed drops out of the switch and sends nothing.
		switch (id) {
		case R.id.remocon_enter:
		case R.id.remocon_up:
		case R.id.remocon_down:
		case R.id.remocon_left:
		case R.id.remocon_right:
		case R.id.remocon_keyboard_close:
			CommandInfo.sendCommandDirectly(id, 0);
			break;
		}
	}

	@Override
	public void onHoldTouch(final View aView, final int aType) {
		Logger.v(CLASS_NAME, "onHoldTouch() method is called for view id "
				+ aView.getId());
		final int id = aView.getId();
		// Enter and close are not listed, so holding them sends nothing.
		switch (aView.getId()) {
		
		case R.id.remocon_up:
		case R.id.remocon_down:
		case R.id.remocon_left:
		case R.id.remocon_right:				
			CommandInfo.sendCommandDirectly(id, aType);
			break;
			}
	}
}
