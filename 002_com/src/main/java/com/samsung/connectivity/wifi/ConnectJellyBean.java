/*
 * Builds a WPA2-PSK configuration with a static address for a TV access point, and connects to a
 * network through WifiManager methods reached by reflection. The configuration step uses public
 * setters for the IP settings from Lollipop on, and private fields set by reflection before that.
 * connect first registers any configuration with addNetwork and then calls the channel-based
 * connect on the resulting id. Both methods catch every exception and report failure as false or
 * null instead of throwing.
 */
package com.samsung.connectivity.wifi;

import android.content.Context;
import android.net.IpConfiguration;
import android.net.LinkAddress;
import android.net.StaticIpConfiguration;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiConfiguration.AuthAlgorithm;
import android.net.wifi.WifiConfiguration.GroupCipher;
import android.net.wifi.WifiConfiguration.KeyMgmt;
import android.net.wifi.WifiConfiguration.PairwiseCipher;
import android.net.wifi.WifiConfiguration.Protocol;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.samsung.smartview.util.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;

public class ConnectJellyBean {
    public static final String CLASS_NAME = ConnectJellyBean.class.getSimpleName();

    public static boolean connect(Context context, WifiConfiguration wifiConfig) {
        Logger.v(CLASS_NAME, "connect: " + wifiConfig);
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // A -1 id means the system rejected the configuration, and the method returns false
        // without attempting the reflective connect.
        int network_id = wifi.addNetwork(wifiConfig);
        Logger.d(CLASS_NAME, "connect", "network_id:"+network_id);
        try {
            if(network_id != -1){
                // Hidden WifiManager channel API, looked up by reflection
                Class[] wifiManagerClasses = wifi.getClass().getClasses();
                Class wManerClass_Channel = null;
                Class wManerClass_ChannelListener = null;
                Method[] mainWifiClass_Methods = wifi.getClass().getMethods();
                Method mainWifiClass_Method_initialize = null;
                Method mainWifiClass_Method_connect = null;
                for(Class classes : wifiManagerClasses){
                    // Nested class names have the form Outer$Inner, so index 1 is the simple name
                    // compared with Channel and ChannelListener.
                    if(classes.getName().split("\\$")[1].equals("Channel")){
                        Logger.d(CLASS_NAME, "connect", "Find Class : Channel");
                        wManerClass_Channel = classes;
                    }
                    if(classes.getName().split("\\$")[1].equals("ChannelListener")){
                        Logger.d(CLASS_NAME, "connect", "Find Class : ChannelListener");
                        wManerClass_ChannelListener = classes;
                    }
                }
                for(Method methods : mainWifiClass_Methods){
                    if(methods.getName().equals("initialize")){
                        // Picks the initialize overload whose third parameter accepts a
                        // ChannelListener; connect is matched by a first parameter that accepts a
                        // Channel.
                        if(methods.getParameterTypes()[2].isAssignableFrom(wManerClass_ChannelListener)){
                            mainWifiClass_Method_initialize = methods;
                            Logger.d(CLASS_NAME, "connect", "Find Method : initialize()");
                        }
                    }
                    if(methods.getName().equals("connect")){
                        if(methods.getParameterTypes()[0].isAssignableFrom(wManerClass_Channel)){
                            mainWifiClass_Method_connect = methods;
                            Logger.d(CLASS_NAME, "connect", "Find Method : connect()");
                        }
                    }
                }
                // Opens a channel on the main looper with no listener, then connects by network id
                // with no callback, so the outcome is not reported back.
                Object wChannel = mainWifiClass_Method_initialize.invoke(wifi, context,
                        context.getMainLooper(), null);
                mainWifiClass_Method_connect.invoke(wifi, wChannel, network_id, null);
                // Reaching here only means both calls returned; true says nothing about whether
                // the link actually came up.
                Logger.d(CLASS_NAME, "connect", "reflection Success");
            }else{
                return false;
            }
        } catch (Exception e) {
            Logger.e(CLASS_NAME, "connect", e);
            return false;
        }
        return true;
    }

