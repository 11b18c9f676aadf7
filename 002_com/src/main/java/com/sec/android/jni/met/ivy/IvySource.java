package com.sec.android.jni.met.ivy;

/**
 * One input of the TV. The fields are read directly. A new one is UNKNOWN_SOURCE with empty
 * texts.
 */
public class IvySource extends ICSource {
	public SourceType srcType = SourceType.UNKNOWN_SOURCE;
	public int srcNameType;
	public String srcID = "";
	public String strDeviceName = "";
	public boolean fSrcsrcSupportView;
	public boolean srcConnected;

	public IvySource() {
	}

	public String GetSrcID() {
		return this.srcID;
	}

	/**
	 * True when the source names a known input.
	 */
	public boolean IsValidData() {
		return srcType != null && srcType != SourceType.UNKNOWN_SOURCE && srcID != null;
	}
}
