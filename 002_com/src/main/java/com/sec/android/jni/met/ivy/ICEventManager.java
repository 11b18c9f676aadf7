package com.sec.android.jni.met.ivy;

/**
 * Registers the handlers that receive the middleware's events through PCHandler.OnEvent.
 */
public class ICEventManager {

	public native void SubscribeEvents(PCHandler handler);

	public native void UnSubscribeEvents(PCHandler handler);
}
