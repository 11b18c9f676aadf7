package com.sec.android.jni.player;

/**
 * Player state callbacks. DualTVPlayer calls them on the thread that built it.
 */
public interface DualTVPlayerListener {

	public void StartVideoNotifyMessage();

	public void EndOfStreamNotifyMessage();

	public void HDCPStreamNotifyMessage();

	public void ErrorNotifyMessage(int message, int ext1, int ext2);
}
