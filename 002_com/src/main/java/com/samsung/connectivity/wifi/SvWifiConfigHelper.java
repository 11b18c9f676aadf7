/*
 * Builds a fresh WifiConfiguration for an SvAccessPoint and an optional password. It copies the
 * network id and the quoted SSID, then sets key management and keys according to the security
 * class captured at construction. Open, WEP and PSK networks are handled. For any other class,
 * such as EAP, getWifiConfiguration returns null, so callers must check the result.
 */
package com.samsung.connectivity.wifi;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiConfiguration.AuthAlgorithm;
import android.net.wifi.WifiConfiguration.KeyMgmt;

class SvWifiConfigHelper {
    static final int INVALID_NETWORK_ID = -1;
    SvAccessPoint mSvAccessPoint;
    private String mPassword;
    private int mAccessPointSecurity;

    public SvWifiConfigHelper(SvAccessPoint svAccessPoint, String password) {
        mSvAccessPoint = svAccessPoint;
        mPassword = password;
        mAccessPointSecurity = svAccessPoint.security;
    }

    public SvWifiConfigHelper(SvAccessPoint svAccessPoint) {
        mSvAccessPoint = svAccessPoint;
        // With this empty password, neither a WEP key nor a pre-shared key is ever set.
        mPassword = "";
        mAccessPointSecurity = svAccessPoint.security;
    }


    WifiConfiguration getWifiConfiguration() {
        WifiConfiguration config = new WifiConfiguration();

        config.networkId = mSvAccessPoint.networkId;
        config.SSID = SvAccessPoint.convertToQuotedString(mSvAccessPoint.ssid);

        switch (mAccessPointSecurity) {
        case SvAccessPoint.SECURITY_NONE:
            config.allowedKeyManagement.set(KeyMgmt.NONE);
            break;

        case SvAccessPoint.SECURITY_WEP:
            config.allowedKeyManagement.set(KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms.set(AuthAlgorithm.SHARED);
            if (mPassword.length() != 0) {
                int length = mPassword.length();
                String password = mPassword;
                // WEP-40, WEP-104, and 256-bit WEP (WEP-232?)
                if ((length == 10 || length == 26 || length == 58) && password.matches("[0-9A-Fa-f]*")) {
                    config.wepKeys[0] = password;
                } else {
                    config.wepKeys[0] = '"' + password + '"';
                }
            }
            break;

        case SvAccessPoint.SECURITY_PSK:
            config.allowedKeyManagement.set(KeyMgmt.WPA_PSK);
            if (mPassword.length() != 0) {
                String password = mPassword;
                // Exactly 64 hex characters are taken as a raw key. Any other password is wrapped
                // in quotes as a passphrase.
                if (password.matches("[0-9A-Fa-f]{64}")) {
                    config.preSharedKey = password;
                } else {
                    config.preSharedKey = '"' + password + '"';
                }
            }
            break;

        default:
            config = null;
            break;
        }

        return config;
    }
}
