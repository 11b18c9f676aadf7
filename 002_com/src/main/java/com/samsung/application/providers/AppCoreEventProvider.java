/*
 * Fans out app-core events to subscribed listeners on the thread whose Looper created the
 * instance. Listeners live in a list guarded by mMutex; null is rejected and duplicates are
 * ignored. sendEvent wraps the id and payload in a runnable and posts it as a Message tagged with
 * a token. When it runs, the runnable copies the list under the lock and calls each listener
 * outside it. clearAppCoreEventProvider cancels events still queued under the token, while
 * subscribe and unsubscribe change who receives deliveries that run afterwards.
 */
package com.samsung.application.providers;

import android.os.Handler;
import android.os.Message;

import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.MessageTokenCodes;

import java.util.ArrayList;
import java.util.List;

public class AppCoreEventProvider implements IAppCoreEventProvider {
    private static final String CLASS_NAME = AppCoreEventProvider.class.getSimpleName();
    private final List<AppCoreEventListener> controllerList;
    private final Object mMutex;
    private Handler mSendEventHandler;

    public AppCoreEventProvider() {
        // new Handler() binds to the calling thread's Looper, so the constructor must run on a
        // thread that has one, or it throws.
        mSendEventHandler = new Handler();
        controllerList = new ArrayList<AppCoreEventListener>();
        mMutex = new Object();
    }

    @Override
    public void subscribeAppCoreEventListener(AppCoreEventListener listener) {
        if (listener == null) {
            throw new NullPointerException();
        }

        Logger.v(CLASS_NAME, "subscribeAppCoreEventListener", listener.toString());

        synchronized (mMutex) {
            // contains uses equals, so subscribing an equal listener twice is ignored and each
            // listener gets every event once.
            if (!controllerList.contains(listener)) {
                controllerList.add(listener);
            }
        }
    }

    @Override
    public void unSubscribeAppCoreEventListener(AppCoreEventListener listener) {
        if (listener == null) {
            throw new NullPointerException();
        }

        Logger.v(CLASS_NAME, "unSubscribeAppCoreEventListener", listener.toString());

        synchronized (mMutex) {
            // Removing a listener that was never added leaves the list unchanged.
            controllerList.remove(listener);
        }
    }

    @Override
    public void sendEvent(int eventId, Object object) {
        SendEventRunnable sendEventRunnable = new SendEventRunnable(eventId, object);
        // Giving obtain a callback makes the Handler run the runnable rather than handleMessage;
        // the what value set next lets removeMessages find it.
        Message message = Message.obtain(mSendEventHandler, sendEventRunnable);
        message.what = MessageTokenCodes.APP_CORE_EVENT_PROVIDER_TOKEN.value();
        mSendEventHandler.sendMessage(message);
    }

    @Override
    public void unSubscribeAllAppCoreEventListeners() {
        Logger.v(CLASS_NAME, "unSubscribeAllAppCoreEventListeners");

        synchronized (mMutex) {
            controllerList.clear();
        }
    }

    @Override
    public void clearAppCoreEventProvider() {
        Logger.v(CLASS_NAME, "clearAppCoreEventProvider");

        // Only cancels messages not yet dispatched; a delivery already running still reaches every
        // listener in its snapshot.
        mSendEventHandler.removeMessages(MessageTokenCodes.APP_CORE_EVENT_PROVIDER_TOKEN.value());
    }

    private class SendEventRunnable implements Runnable {
        private final int eventId;
        private final Object object;

        private SendEventRunnable(int eventId, Object object) {
            this.eventId = eventId;
            this.object = object;
        }

        @Override
        public void run() {
            Logger.v(CLASS_NAME, "SendEventRunnable start");

            AppCoreEventListener[] arrays;

            // Copying under the lock and delivering outside it lets a listener subscribe or
            // unsubscribe from onEvent without changing the array being iterated.
            synchronized (mMutex) {
                int size = controllerList.size();
                arrays = new AppCoreEventListener[size];
                controllerList.toArray(arrays);
            }

            for (AppCoreEventListener observer : arrays) {
                Logger.v(CLASS_NAME, "sending event = " + eventId + " to " + observer);

                // An exception from a listener escapes run and skips the listeners after it in the
                // array.
                observer.onEvent(eventId, object);
            }

            Logger.v(CLASS_NAME, "SendEventRunnable end");
        }
    }
}
