/*
 * Declares registration and removal of a PCHandler with the event manager.
 */
package com.samsung.application.jniwrappers.ivycore;

import com.sec.android.jni.met.ivy.PCHandler;

public interface ICEventManagerInterface {

    void subscribeEvents(PCHandler handler);

    void unSubscribeEvents(PCHandler handler);

}
