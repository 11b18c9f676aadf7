/*
 * Declares the single BD operation; its implementation forwards all three arguments unchanged, in
 * the same order.
 */
package com.samsung.application.jniwrappers.ivycore;

import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ParamString;

public interface ICBDControlInterface {
	boolean getBDVideoID(ParamString bdVideoID, ICIvyError ivyError, ICCallType ctype);
}
