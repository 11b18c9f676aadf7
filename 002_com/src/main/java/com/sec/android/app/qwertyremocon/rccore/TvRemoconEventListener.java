package com.sec.android.app.qwertyremocon.rccore;

/**
 * Receives the core library's callbacks (set with TvRemoconApi.setcallbackHdr).
 */
public interface TvRemoconEventListener
{
    /**
     * Library events. The library passes the index into values(); the app hands events on as
     * getInt() and reads them back with getMSG(int). The ids lie below the app's own event ids
     * (Events, 13312 and up), and any id that is not one of them gives MSG_UNKNOWN.
     */
    enum RCEventID
    {
        MSG_UPNP_DEVICE_ADDED(0),
        MSG_UPNP_DEVICE_DELETED(1),
        MSG_TV_CONNECT_SUCCESS(2),
        MSG_TV_CONNECT_FAIL(3),
        MSG_TV_DISCONNECT(4),
        MSG_AUTH_FULL(5),
        MSG_AUTH_DENY(6),
        MSG_AUTH_FAIL(7),
        MSG_TV_STATUS_KEYBOARD(8),
        MSG_TV_STATUS_REMOCON(9),
        MSG_KEYBOARD_SYNC(10),
        MSG_METADATA_RECEIVE(11),
        MSG_IMAGE_RECEIVE(12),
        MSG_APP_EXIT(13),
        /** Any other id, e.g. the app's own events: no listener acts on it. */
        MSG_UNKNOWN(-1);

        private final int mId;

        RCEventID(int id)
        {
            mId = id;
        }

        public int getInt()
        {
            return mId;
        }

        public static RCEventID getMSG(int id)
        {
            for (RCEventID event : values())
            {
                if (event.mId == id)
                {
                    return event;
                }
            }
            return MSG_UNKNOWN;
        }
    }

    void onDeviceDiscoveryCallback(RCEventID eventId, TVINFO tvInfo);

    void onCommandResultCallback(RCEventID eventId, int param1, int param2, String param3, byte[] param4);
}
