/*
 * Java side of a native video player: setup, data source, start/stop and receiver control are
 * native methods. The native layer is answered through the four Notify methods. Each of these
 * posts a Runnable to a Handler, so the listener runs on that Handler's thread, not the caller's.
 * The listener is read only when the Runnable runs, so a listener set after posting still gets the
 * event. A null listener drops it.
 */
package com.sec.android.jni.player;

import android.os.Handler;
import android.view.Surface;

public class DualTVPlayer {

	private static final String TAG = "TMI-DualTVPlayer";

	/**
	 * Assigned before the parameterless native setVideoSurface call, which is why the public
	 * overload stores it first.
	 */
	private Surface mSurface = null;
	private DualTVPlayerListener mlistener = null;

	public void SetListener(DualTVPlayerListener listener) {
		mlistener = listener;
	}

	/**
	 * Bound to the Looper of the thread that constructs the player, so that thread must have a
	 * Looper or construction throws.
	 */
	private Handler mHandler = new Handler();

	public DualTVPlayer() {
	}

	public int setVideoSurface(Surface surface) {
		mSurface = surface;
		setVideoSurface();
		// Always returns 0, whatever the native call returns.
		return 0;
	}

	private native int setVideoSurface();

	public native void Finalize();

	public native int Initialize(String config_file_path);

	public native int setDataSource(String fileName, int encrypted_stream);

	public native int start();

	public native int stop();

	public native int restart();

	public native void setSWAudioDecoder(boolean enable);

	public native int getVideoWidth();

	public native int getVideoHeight();

	public static native int startReceiver_dn(String ipVal_dn, String portVal_dn);

	public static native int stopReceiver_dn();
	
	public native void setPrivatePacketCB(int pid);

	public static final int PLAIN_STREAM = 0;
	public static final int HDCP_STREAM = 1;

	public void StartVideoNotify() {
		mHandler.post(new Runnable() {
			public void run() {
				if (mlistener != null) {
					mlistener.StartVideoNotifyMessage();
				}
			}
		});
	}

	public void EndOfStreamNotify() {
		mHandler.post(new Runnable() {
			public void run() {
				if (mlistener != null) {
					mlistener.EndOfStreamNotifyMessage();
				}
			}
		});
	}

	public void HDCPStreamNotify() {
		mHandler.post(new Runnable() {
			public void run() {
				if (mlistener != null) {
					mlistener.HDCPStreamNotifyMessage();
				}
			}
		});
	}

	/**
	 * The arguments are final so the posted Runnable can capture them, and they reach the listener
	 * unchanged.
	 */
	public void ErrorNotify(final int message, final int ext1, final int ext2) {
		mHandler.post(new Runnable() {
			public void run() {
				if (mlistener != null) {
					mlistener.ErrorNotifyMessage(message, ext1, ext2);
				}
			}
		});
	}
}
