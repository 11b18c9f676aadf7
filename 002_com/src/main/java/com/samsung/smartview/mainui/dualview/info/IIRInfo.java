package com.samsung.smartview.mainui.dualview.info;

/**
 * Sends an IR code through the phone's own IR transmitter.
 */
public interface IIRInfo {

	public abstract void sendIRemote(String irCode);

}
