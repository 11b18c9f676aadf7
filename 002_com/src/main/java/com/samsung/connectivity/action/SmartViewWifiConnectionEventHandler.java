/*
 * Callback for the Wi-Fi connection flow that receives a WifiConnectionFlow state together with an
 * SVBundle of extra info.
 */
package com.samsung.connectivity.action;

import com.samsung.connectivity.command.ResultCommandHandler;
import com.samsung.smartview.util.SVBundle;

public interface SmartViewWifiConnectionEventHandler extends ResultCommandHandler<SmartViewWifiConnectionEventHandler.WifiConnectionFlow> {

    /**
     * Steps of the flow. Keep the existing constant names, since callers refer to them by name.
     */
    public enum WifiConnectionFlow {
        STOP_FARTHER_PROCESSING,
        AUTO_IR_GENERATE,
        AUTO_EASY_WIFI_CONNECT,
        AUTO_EASY_WIFI_TV_CONNECT,
        AUTO_AP_INFO_GET,
        AUTO_WIFI_AP_FIND,
        AUTO_WIFI_AP_CONNECT,
        AUTO_FIND_TV_TO_CONNECT,
        AUTO_TV_CONNECT,
        MANUAL_WIFI_AP_CONNECT_CHECK,
        MANUAL_TV_CONNECT
}

    abstract public void handleCommandResult(WifiConnectionFlow resultState, SVBundle extraInfo);
}
