/*
 * Declares accessors for connection settings (auto-connect, default device name, TV MAC),
 * read-only BT MAC and area values, a PIN code, a message manager list and per-packet notification
 * flags, plus readSettings(Context) and commit().
 */
package com.samsung.smartview.providers;

import android.content.Context;

import java.util.ArrayList;

public interface ISettingsProvider {


    boolean isAutoConnect();

    void setAutoConnect(boolean isAutoConnect);

    String getDefaultDeviceName();

    void setDefaultDeviceName(String currentUUID);

	String getDefaultTVMAC();

	void setDefaultTVMAC(String currentTVMAC);

	String getDefaultBTMAC();

	String getDefaultTVArea();

    String getDefaultBDArea();

    void setAV14PinCode(String pinCode);
    
    String getAV14PinCode();

    void readSettings(Context context);

    void commit();
    	
    ArrayList<Integer> getMessageManagerList();
    
    boolean getShowCancebleNotifAgain(int packetId);

	void setShowCancebleNotifAgain(boolean show, int packetId);
}
