/*
 * Contract for passing PTEvent objects to IvyCoreEventListener subscribers. IvyCoreEventProvider
 * implements it by posting each event to a Handler and cancelling pending ones on clear.
 */
package com.samsung.application.providers;

import com.sec.android.jni.met.ivy.PTEvent;

public interface IIvyCoreEventProvider {
    void subscribeIvyCoreEventListener(final IvyCoreEventListener listener);

    void unSubscribeIvyCoreEventListener(final IvyCoreEventListener listener);

    void unSubscribeAllIvyCoreEventListeners();

    void sendEvent(PTEvent ptEvent);

    void clearIvyCoreEventProvider();
}
