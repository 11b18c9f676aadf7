/*
 * Forwards subscribe and unsubscribe requests for a PCHandler to the wrapped ICEventManager,
 * logging each call first. The wrapper keeps no record of handlers, so pairing each subscribe with
 * an unsubscribe for the same handler is left to callers and the wrapped object.
 */
package com.samsung.application.jniwrappers.ivycore;

import com.samsung.smartview.util.Logger;
import com.sec.android.jni.met.ivy.ICEventManager;
import com.sec.android.jni.met.ivy.PCHandler;

class ICEventManagerImpl implements ICEventManagerInterface {

    public static final String CLASS_NAME = ICEventManagerImpl.class.getSimpleName();
    private final ICEventManager mEventManager;

    public ICEventManagerImpl(ICEventManager eventManager) {
        mEventManager = eventManager;
    }

    @Override
    public void subscribeEvents(PCHandler handler) {
        Logger.v(CLASS_NAME, "subscribeEvents");
        mEventManager.SubscribeEvents(handler);
    }

    @Override
    public void unSubscribeEvents(PCHandler handler) {
        Logger.v(CLASS_NAME, "unSubscribeEvents");
        mEventManager.UnSubscribeEvents(handler);
    }

}
