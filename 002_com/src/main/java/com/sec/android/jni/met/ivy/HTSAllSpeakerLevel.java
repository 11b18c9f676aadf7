package com.sec.android.jni.met.ivy;

/**
 * The level of each home-theatre speaker. The fields are read and written directly.
 */
public class HTSAllSpeakerLevel {
	public int center;
	public int frontLeft;
	public int frontRight;
	public int surroundLeft;
	public int surroundRight;
	public int surroundBackLeft;
	public int surroundBackRight;
	public int LFE;

	public HTSAllSpeakerLevel() {
	}
}
