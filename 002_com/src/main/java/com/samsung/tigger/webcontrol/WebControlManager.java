/*
 * Holds the HTML of a web-control page in a WebControlData, along with a flag saying whether the
 * current source is web control. isWebControlMenu and isWebControlSource classify incoming text by
 * substring. extractWebControlData splits a server response into the part returned to the caller
 * and the HTML kept here. Setting the flag to false also stops the accelerometer listener.
 */
package com.samsung.tigger.webcontrol;

import com.samsung.smartview.mainui.remotecontrol.controllers.ISensorWatcher;
import com.samsung.smartview.util.Logger;
import com.samsung.tigger.entities.WebControlData;

public class WebControlManager {
	
	private static final String LOG_TAG = "WebControlManager";

	WebControlData m_webControlData;
	/**
	 * Boxed flag; starts false in both constructors and changes only through
	 * setIsWebControlSource.
	 */
	Boolean m_isWebControlSource;

	public WebControlManager(){
		m_webControlData = new WebControlData();
		m_isWebControlSource = false;
	}
	public WebControlManager(String htmlString) {
		m_webControlData = new WebControlData(htmlString);
		m_isWebControlSource = false;
	}

	/**
	 * Null or empty HTML is refused and leaves the stored data unchanged; otherwise the HTML is
	 * written into whichever WebControlData object is currently held.
	 */
	public boolean setWebControlDataString(String htmlString) {
		boolean returnValue = false;

		if ((htmlString == null) || (htmlString.length() == 0)) {
			Logger.d(LOG_TAG,"setWebControlData : null or length(0)");
			returnValue = false;
		} else {
			Logger.d(LOG_TAG,"setWebControlData : " + htmlString);
			m_webControlData.setHtmlString(htmlString);
			returnValue = true;
		}
		return returnValue;
	}

	public String getWebControlDataString() {
		return m_webControlData.getHtmlString();
	}

	/**
	 * Replaces the held object by reference; null is refused with false.
	 */
	public boolean setWebControlData(WebControlData webControlData) {
		boolean returnValue = false;

		if (webControlData == null) {
			Logger.d(LOG_TAG,"setWebControlData : null");
			returnValue = false;
		}	else {
			m_webControlData = webControlData;
			returnValue = true;
		}
		return returnValue;
	}
	
	public WebControlData getWebControlData() {
		return m_webControlData;
	}
	
	// its need. that is distinction off normal metadata and web control metadata
	public boolean isWebControlMenu(String metadata) {
		boolean returnValue = false;
		if ((metadata == null) || (metadata.length() == 0)) {
			Logger.d(LOG_TAG,"isWebControlMenu : null or length(0)");
			returnValue = false;
		}	else {
			// Exact, case-sensitive substring test on the type tag.
			if (metadata.contains("<type>webcontrol</type>")) {
				returnValue = true;
			}
		}
		return returnValue;
	}
	
	public boolean isWebControlSource(String response) {
		boolean returnValue = false;
		if ((response == null) || (response.length() == 0)) {
			Logger.d(LOG_TAG,"isWebControlSource : null or length(0)");
			returnValue = false;
		}	else {
			// Any response containing the lowercase "<html>" tag counts as a web-control source.
			if (response.contains("<html>")) {
				returnValue = true;
			}
		}
		return returnValue;
	}

	public String extractWebControlData(String response) {
		String[] webControlString;
		// Splits at the first "</source>" only, e.g. "<source>a</source><html>x" returns
		// "<source>a</source>" with the tag re-appended and stores "<html>x".
		webControlString = response.split("</source>", 2);
		webControlString[0] = webControlString[0] + "</source>";
		m_webControlData.setHtmlString(webControlString[1]);
		return webControlString[0];
	}

	public void setIsWebControlSource(Boolean isWebControlSource, ISensorWatcher sensorWatcher) {
		// The listener is stopped only when switching to false; switching to true starts nothing.
		if(!isWebControlSource) sensorWatcher.stopAccelSensorListener();
		m_isWebControlSource = isWebControlSource;
	}
	
	public boolean getIsWebControlSource(){
		return m_isWebControlSource;
	}
}
