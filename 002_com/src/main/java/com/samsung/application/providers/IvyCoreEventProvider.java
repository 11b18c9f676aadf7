/*
 * Delivers PTEvent objects to subscribed listeners on the thread whose Looper created the
 * instance. Listeners sit in a list guarded by mMutex; null is rejected and duplicates are
 * ignored. sendEvent posts a runnable tagged with a token to the Handler. At run time the runnable
 * copies the list under the lock and calls each listener outside it. clearIvyCoreEventProvider
 * cancels events still queued under that token.
 */
package com.samsung.application.providers;

import android.os.Handler;
import android.os.Message;

import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.MessageTokenCodes;
import com.sec.android.jni.met.ivy.PTEvent;

import java.util.ArrayList;
import java.util.List;

public class IvyCoreEventProvider implements IIvyCoreEventProvider {
    private static final String CLASS_NAME = IvyCoreEventProvider.class.getSimpleName();
    /**
     * Assigned only in the constructor, and every read or change of it happens inside synchronized
     * (mMutex).
     */
    private List<IvyCoreEventListener> ivyEventObservers;
    private final Object mMutex;
    private Handler mSendEventHandler;

    public IvyCoreEventProvider() {
        ivyEventObservers = new ArrayList<IvyCoreEventListener>();
        mMutex = new Object();
        // Binds to the constructing thread's Looper; building this provider on a thread without
        // one throws.
        mSendEventHandler = new Handler();
    }

    @Override
    public void subscribeIvyCoreEventListener(IvyCoreEventListener ivyCoreEventListener) {
        if (ivyCoreEventListener == null) {
            throw new NullPointerException();
        }

        Logger.v(CLASS_NAME, "subscribeIvyCoreEventListener", ivyCoreEventListener.toString());
        synchronized (mMutex) {
            // equals-based check, so an equal listener subscribed twice still receives each event
            // once.
            if (!ivyEventObservers.contains(ivyCoreEventListener)) {
                ivyEventObservers.add(ivyCoreEventListener);
            }
        }
    }

    @Override
    public void unSubscribeIvyCoreEventListener(IvyCoreEventListener ivyCoreEventListener) {
        if (ivyCoreEventListener == null) {
            throw new NullPointerException();
        }

        Logger.v(CLASS_NAME, "unSubscribeIvyCoreEventListener", ivyCoreEventListener.toString());
        synchronized (mMutex) {
            // Removing an absent listener has no effect.
            ivyEventObservers.remove(ivyCoreEventListener);
        }
    }

    @Override
    public void unSubscribeAllIvyCoreEventListeners() {
        Logger.v(CLASS_NAME, "unSubscribeAllIvyCoreEventListeners");

        synchronized (mMutex) {
            ivyEventObservers.clear();
        }
    }

    @Override
    public void sendEvent(PTEvent ptEvent) {

        SendEventRunnable sendEventRunnable = new SendEventRunnable(ptEvent);
        // Using obtain with a callback makes the Handler run the runnable itself; the what value
        // set next is what clearIvyCoreEventProvider matches on.
        Message message = Message.obtain(mSendEventHandler, sendEventRunnable);
        message.what = MessageTokenCodes.IVY_CORE_EVENT_PROVIDER_TOKEN.value();
        mSendEventHandler.sendMessage(message);
    }

    @Override
    public void clearIvyCoreEventProvider() {
        Logger.v(CLASS_NAME, "clearIvyCoreEventProvider");

        // removeMessages matches this Handler and this what value only, so it cancels this
        // instance's undispatched events and leaves a running delivery to finish.
        mSendEventHandler.removeMessages(MessageTokenCodes.IVY_CORE_EVENT_PROVIDER_TOKEN.value());
    }

    private class SendEventRunnable implements Runnable {
        private final PTEvent ptEvent;

        private SendEventRunnable(PTEvent ptEvent) {
            this.ptEvent = ptEvent;
        }

        @Override
        public void run() {
            Logger.v(CLASS_NAME, "SendEventRunnable start");

            IvyCoreEventListener[] observers;

            // The snapshot lets listeners subscribe or unsubscribe from onReceiver without
            // changing the array being looped over.
            synchronized (mMutex) {
                int size = ivyEventObservers.size();
                observers = new IvyCoreEventListener[size];
                ivyEventObservers.toArray(observers);
            }

            for (IvyCoreEventListener observer : observers) {
                // GetString is evaluated for the log text before delivery, so a null ptEvent given
                // to sendEvent throws here on the Handler thread rather than in sendEvent.
                Logger.v(CLASS_NAME, "sending event = " + ptEvent.GetString() + " to " + observer);

                // An exception from one listener leaves run and skips the listeners after it.
                observer.onReceiver(ptEvent);
            }

            Logger.v(CLASS_NAME, "SendEventRunnable end");
        }
    }
}