    public static WifiConfiguration getFixedTvApConfiguration(String ssid, String ipAddress,
            String preSharedKey) {
        WifiConfiguration config = new WifiConfiguration();
        // SSID and key are wrapped in double quotes, the form WifiConfiguration uses for ASCII
        // strings, e.g. MyTv becomes "MyTv".
        config.SSID = "\"" + ssid + "\"";
        // A higher priority ranks this network above saved networks with a lower priority when
        // several are in range.
        config.priority = 40;
        config.allowedAuthAlgorithms.set(AuthAlgorithm.OPEN);
        // RSN combined with WPA_PSK selects WPA2 personal; both TKIP and CCMP are allowed as
        // pairwise and group ciphers.
        config.allowedProtocols.set(Protocol.RSN);
        config.allowedKeyManagement.set(KeyMgmt.WPA_PSK);
        config.allowedPairwiseCiphers.set(PairwiseCipher.TKIP);
        config.allowedPairwiseCiphers.set(PairwiseCipher.CCMP);
        config.allowedGroupCiphers.set(GroupCipher.TKIP);
        config.allowedGroupCiphers.set(GroupCipher.CCMP);
        config.preSharedKey = "\"" + preSharedKey + "\"";
        try {
            // Static IP setup through hidden LinkProperties / NetworkUtils APIs
            Class linkPropertiesClass = Class.forName("android.net.LinkProperties");
            Object linkProperties = linkPropertiesClass.getConstructor().newInstance();

            Class networkUtilsClass = Class.forName("android.net.NetworkUtils");
            Method NetworkUtils_NumericToInetAddress = networkUtilsClass.getMethod(
                    "numericToInetAddress", String.class);

            InetAddress inetAddr = null;
            try {
                // Parses the numeric address string; a parse error is logged and leaves inetAddr
                // null for the next step.
                inetAddr = (InetAddress) NetworkUtils_NumericToInetAddress.invoke(networkUtilsClass,
                        ipAddress);
            } catch (java.lang.IllegalArgumentException e) {
                Logger.e(CLASS_NAME, "getFixedTvApConfiguration", e);
            }
            Class linkAddressClass = Class.forName("android.net.LinkAddress");
            Object linkAddress = linkAddressClass.getConstructor(InetAddress.class, int.class)
                    .newInstance(inetAddr, 24);
            Method LinkProperties_Method_addLinkAddress = null;
            Method[] wifiClass_Methods = linkPropertiesClass.getMethods();
            // Scans the public methods for an addLinkAddress overload that accepts a LinkAddress,
            // keeping the last match.
            for (Method methods : wifiClass_Methods) {
                if (methods.getName().equals("addLinkAddress")) {
                    if (methods.getParameterTypes()[0].isAssignableFrom(linkAddressClass)) {
                        LinkProperties_Method_addLinkAddress = methods;
                        Logger.d(CLASS_NAME, "getFixedTvApConfiguration", "Find Method : addLinkAddress()");
                    }
                }
            }
            LinkProperties_Method_addLinkAddress.invoke(linkProperties, linkAddress);
            // The address has already been added to linkProperties above; only the pre-Lollipop
            // path stores that object in the configuration.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From Android 5 the configuration keeps the static address in its IP settings.
                StaticIpConfiguration staticIp = new StaticIpConfiguration();
                staticIp.ipAddress = (LinkAddress) linkAddress;
                config.setIpAssignment(IpConfiguration.IpAssignment.STATIC);
                config.setStaticIpConfiguration(staticIp);
                return config;
            }

            // Before Lollipop the IP settings live in declared fields of WifiConfiguration, so
            // they are written by reflection.
            Class wc = config.getClass();
            Field wcFieldIa = wc.getDeclaredField("ipAssignment");
            Field wcFieldLp = wc.getDeclaredField("linkProperties");

            Class wcClassIp = null;
            Class wcClasses[] = wc.getClasses();
            for (Class classes : wcClasses) {

                if (classes.getName().split("\\$")[1].equals("IpAssignment")) {
                    Logger.d(CLASS_NAME, "getFixedTvApConfiguration", "Find Class : IpAssignment");
                    wcClassIp = classes;
                }
            }
            // Stores the first constant of the nested IpAssignment enum together with the prepared
            // link properties, so the order of that enum decides which assignment mode is set.
            wcFieldIa.set(config, wcClassIp.getEnumConstants()[0]);
            wcFieldLp.set(config, linkProperties);
            Logger.d(CLASS_NAME, "getFixedTvApConfiguration", "reflection Success");
        } catch (Exception e) {
            Logger.e(CLASS_NAME, "getFixedTvApConfiguration", e);
            return null;
        }
        return config;
    }
}
