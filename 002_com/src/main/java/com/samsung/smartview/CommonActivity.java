/*
 * Routes each enum-tagged request and its data through the final doAction to the subclass handler.
 */
package com.samsung.smartview;

import android.app.Activity;

public abstract class CommonActivity<A, B> extends Activity {

	public final A doAction(CommonActivityActions action, B data) {
		return proceedModuleAction(action, data);
	}

	protected abstract A proceedModuleAction(CommonActivityActions action, B data);
}
