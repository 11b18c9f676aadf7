/*
 * Declares the dual-TV player operations that DualTvPlayerImpl implements: surface and listener
 * setup, playback notifications, receiver start and stop, initialize and finalize, playback
 * control and video size queries. Int results come back from the native player unchanged.
 */
package com.samsung.application.jniwrappers.player;

import android.view.Surface;

import com.sec.android.jni.player.DualTVPlayer;
import com.sec.android.jni.player.DualTVPlayerListener;

public interface DualTvPlayerInterface {
    DualTVPlayer getRealPlayer();

    void setListener(DualTVPlayerListener dualTVPlayerListener);

    int setVideoSurface(Surface sv);

    void startVideoNotify();

    void endOfStreamNotify();

    void hdcpStreamNotify();

    void errorNotify(int param1, int param2, int param3);

    /**
     * The implementation names the second argument ip.
     */
    int startReceiverDn(String url, String string);

    int stopReceiverDn();

    int Initialize(String mtLanPath);

    void Finalize();

    int setDataSource(String url, int startPlayTime);

    int start();

    int stop();

    int restart();

    int getVideoWidth();

    int getVideoHeight();

    void setSWAudioDecoder(final boolean on);

    void setPrivatePacketCB(final int cbfunc);
}
