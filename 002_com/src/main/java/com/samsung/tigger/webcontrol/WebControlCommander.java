/*
 * Treats URLs that a web-control page tries to open as commands and routes each one to the app
 * core manager, the sensor watcher, the web view or an Android view intent. parseCommandString
 * stores the URL and the sending view in fields. It then cuts a scheme prefix and a sub-prefix
 * from the stored string one at a time, and the private parse methods read whatever payload is
 * left. The boolean result reports whether the URL was consumed as a command.
 */
package com.samsung.tigger.webcontrol;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.samsung.application.providers.IAppCoreManager;
import com.samsung.smartview.mainui.remotecontrol.controllers.ISensorWatcher;
import com.samsung.smartview.util.Logger;

public class WebControlCommander {
	
	private static final String CLASS_NAME = WebControlCommander.class.getSimpleName();

	private Context mContext;
	private final IAppCoreManager mAppCoreManager;
	private final ISensorWatcher mSensorWatcher;
	/**
	 * Holds the URL being parsed; each matched prefix is cut from its front, so after dispatch it
	 * holds only the payload.
	 */
	private String mCommandString;
	/**
	 * The view that sent the latest command; getmyuuid replies into it and accelerometer start
	 * hands it to the sensor watcher.
	 */
	private WebView mWebView;
	
	/**
	 * Stops the accelerometer listener when the collector finalizes this object, so a listener
	 * started by a command here is shut down with its commander.
	 */
	@Override
	protected void finalize() throws Throwable {
		Logger.d(CLASS_NAME,"WebControlCommander finalize");
		mSensorWatcher.stopAccelSensorListener();
		super.finalize();
	}
	
	public WebControlCommander(Context context, IAppCoreManager appCoreManager, ISensorWatcher sensorWatcher) {
		mContext = context;
		mAppCoreManager = appCoreManager;
		mSensorWatcher = sensorWatcher;
	}

	public boolean parseCommandString(String url, WebView form) {
	
		boolean returnValue = false;

		mCommandString = url;
		mWebView = form;

		Logger.d(CLASS_NAME,"parse_commandString : " + url);


		if (removePrefixForCommandString("command://")) {	// start with "command://"

			if (removePrefixForCommandString("control/")) {			// start with "control/"

				returnValue = parseControl();
			} else if (removePrefixForCommandString("remotecontrol/")) {			// start with "remotecontrol/"

				returnValue = parseRemoteControl();
			} else if (removePrefixForCommandString("multicontrol/")) {			// start with "multicontrol/"

				returnValue = parseMultiControl();
			} else if (removePrefixForCommandString("getmyuuid/")) {			// start with "getmyuuid/"

				returnValue = parseGetMyUuid();
			}

		} else if (removePrefixForCommandString("accelerometer://")) {	// start with "accelerometer://"

			returnValue = parseAccelerometer();
		} else if (removePrefixForCommandString("link://")) {		// start with "link://"

			returnValue = parseLinkAction();
		}
		return returnValue;
	};

	//private function

	private boolean removePrefixForCommandString(String prefixString) {
		boolean returnValue = false;
		if (mCommandString.startsWith(prefixString)) {
			mCommandString = mCommandString.replaceFirst(prefixString, "");
			returnValue = true;
		}
		return returnValue;
	}

	private boolean checkNullCommandString() {
		return ((mCommandString == null) || (mCommandString.length() == 0)); // return true if null mCommandString
	}

	/**
	 * A non-empty payload is passed unchanged to sendAction; parseRemoteControl and
	 * parseMultiControl follow the same pattern with their own manager calls.
	 */
	private boolean parseControl() {
		// call appCoreManager.sendAction();
		boolean returnValue = false;

		if (checkNullCommandString()) {	// null mCommandString
			returnValue =  false;
		} else {
			Logger.d(CLASS_NAME,"parseControl : " + mCommandString);
			
			mAppCoreManager.sendAction(mCommandString);
			returnValue =  true;
		}
		return returnValue;
	}

	private boolean parseRemoteControl() {
		// call appCoreManager.sendRemoconString();
		boolean returnValue = false;
		
		if (checkNullCommandString())	{	// null mCommandString
			returnValue =  false;
		} else {
			Logger.d(CLASS_NAME,"parseRemoteControl : " + mCommandString);
	
			mAppCoreManager.sendRemoconString(mCommandString);
	    	returnValue = true;
		}

		return returnValue;
	}

	private boolean parseMultiControl() {
		// call appCoreManager.sendMultiControlCommand();
		boolean returnValue = false;

		if (checkNullCommandString()) {	// null mCommandString
			returnValue =  false;
		} else {
			Logger.d(CLASS_NAME,"parseMultiControl : " + mCommandString);

			mAppCoreManager.sendMultiControlCommand(mCommandString);
			returnValue = true;
		}
		return returnValue;
	}

	private boolean parseGetMyUuid() {
		boolean returnValue = false;

		// return String mUniqueKey
		// call mWebView javascript Method mCommandString
		if (!checkNullCommandString()) {
			Logger.d(CLASS_NAME,"parseGetMyUuid : " + mCommandString);
			String tempUUID = mAppCoreManager.getUUID();
			String jsMethod = "javascript:" + mCommandString + "('" + tempUUID + "')";

			if (mWebView != null) {
				Logger.d(CLASS_NAME,"call JS Method : " + jsMethod);
				Logger.d(CLASS_NAME,"webview URI: " + mWebView.getTitle());
				mWebView.loadUrl(jsMethod);
				returnValue = true;
			}
		}
		return returnValue;
	}

	private boolean parseAccelerometer() {
		boolean returnValue = false;

		if (checkNullCommandString()) {	// null mCommandString
			returnValue = false;
		}	else {
			Logger.d(CLASS_NAME,"parseAccelerometer : " + mCommandString);

			if (removePrefixForCommandString("start/")) {
				Logger.d(CLASS_NAME,"parseAccelerometer : start" + mCommandString);
		
		        mSensorWatcher.initSensorWatcher(mContext);
				mSensorWatcher.startAccelSensorListener(mWebView, mCommandString);
				
			} else if (mCommandString.contains("stop")) {
				mSensorWatcher.stopAccelSensorListener();
			}

			returnValue = true;
		}
		return returnValue;
	}

	/**
	 * "externel/" opens the rest in another app through ACTION_VIEW, "internel/" loads it in this
	 * view, and any other payload also goes to ACTION_VIEW. Only an empty payload returns false.
	 */
	private boolean parseLinkAction() {
		boolean returnValue = false;

		if (checkNullCommandString()) {	// null mCommandString
		} else {
			Logger.d(CLASS_NAME,"link : " + mCommandString);

			if (removePrefixForCommandString("externel/")) {
				Logger.d(CLASS_NAME,"link : externel " + mCommandString);
				Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mCommandString));
				mContext.startActivity(urlIntent);
				returnValue =  true;
			} else if (removePrefixForCommandString("internel/")) {
				Logger.d(CLASS_NAME,"link : internel " + mCommandString);
				mWebView.loadUrl(mCommandString);
				returnValue =  true;
			}	else {
				Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mCommandString));
				mContext.startActivity(urlIntent);
				returnValue =  true;
			}
		}
		return returnValue;
	}
}
