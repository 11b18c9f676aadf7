package com.sec.android.jni.met.ivy;

/**
 * Receives the middleware's events once subscribed with ICEventManager.SubscribeEvents. OnEvent
 * may be called on any thread.
 */
public abstract class PCHandler {

	public PCHandler() {
	}

	public abstract void OnEvent(PTEvent event);
}
