/*
 * Stand-in for the video player library ("DPlayer") behind DualTVPlayer's natives. The renderer
 * is a device-side part and is not rebuilt: the stand-in takes what the app gives it and reports
 * back as the library would.
 */
package standin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.sec.android.jni.player.DualTVPlayer;

@Implements(DualTVPlayer.class)
public class ShadowDualTVPlayer {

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
