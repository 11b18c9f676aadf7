/*
 * Holds the app's saved settings in memory, loaded from one shared preferences file: device name,
 * TV and Bluetooth addresses, two area values, the auto-connect flag, a PIN code and three
 * notification flags. Setters change only the in-memory copy, and nothing reaches storage until
 * commit writes every value through one editor. readSettings reloads everything from the file,
 * discarding unsaved changes. The notification flags live in a static map keyed by string resource
 * id, so all instances share them.
 */
package com.samsung.application.providers;

import android.content.Context;
import android.content.SharedPreferences;

import com.samsung.smartview.providers.ISettingsProvider;
import com.sec.smartview.tz.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SettingsProvider implements ISettingsProvider {
    /**
     * Name of the preferences file read by both the constructor and readSettings.
     */
    private static final String SMART_VIEW_PREFERENCES = "SmartViewPreferences";
    /**
     * These three keys each pair with one resource id in readMessageManagerSettings and
     * commitMessageManagerSettings.
     */
    private static final String SHOW_MBR_NOTIFICATION_AGAIN = "SHOW_MBR_NOTIFICATION_AGAIN";
    private static final String SHOW_CHANNEL_NOTIFICATION_AGAIN = "SHOW_CHANNEL_NOTIFICATION_AGAIN";
    private static final String SHOW_DEMO_NOTIFICATION_AGAIN = "SHOW_DELAY_NOTIFICATION_AGAIN";
    private static final String DEFAULT_DEVICE_NAME = "DEFAULT_DEVICE_NAME";
    private static final String DEFAULT_TV_MAC_ADDRESS = "DEFAULT_TV_MAC_ADDRESS";
    private static final String DEFAULT_BT_MAC_ADDRESS = "DEFAULT_BT_MAC_ADDRESS";
    private static final String DEFAULT_TV_AREA = "DEFAULT_TV_AREA";
    private static final String DEFAULT_BD_AREA = "DEFAULT_BD_AREA";
    private static final String AREA_US = "AREA_US";
    private static final String AREA_BD_US = "AREA_BD_US";
    private static final String AUTO_CONNECT = "AUTO_CONNECT";
    private static final String AV_14_PIN_CODE = "AV_14_PIN_CODE";
    /**
     * Replaced on each readSettings call; every read and the commit go through it.
     */
    private SharedPreferences mSettings;
    private String mDefaultDeviceName;
    private String mDefaultTV;
    private String mDefaultBT;
    private String mDefaultTVArea;
    private String mDefaultBDArea;
    private boolean mAutoConnect;
    private String av14pinCode;
    /**
     * Static, so its entries outlive any one instance and are shared by all of them; true means
     * the notification should be shown again.
     */
    private static HashMap<Integer, Boolean> mMessageMap;
    static {
        mMessageMap = new HashMap<Integer, Boolean>();
    }

    public SettingsProvider(Context context) {
        mSettings = context.getSharedPreferences(
                SMART_VIEW_PREFERENCES, Context.MODE_MULTI_PROCESS);
        // Missing keys fall back to an empty name and addresses, AREA_US and AREA_BD_US,
        // auto-connect off and PIN "0000".
        mDefaultDeviceName = mSettings.getString(DEFAULT_DEVICE_NAME, "");
        mDefaultTV = mSettings.getString(DEFAULT_TV_MAC_ADDRESS, "");
        mDefaultBT = mSettings.getString(DEFAULT_BT_MAC_ADDRESS, "");
        mDefaultTVArea = mSettings.getString(DEFAULT_TV_AREA, AREA_US);
        mDefaultBDArea = mSettings.getString(DEFAULT_BD_AREA, AREA_BD_US);
        mAutoConnect = mSettings.getBoolean(AUTO_CONNECT, false);
        av14pinCode = mSettings.getString(AV_14_PIN_CODE, "0000");
        // Overwrites only the three known entries in the shared map; other ids put there earlier
        // stay.
        readMessageManagerSettings();
    }

    @Override
    public String getDefaultDeviceName() {
        return mDefaultDeviceName;
    }

    @Override
    public void setDefaultDeviceName(String name) {
        mDefaultDeviceName = name;
    }

    @Override
    public String getDefaultTVMAC() {
        return mDefaultTV;
    }

    /**
     * No setter exists for the Bluetooth address or the two areas, so commit writes back the
     * values that were loaded.
     */
    @Override
    public String getDefaultBTMAC() {
        return mDefaultBT;
    }

    @Override
    public void setDefaultTVMAC(String btMAC) {
        mDefaultTV = btMAC;
    }

    @Override
    public String getDefaultTVArea() {
        return mDefaultTVArea;
    }

    @Override
    public String getDefaultBDArea() {
        return mDefaultBDArea;
    }

    @Override
    public void setShowCancebleNotifAgain(boolean showNotifAgain, int messageId) {
        // Any id can be stored, but commit persists only the three ids loaded from the file;
        // others live in memory only.
        mMessageMap.put(messageId, showNotifAgain);

    }

    @Override
    public boolean getShowCancebleNotifAgain(int messageId) {
        // Looks up the shared map, which holds the three loaded ids plus any set through the
        // setter.
        return mMessageMap.get(messageId);
    }

    @Override
    public void setAutoConnect(boolean autoConnect) {
        mAutoConnect = autoConnect;
    }

    @Override
    public ArrayList<Integer> getMessageManagerList() {

        // Collects, in no set order, the ids whose flag is false. Example: if only the channel
        // message was set to false, the list holds just R.string.COM_CHANGE_CHANNEL_TV_TOO_MSG.
        ArrayList<Integer> temp = new ArrayList<Integer>(mMessageMap.size());
        for (Integer i : mMessageMap.keySet()) {
            if (!mMessageMap.get(i).booleanValue()) {
                temp.add(i);
            }
        }
        return temp;
    }

    @Override
    public boolean isAutoConnect() {
        return mAutoConnect;
    }

    @Override
    public void setAV14PinCode(String pinCode) {
        av14pinCode = pinCode;
    }

    @Override
    public String getAV14PinCode() {
        return av14pinCode;
    }

    @Override
    public void commit() {
        // All values go into one editor so stored settings match memory; commit writes before
        // returning, and its boolean result is ignored.
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putString(DEFAULT_DEVICE_NAME, mDefaultDeviceName);
        editor.putString(DEFAULT_TV_MAC_ADDRESS, mDefaultTV);
        editor.putString(DEFAULT_BT_MAC_ADDRESS, mDefaultBT);
        editor.putString(DEFAULT_TV_AREA, mDefaultTVArea);
        editor.putString(DEFAULT_BD_AREA, mDefaultBDArea);
        editor.putBoolean(AUTO_CONNECT, mAutoConnect);
        editor.putString(AV_14_PIN_CODE, av14pinCode);
        // Adds the three notification flags to the same editor before it is committed.
        commitMessageManagerSettings(editor);
        editor.commit();
    }

    private void commitMessageManagerSettings(SharedPreferences.Editor editor) {
        editor.putBoolean(SHOW_DEMO_NOTIFICATION_AGAIN,
                mMessageMap.get(R.string.COM_EFFECT_OF_ACTIONS_DELAYED_DUAL_VIEW_MODE));
        editor.putBoolean(SHOW_CHANNEL_NOTIFICATION_AGAIN,
                mMessageMap.get(R.string.COM_CHANGE_CHANNEL_TV_TOO_MSG));
        editor.putBoolean(SHOW_MBR_NOTIFICATION_AGAIN,
                mMessageMap.get(R.string.COM_UNIVERSAL_REMOTE_ISNT_SET_UP_ONLY_VIEW_SCREEN_MSG));
    }

    /**
     * Missing keys default to true, so each notification shows until it is turned off.
     */
    private void readMessageManagerSettings() {
        mMessageMap.put(R.string.COM_EFFECT_OF_ACTIONS_DELAYED_DUAL_VIEW_MODE,
                mSettings.getBoolean(SHOW_DEMO_NOTIFICATION_AGAIN, true));
        mMessageMap.put(R.string.COM_CHANGE_CHANNEL_TV_TOO_MSG,
                mSettings.getBoolean(SHOW_CHANNEL_NOTIFICATION_AGAIN, true));
        mMessageMap.put(R.string.COM_UNIVERSAL_REMOTE_ISNT_SET_UP_ONLY_VIEW_SCREEN_MSG,
                mSettings.getBoolean(SHOW_MBR_NOTIFICATION_AGAIN, true));
    }

    @Override
    public void readSettings(Context context) {
        // Asking for the preferences again in multi-process mode lets values written by another
        // process be read again.
        mSettings = context.getSharedPreferences(
                SMART_VIEW_PREFERENCES, Context.MODE_MULTI_PROCESS);
        mDefaultDeviceName = mSettings.getString(DEFAULT_DEVICE_NAME, "");
        mDefaultTV = mSettings.getString(DEFAULT_TV_MAC_ADDRESS, "");
        mDefaultBT = mSettings.getString(DEFAULT_BT_MAC_ADDRESS, "");
        mDefaultTVArea = mSettings.getString(DEFAULT_TV_AREA, AREA_US);
        mDefaultBDArea = mSettings.getString(DEFAULT_BD_AREA, AREA_BD_US);
        mAutoConnect = mSettings.getBoolean(AUTO_CONNECT, false);
        av14pinCode = mSettings.getString(AV_14_PIN_CODE, "0000");
        readMessageManagerSettings();

    }
}
