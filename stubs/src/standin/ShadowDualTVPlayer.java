/*
 * Stand-in for the video player library ("DPlayer") behind DualTVPlayer's natives. The renderer
 * is a device-side part and is not rebuilt: the stand-in takes what the app gives it and reports
 * back as the library would: it plays the TV's view from the data source onto the surface it is
 * given, reports the start of the video, and the end of the stream when the TV stops the view.
 */
package standin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

import android.view.Surface;

import com.sec.android.jni.player.DualTVPlayer;

@Implements(DualTVPlayer.class)
public class ShadowDualTVPlayer {

    /** The player that is playing the view now, or null. */
    private static DualTVPlayer sPlaying;
    @RealObject
    private DualTVPlayer player;
    private String source;
    private Surface surface;

    @Resetter
    public static void reset() {
        sPlaying = null;
    }

    @Implementation
    protected int Initialize(String configFilePath) {
        StandInTv.get().record("player:init");
        return 0;
    }

    @Implementation
    protected void Finalize() {
        StandInTv.get().record("player:finalize");
    }

    @Implementation
    protected int setDataSource(String fileName, int encryptedStream) {
        source = fileName;
        return 0;
    }

    /** Takes the surface the app handed to setVideoSurface(Surface). */
    @Implementation
    protected int setVideoSurface() {
        surface = ReflectionHelpers.getField(player, "mSurface");
        return 0;
    }

    /** Plays the data source on the surface: the video starts if the TV streams a view there, else the stream ends at once. */
    @Implementation
    protected int start() {
        if (source == null || surface == null || !surface.isValid()) {
            return -1;
        }
        StandInTv.get().record("player:start:" + source);
        sPlaying = player;
        final boolean streaming = source.equals(ShadowICViewControl.url());
        Thread decoder = new Thread(() -> {
            try {
                Thread.sleep(200); // the first picture takes a moment to arrive
            } catch (InterruptedException e) {
                return;
            }
            if (streaming) {
                player.StartVideoNotify();
            } else {
                player.EndOfStreamNotify();
            }
        }, "stand-in player");
        decoder.start();
        return 0;
    }

    @Implementation
    protected int restart() {
        StandInTv.get().record("player:restart");
        return sPlaying == player ? start() : -1;
    }

    @Implementation
    protected int stop() {
        StandInTv.get().record("player:stop");
        if (sPlaying == player) {
            sPlaying = null;
        }
        return 0;
    }

    /** The picture's size while playing (the TV streams its view at 1280x720). */
    @Implementation
    protected int getVideoWidth() {
        return sPlaying == player ? 1280 : 0;
    }

    @Implementation
    protected int getVideoHeight() {
        return sPlaying == player ? 720 : 0;
    }

    /** The TV stopped the view: the player playing it reports the end of its stream. */
    static void streamEnded() {
        if (sPlaying != null) {
            sPlaying.EndOfStreamNotify();
        }
    }

    @Implementation
    protected static int startReceiver_dn(String ip, String port) {
        StandInTv.get().record("player:receiver:start");
        return 0;
    }

    @Implementation
    protected static int stopReceiver_dn() {
        StandInTv.get().record("player:receiver:stop");
        return 0;
    }
}
