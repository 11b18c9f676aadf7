/*
 * Callback that IvyCoreEventProvider invokes with each PTEvent it delivers.
 */
package com.samsung.application.providers;

import com.sec.android.jni.met.ivy.PTEvent;

public interface IvyCoreEventListener {
    void onReceiver(PTEvent ptEvent);
}
