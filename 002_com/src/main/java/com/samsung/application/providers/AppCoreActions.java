/*
 * Declares the operations used to drive a TV connection. These cover area and version queries,
 * discovery, connecting and disconnecting, and interactive mode. They also cover data sends and
 * touch, gesture, mouse, multi-touch and remote-key input, plus server info and device status.
 * IAppCoreManager extends this interface, so any manager implementation must supply all of these
 * methods. Only declarations appear here; the meaning of each int or boolean result is set by the
 * implementing class.
 */
package com.samsung.application.providers;

import com.sec.android.app.qwertyremocon.rccore.MOUSECODE;
import com.sec.android.app.qwertyremocon.rccore.REMOCONCODE;
import com.sec.android.app.qwertyremocon.rccore.TVINFO;

public interface AppCoreActions {
    void setAreaInfo(final String countryISO);

    float getCoreLibVersion();

    String getUUID();

    void refreshDiscovery();

    boolean connectToDefaultTV(String ip, String uuid);

    boolean setDefaultTVTemporaryForBTPowerON(String ip, String uuid);

    boolean isAppCoreConnect();

    boolean isInteractiveConnect();

    void appCoreDisconnectTV();

    int closeInteractiveConnection();

    int appCoreCloseConnection();

    void leaveInteractiveMode();

    /**
     * Overloaded with sendData(int); an int argument picks the index form and a String argument
     * picks this one.
     */
    int sendData(final String data);

    int sendData(final int index);

    /**
     * Coordinates are short, so callers must fit each value into -32768..32767 before calling; the
     * touch event methods further down take int instead.
     */
    void sendTouchPress(final short x, final short y);

    void sendTouchMove(final short x1, final short y1, final short x2, final short y2);

    void sendTouchRelease(final short x, final short y);

    /**
     * Unlike the other short-typed gestures, a flick also carries time and speed, in that order
     * after the two points.
     */
    void sendTouchFlick(final short x1, final short y1, final short x2, final short y2, final short time, final short speed);

    void sendStretch(final short x1, final short y1, final short x2, final short y2);

    void sendPinch(final short x1, final short y1, final short x2, final short y2);

    void sendMultiControlCommand(final String commandNode);

    /**
     * This family carries an id plus x, y, dx, dy and touch_p, all as ints, and differs from the
     * short-typed touch calls above.
     */
    void sendTouchEventPress(final int id, final int x, final int y, final int dx, final int dy, final int touch_p);

    void sendTouchEventMove(final int id, final int x, final int y, final int dx, final int dy, final int touch_p);

    void sendTouchEventRelease(final int id, final int x, final int y, final int dx, final int dy, final int touch_p);

    void sendTouchEventKeyPress(final int id, final int x, final int y, final int dx, final int dy, final int touch_p);

    void sendTouchEventKeyRelease(final int id, final int x, final int y, final int dx, final int dy, final int touch_p);

    /**
     * Mouse methods pass a MOUSECODE in place of the id used by the touch event methods.
     */
    void sendMouseEventPress(final int x, final int y, final int dx, final int dy, final MOUSECODE mousecode);

    void sendMouseEventMove(final int x, final int y, final int dx, final int dy, final MOUSECODE mousecode);

    void sendMouseEventRelease(final int x, final int y, final int dx, final int dy, final MOUSECODE mousecode);

    void sendMouseEventWheel(final int x, final int y, final int dx, final int dy, final MOUSECODE mousecode);

    /**
     * Multi-touch calls take an id, a position and p; begin, move and end share one signature.
     */
    void sendMultiTouchBegin(final int id, final int x, final int y, final int p);

    void sendMultiTouchMove(final int id, final int x, final int y, final int p);

    void sendMultiTouchEnd(final int id, final int x, final int y, final int p);

    /**
     * The two remote-key senders have the same parameters and report a boolean result.
     */
    boolean sendRemocon(REMOCONCODE code, int keyInfo);

    boolean sendDirectRemocon(REMOCONCODE code, int keyInfo);

    int onPowerSuspendModeChange(boolean power);

    /**
     * Server info comes in three forms: an array, a single current entry and a saved entry.
     */
    TVINFO[] getServerInfoArray();

    TVINFO getServerInfo();

    TVINFO getSavedServerInfo();

    void sendAction(String actionXML);

    void requestNativeImageDownload(String binaryImagePath);

    void sendRemoconString(String keycode);

    void sendAccelerometer(float azimuth, float pitch, float roll);

    int requestDeviceStatus();

    int getDeviceStatus();

    int connectDevice(TVINFO tvInfo);

    int connectInteractiveDevice();

    int sendKeyInputEnd();
}
