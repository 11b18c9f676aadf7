package com.sec.android.jni.met.ivy;

/**
 * Base of the elements that lists and schedules hold (channels, devices, schedules, sources,
 * programmes). It carries no data of its own.
 */
public class ICElement {

	public ICElement() {
	}
}
