package com.sec.android.jni.met.ivy;

/**
 * How a call runs. SYNC blocks until the result and the out-parameters are filled; POST returns at
 * once and the result comes later.
 */
public class ICCallType {
	public static enum ECallType {
		SYNC, POST
	};

	public ECallType eCallType_;

	public ICCallType(ECallType callType) {
		eCallType_ = callType;
	}
}
