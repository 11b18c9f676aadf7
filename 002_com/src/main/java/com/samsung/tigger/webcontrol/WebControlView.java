/*
 * A WebView that renders web-control HTML and passes every navigation to a WebControlViewClient,
 * whose commander turns command URLs into app actions. init configures the view and attaches the
 * client. loadWebControlData then shows the HTML string held in a WebControlData.
 */
package com.samsung.tigger.webcontrol;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.samsung.application.providers.IAppCoreManager;
import com.samsung.smartview.mainui.remotecontrol.controllers.ISensorWatcher;
import com.samsung.smartview.util.Logger;
import com.samsung.tigger.entities.WebControlData;

public class WebControlView extends WebView{

	private static final String CLASS_NAME = WebControlView.class.getSimpleName();
	
	private WebControlViewClient mWebControlViewClient;

	public WebControlView(Context context, IAppCoreManager appCoreManager, ISensorWatcher sensorWatcher) {
		super(context);
		mWebControlViewClient = new WebControlViewClient(context, appCoreManager, sensorWatcher);
	}

	public boolean init() {

		boolean returnValue = false;

		// JavaScript is needed for the page's own scripts and for the javascript: calls the
		// commander loads back into this view.
		this.getSettings().setJavaScriptEnabled(true);
    this.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
    this.setFocusable(false);
   	this.setWebViewClient(mWebControlViewClient);

		returnValue = true;
		return returnValue;
	}

	public boolean loadWebControlData(String baseURL, WebControlData webControlData) {
		boolean returnValue = false;

		Logger.d(CLASS_NAME,"loadWebControlData baseURL : " + baseURL);

		this.clearView();
		this.setBackgroundColor(0x00); // transparent background
		// The HTML is loaded from a string as UTF-8, with baseURL as its origin for relative
		// links.
		this.loadDataWithBaseURL(baseURL, webControlData.getHtmlString(), "text/html", "utf-8", "");
		returnValue = true;

		return returnValue;
	}
}
