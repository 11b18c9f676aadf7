/*
 * Adapts an ICBDControl object to ICBDControlInterface: getBDVideoID logs its name, then passes
 * the ParamString, error and call type straight to GetBDVideoID and returns its boolean.
 */
package com.samsung.application.jniwrappers.ivycore;

import com.samsung.smartview.util.Logger;
import com.sec.android.jni.met.ivy.ICBDControl;
import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ParamString;

class ICBDControlImpl implements ICBDControlInterface {

	public static final String CLASS_NAME = ICBDControlImpl.class
			.getSimpleName();

	private final ICBDControl mBdControl;

	public ICBDControlImpl(ICBDControl bdControl) {
		mBdControl = bdControl;
	}

	@Override
	public boolean getBDVideoID(ParamString bdVideoID, ICIvyError ivyError,
			ICCallType callType) {
		// Logging comes first, so the entry appears even when the delegated call throws.
		Logger.v(CLASS_NAME, "getBDVideoID");
		return mBdControl.GetBDVideoID(bdVideoID, ivyError, callType);
	}

}
