/*
 * Contract for watching the accelerometer: initialize it with a Context, start listening for a
 * WebView, and stop, each call returning whether it succeeded.
 */
package com.samsung.smartview.mainui.remotecontrol.controllers;

import android.content.Context;
import android.webkit.WebView;

public interface ISensorWatcher {

    boolean initSensorWatcher(Context activity);

    boolean startAccelSensorListener(WebView webView, String secMockKey);

    boolean stopAccelSensorListener();
}
