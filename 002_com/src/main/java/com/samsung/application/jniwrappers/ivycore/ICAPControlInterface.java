/*
 * Declares the AP operations callers use, each taking an ICIvyError and an ICCallType and
 * returning a boolean.
 */
package com.samsung.application.jniwrappers.ivycore;

import com.sec.android.jni.met.ivy.ICAPInfo;
import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICIvyError;

public interface ICAPControlInterface {
	boolean getAPInformation(ICAPInfo APInfo, ICIvyError ivyError, ICCallType callType);

	boolean destroyGroupOwner(ICIvyError ivyError, ICCallType callType);

}
