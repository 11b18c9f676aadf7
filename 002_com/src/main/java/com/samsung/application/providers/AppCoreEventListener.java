/*
 * Callback that AppCoreEventProvider invokes with each event id and its untyped payload.
 */
package com.samsung.application.providers;

public interface AppCoreEventListener {
    void onEvent(int eventId, Object object);
}
