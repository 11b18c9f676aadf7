/*
 * Thin adapter over a DualTVPlayer. Each instance method passes its arguments straight to the
 * wrapped player and returns its result unchanged. The receiver start and stop methods call static
 * methods of DualTVPlayer, so they ignore the wrapped instance. getRealPlayer hands out the
 * wrapped object to code that needs the native type. No state is kept beyond that one reference,
 * so any required call order comes from DualTVPlayer itself.
 */
package com.samsung.application.jniwrappers.player;

import android.view.Surface;

import com.sec.android.jni.player.DualTVPlayer;
import com.sec.android.jni.player.DualTVPlayerListener;

public class DualTvPlayerImpl implements DualTvPlayerInterface {
    private final DualTVPlayer mDualTVPlayer;

    public DualTvPlayerImpl(DualTVPlayer dualTVPlayer) {
        mDualTVPlayer = dualTVPlayer;
    }

    @Override
    public DualTVPlayer getRealPlayer() {
        return mDualTVPlayer;
    }

    @Override
    public void setListener(DualTVPlayerListener dualTVPlayerListener) {
        // The interface name is camel case, but the native method it calls is spelled SetListener.
        mDualTVPlayer.SetListener(dualTVPlayerListener);
    }

    @Override
    public int setVideoSurface(Surface sv) {
        return mDualTVPlayer.setVideoSurface(sv);
    }

    @Override
    public void startVideoNotify() {
        mDualTVPlayer.StartVideoNotify();
    }

    @Override
    public void endOfStreamNotify() {
        mDualTVPlayer.EndOfStreamNotify();
    }

    @Override
    public void hdcpStreamNotify() {
        mDualTVPlayer.HDCPStreamNotify();
    }

    @Override
    public void errorNotify(int param1, int param2, int param3) {
        mDualTVPlayer.ErrorNotify(param1, param2, param3);
    }

    @Override
    public int startReceiverDn(String url, String ip) {
        // Static call: the result does not depend on which DualTVPlayer this wrapper holds, so
        // every wrapper instance starts the same receiver.
        return DualTVPlayer.startReceiver_dn(url, ip);
    }

    @Override
    public int stopReceiverDn() {
        // Also static, so stopping through any wrapper affects the one receiver started by
        // startReceiverDn.
        return DualTVPlayer.stopReceiver_dn();
    }

    @Override
    public int Initialize(String mtLanPath) {
        // The native status code is returned as received; the local variable adds no checking or
        // mapping.
        final int result = mDualTVPlayer.Initialize(mtLanPath);
        return result;
    }

    @Override
    public void Finalize() {
        mDualTVPlayer.Finalize();
    }

    @Override
    public int setDataSource(String url, int startPlayTime) {
        return mDualTVPlayer.setDataSource(url, startPlayTime);
    }

    @Override
    public int start() {
        return mDualTVPlayer.start();
    }

    @Override
    public int stop() {
        return mDualTVPlayer.stop();
    }

    @Override
    public int restart() {
        return mDualTVPlayer.restart();
    }

    @Override
    public int getVideoWidth() {
        return mDualTVPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mDualTVPlayer.getVideoHeight();
    }

    @Override
    public void setSWAudioDecoder(final boolean on) {
        mDualTVPlayer.setSWAudioDecoder(on);
    }

    @Override
    public void setPrivatePacketCB(final int cbfunc) {
        mDualTVPlayer.setPrivatePacketCB(cbfunc);
    }
}
