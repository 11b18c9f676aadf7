/*
 * Contract for an event hub: add or remove one listener, remove all listeners, post an event id
 * with its payload, and clear the provider.
 */
package com.samsung.application.providers;

public interface IAppCoreEventProvider {
    void subscribeAppCoreEventListener(final AppCoreEventListener listener);

    void unSubscribeAppCoreEventListener(final AppCoreEventListener listener);

    void sendEvent(final int eventID, final Object eventObject);

    void unSubscribeAllAppCoreEventListeners();

    void clearAppCoreEventProvider();
}
