/*
 * Hooks the web view's navigation: each URL the page tries to open goes to a WebControlCommander,
 * and the commander's answer decides whether the WebView still loads it. Load errors are shown as
 * a short toast made of the network-error text followed by the description. Page start and finish
 * are only logged before the default handling.
 */
package com.samsung.tigger.webcontrol;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.samsung.application.providers.IAppCoreManager;
import com.samsung.smartview.mainui.remotecontrol.controllers.ISensorWatcher;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.ResUtil;
import com.sec.smartview.tz.R;

public class WebControlViewClient extends WebViewClient {

	private static final String LOG_TAG = "WebControlViewClient";

	private Context mContext;
	private WebControlCommander mWebControlCommander;

	public WebControlViewClient(Context context, IAppCoreManager appCoreManager, ISensorWatcher sensorWatcher) {
		super();
		mContext = context;
		// The commander shares this client's context, manager and sensor watcher, and lives as
		// long as the client.
		mWebControlCommander = new WebControlCommander(context, appCoreManager, sensorWatcher);
	}

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Toast.makeText(mContext, ResUtil.getString(R.string.COM_NETWORK_ERROR_OCCURRED) + description , Toast.LENGTH_SHORT).show();
    }
	
	@Override
	public void onPageFinished(WebView view, String urlWebView) {

		Logger.d(LOG_TAG,"onPageFinished : " + urlWebView);

		super.onPageFinished(view, urlWebView);
	}

	@Override
	public void onPageStarted(WebView view, String urlWebView, Bitmap favicon) {

		Logger.d(LOG_TAG,"onPageStarted : " + urlWebView);

		super.onPageStarted(view, urlWebView, favicon);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		 Logger.d(LOG_TAG,"shouldOverrideUrlLoading : " + url);

		// Returning true tells the WebView that the URL was handled here and must not be loaded;
		// false lets an ordinary link load as usual.
		return mWebControlCommander.parseCommandString(url, view);
	}
}
