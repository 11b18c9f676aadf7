/*
 * Wraps one Wi-Fi network in a common set of fields: SSID, BSSID, a security class and a network
 * id. The object is built either from a scan result or from a saved WifiConfiguration. For scan
 * results, the security class and PSK flavour come from substring tests on the capabilities
 * string. For configurations, they come from the allowed key management bits and the first WEP
 * key. The quote helpers convert between the quoted SSID form used in configurations and the bare
 * form kept here.
 */
package com.samsung.connectivity.wifi;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiConfiguration.KeyMgmt;

import com.samsung.smartview.util.Logger;

public class SvAccessPoint {

    public static final String CLASS_NAME = SvAccessPoint.class.getSimpleName();

    public static final int SECURITY_NONE = 0;
    public static final int SECURITY_WEP = 1;
    public static final int SECURITY_PSK = 2;
    public static final int SECURITY_EAP = 3;

    public enum PskType {
        UNKNOWN, WPA, WPA2, WPA_WPA2
    }
    
    /**
     * Stays UNKNOWN unless the object came from a scan result classed as PSK.
     */
    PskType pskType = PskType.UNKNOWN;
    private WifiConfiguration mConfig;

    ScanResult mScanResult;
    String ssid;
    String bssid;
    int security;
    int networkId;

    public SvAccessPoint(ScanResult result) {
        loadFromResult(result);
    }

    public SvAccessPoint(WifiConfiguration config) {
        loadFromConfig(config);
    }
    
    /**
     * Both flags are tested on their own. "WPA2-PSK" does not contain "WPA-PSK", so capabilities
     * holding only "WPA2-PSK" yield WPA2, while holding both tokens yields WPA_WPA2.
     */
    private static PskType getPskType(ScanResult result) {
        boolean wpa = result.capabilities.contains("WPA-PSK");
        boolean wpa2 = result.capabilities.contains("WPA2-PSK");
        if (wpa2 && wpa) {
            return PskType.WPA_WPA2;
        } else if (wpa2) {
            return PskType.WPA2;
        } else if (wpa) {
            return PskType.WPA;
        } else {
            Logger.w(CLASS_NAME, "Received wrong flag string: " + result.capabilities);
            return PskType.UNKNOWN;
        }
    }

    private void loadFromConfig(WifiConfiguration config) {

        ssid = (config.SSID == null ? "" : removeDoubleQuotes(config.SSID));
        bssid = config.BSSID;
        security = getSecurity(config);
        networkId = config.networkId;
        mConfig = config;
    }

    private void loadFromResult(ScanResult result) {

        ssid = result.SSID;
        bssid = result.BSSID;
        security = getSecurity(result);
        if (security == SECURITY_PSK)
            pskType = getPskType(result);
        // A scan result has no saved network, so -1 is used, the same value SvWifiConfigHelper
        // names INVALID_NETWORK_ID.
        networkId = -1;
        mScanResult = result;
    }

    private static int getSecurity(ScanResult result) {
        // WEP is tested first, and the plain "PSK" test also matches "WPA-PSK" and "WPA2-PSK". A
        // string with none of the three tokens counts as open.
        if (result.capabilities.contains("WEP")) {
            return SECURITY_WEP;
        } else if (result.capabilities.contains("PSK")) {
            return SECURITY_PSK;
        } else if (result.capabilities.contains("EAP")) {
            return SECURITY_EAP;
        }
        return SECURITY_NONE;
    }

    static int getSecurity(WifiConfiguration config) {
        // PSK wins when both the PSK and EAP bits are set. With neither bit set, only a non-null
        // first WEP key marks the network as WEP.
        if (config.allowedKeyManagement.get(KeyMgmt.WPA_PSK)) {
            return SECURITY_PSK;
        }
        if (config.allowedKeyManagement.get(KeyMgmt.WPA_EAP) || config.allowedKeyManagement.get(KeyMgmt.IEEE8021X)) {
            return SECURITY_EAP;
        }
        return (config.wepKeys[0] != null) ? SECURITY_WEP : SECURITY_NONE;
    }

    /* package */WifiConfiguration getConfig() {
        return mConfig;
    }

    public static String removeDoubleQuotes(String string) {
        int length = string.length();
        // Strips only when both ends are quotes and the length is above one, so "\"Home\"" becomes
        // "Home" while a lone quote character is returned unchanged.
        if ((length > 1) && (string.charAt(0) == '"') && (string.charAt(length - 1) == '"')) {
            return string.substring(1, length - 1);
        }
        return string;
    }

    public static String convertToQuotedString(String string) {
        return "\"" + string + "\"";
    }
    
    public int getSecurity() {
        return this.security;
    }
}
