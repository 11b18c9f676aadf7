/*
 * Declares the player used to show the stream: initialize, start, stop, restart and destroy calls,
 * a surface and handler to set, a current view config, and a waiting-for-stream flag.
 */
package com.samsung.smartview.mainui.dualview.info;

import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.sec.android.jni.met.ivy.ICViewConfig;
import com.sec.android.jni.player.DualTVPlayerListener;

public interface IPlayerInfo {

	public abstract int stopPlayer();

	public abstract int startPlayer(String ipAddress, Surface surface);

	/**
	 * Read and written through the setter below, so the caller decides when the player counts as
	 * waiting for a stream.
	 */
	public abstract boolean isIsWaitingForStream();

	public abstract void setIsWaitingForStream(boolean bIsWaitingForStream);

	public abstract boolean isPlayerStarted();

	public abstract void removeCallbacks();

	public abstract int restartPlayer();

	public abstract void reset();

	public abstract void setHandler(Handler mHandler);

	public abstract void setVideoSurface(SurfaceHolder mSurfaceHolder);

	public abstract void setCurrentViewConfig(ICViewConfig aICCurrentViewConfig);

	public abstract ICViewConfig getCurrentViewConfig();

	public abstract void initializePlayer(String uri, DualTVPlayerListener playerListener, Surface surface);

	public abstract void destroyPlayer();
}
