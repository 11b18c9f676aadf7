/*
 * Adapts an ICAPControl object to ICAPControlInterface by forwarding each call, with its arguments
 * unchanged, to the matching capitalised method after a verbose log entry.
 */
package com.samsung.application.jniwrappers.ivycore;

import com.samsung.smartview.util.Logger;
import com.sec.android.jni.met.ivy.ICAPControl;
import com.sec.android.jni.met.ivy.ICAPInfo;
import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICIvyError;

class ICAPControlImpl implements ICAPControlInterface {

	/**
	 * Log tag; getSimpleName yields "ICAPControlImpl", without the package prefix.
	 */
	public static final String CLASS_NAME = ICAPControlImpl.class
			.getSimpleName();

	/**
	 * Set once in the constructor and never null-checked, so a null here makes each method throw
	 * right after its log line.
	 */
	private final ICAPControl mApControl;

	public ICAPControlImpl(ICAPControl apControl) {
		mApControl = apControl;
	}

	@Override
	public boolean getAPInformation(ICAPInfo APInfo, ICIvyError ivyError,
			ICCallType callType) {
		Logger.v(CLASS_NAME, "getAPInformation");
		return mApControl.GetAPInformation(APInfo, ivyError, callType);
	}

	@Override
	public boolean destroyGroupOwner(ICIvyError ivyError, ICCallType callType) {
		Logger.v(CLASS_NAME, "destroyGroupOwner");
		return mApControl.DestroyGroupOwner(ivyError, callType);
	}
}
