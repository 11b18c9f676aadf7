/*
 * Static helpers that build a WifiConfiguration and connect to it through WifiManager. Connecting
 * adds the configuration and then enables it by network id. For a fixed-address TV access point
 * the build step is delegated to ConnectJellyBean; secured and open networks are built through
 * SvWifiConfigHelper.
 */
package com.samsung.connectivity.wifi;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.samsung.smartview.util.Logger;

public class Connect {

    /**
     * Counts up from 1 to match the platform API levels, e.g. CUPCAKE is 3 and JELLY_BEAN is 16.
     */
    static final int BASE = 1;
    static final int BASE_1_1 = BASE + 1;
    static final int CUPCAKE =  BASE_1_1 + 1;
    static final int DONUT  =   CUPCAKE + 1;
    static final int ECLAIR  =  DONUT + 1;
    static final int ECLAIR_0_1 = ECLAIR + 1;
    static final int ECLAIR_MR1 = ECLAIR_0_1 + 1;
    static final int FROYO = ECLAIR_MR1 + 1;
    static final int GINGERBREAD = FROYO + 1;
    static final int GINGERBREAD_MR1 = GINGERBREAD + 1;
    static final int HONEYCOMB = GINGERBREAD_MR1 + 1;
    static final int HONEYCOMB_MR1 = HONEYCOMB + 1;
    static final int HONEYCOMB_MR2 = HONEYCOMB_MR1 + 1;
    static final int ICE_CREAM_SANDWICH = HONEYCOMB_MR2 + 1;
    static final int ICE_CREAM_SANDWICH_MR1 = ICE_CREAM_SANDWICH + 1;
    static final int JELLY_BEAN = ICE_CREAM_SANDWICH_MR1 + 1;
    static final int JELLY_BEAN_MR1 = JELLY_BEAN + 1;
    public static final String CLASS_NAME = Connect.class.getSimpleName();

    public static boolean connectByNetworkId(Context context, WifiConfiguration wifiConfig) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // addNetwork returns the new network id, or -1 when the system rejects the configuration.
        int network_id = wifi.addNetwork(wifiConfig);
        Logger.v(CLASS_NAME, "connectByNetworkId", wifiConfig.toString());
        // Passing true disables the other configured networks so the system connects to this one;
        // the enable call's result is returned as is.
        return wifi.enableNetwork(network_id, true); 
    }

    public static boolean connect(Context context, WifiConfiguration wifiConfig){
        return connectByNetworkId(context, wifiConfig);
    }

    public static WifiConfiguration getFixedTvApConfiguration(String ssid, String ipAddress, String preSharedKey) {
        WifiConfiguration wifiConfiguration;
        // Below API 16 no configuration is built and null is returned; ConnectJellyBean also
        // returns null when its setup fails.
        if (Build.VERSION.SDK_INT >= JELLY_BEAN) {
            wifiConfiguration = ConnectJellyBean.getFixedTvApConfiguration(ssid, ipAddress,
                    preSharedKey);
        } else {
            wifiConfiguration = null;
        }
        return wifiConfiguration;
    }

    public static WifiConfiguration getSecuredWifiConfiguration(SvAccessPoint DUT_APInfo,
            String ApPassword) {
        SvWifiConfigHelper svWifiConfigHelper = new SvWifiConfigHelper(DUT_APInfo, ApPassword);
        return svWifiConfigHelper.getWifiConfiguration();
    }

    public static WifiConfiguration getOpenWifiConfiguration(SvAccessPoint DUT_APInfo) {
        SvWifiConfigHelper svWifiConfigHelper = new SvWifiConfigHelper(DUT_APInfo);
        return svWifiConfigHelper.getWifiConfiguration();
    }

}
