package com.sec.android.jni.met.ivy;

/**
 * One TV found on the network, or the address of the one to connect to. The fields are read
 * directly.
 */
public class IvyDevice extends ICDevice {
	public String m_strName = "";
	public String m_strIPAddress = "";
	public String m_strMACAddress = "";
	public String m_strSType = "";
	public String m_strUPnPDeviceID = "";

	public IvyDevice() {
	}

	public void SetIPAddress(String ipAddress) {
		this.m_strIPAddress = ipAddress;
	}
}
