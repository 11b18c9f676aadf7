/*
 * Stand-in for the TV remote library ("RemoteApi") behind TvRemoconApi's native methods: a
 * Robolectric shadow that serves each native the app calls from the stand-in TV (StandInTv),
 * and calls back into the app as the library would.
 */
package standin;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import com.sec.android.app.qwertyremocon.rccore.REMOCONCODE;
import com.sec.android.app.qwertyremocon.rccore.TVINFO;
import com.sec.android.app.qwertyremocon.rccore.TvRemoconApi;
import com.sec.android.app.qwertyremocon.rccore.TvRemoconEventListener.RCEventID;

@Implements(TvRemoconApi.class)
public class ShadowTvRemoconApi {

    private static boolean sInteractive;

    @Resetter
    public static void reset() {
        sInteractive = false;
        StandInTv.reset();
        StandInTigger.reset();
    }

    private static StandInTv tv() {
        return StandInTv.get();
    }

    @Implementation
    protected static int OldCreate(String phoneName, String dataSavePath, String areaInfo) {
        tv().record("create:" + phoneName);
        return 0;
    }

    @Implementation
    protected static int Destroy() {
        tv().record("destroy");
        return 0;
    }

    @Implementation
    protected static float GetCoreLibVersion() {
        return 1.0f;
    }

    @Implementation
    protected static String getUUID() {
        return tv().uuid;
    }

    @Implementation
    protected static boolean setUUID(String uuid) {
        tv().uuid = uuid;
        return true;
    }

    @Implementation
    protected static void SetAreaInfo(String areaInfo) {
        tv().record("area:" + areaInfo);
    }

    @Implementation
    protected static int RefreshDiscovery() {
        for (JSONObject device : tv().devices) {
            if (tv().answers(device)) {
                StandInTv.discovered(RCEventID.MSG_UPNP_DEVICE_ADDED, StandInTv.tvInfo(device));
            }
        }
        return 0;
    }

    @Implementation
    protected static TVINFO[] GetServerInfoArray() {
        java.util.List<TVINFO> found = new java.util.ArrayList<TVINFO>();
        for (JSONObject device : tv().devices) {
            if (tv().answers(device)) {
                found.add(StandInTv.tvInfo(device));
            }
        }
        return found.toArray(new TVINFO[0]);
    }

    @Implementation
    protected static int OldConnectDevice(String name, String model, String ip, String mac, int port) {
        JSONObject device = tv().device(mac);
        tv().record("connect:" + mac + ":" + port);
        if (!tv().isOn(device)) {
            return -1;
        }
        String refusal = device.optString("refuses", "");
        if (refusal.equals("deny")) {
            StandInTv.resultLater(RCEventID.MSG_AUTH_DENY, 0, 0, null, null);
        } else if (refusal.equals("full")) {
            StandInTv.resultLater(RCEventID.MSG_AUTH_FULL, 0, 0, null, null);
        } else if (refusal.equals("fail")) {
            StandInTv.resultLater(RCEventID.MSG_TV_CONNECT_FAIL, 0, 0, null, null);
        } else if (!refusal.equals("silent")) {
            tv().connected = device;
            tv().saved = device;
            StandInTv.resultLater(RCEventID.MSG_TV_CONNECT_SUCCESS, 0, 0, null, null);
        }
        return 0;
    }

    @Implementation
    protected static TVINFO OldGetServerInfo() {
        JSONObject device = tv().connected != null ? tv().connected : tv().saved;
        return device == null ? new TVINFO() : StandInTv.tvInfo(device);
    }

    @Implementation
    protected static TVINFO OldGetSavedServerInfo() {
        return tv().saved == null ? new TVINFO() : StandInTv.tvInfo(tv().saved);
    }

    @Implementation
    protected static boolean OldIsConnect() {
        return tv().connected != null;
    }

    @Implementation
    protected static int OldCloseConnection() {
        tv().record("close");
        tv().connected = null;
        return 0;
    }

    @Implementation
    protected static int GetDeviceStatus() {
        return 0;
    }

    @Implementation
    protected static int RequestDeviceStatus() {
        return 0;
    }

    @Implementation
    protected static int OldSendRemocon(REMOCONCODE code, int type, boolean repeat) {
        tv().key(code.name(), type);
        return 0;
    }

    @Implementation
    protected static int OldSendData(String text) {
        tv().record("text:" + text);
        return 0;
    }

    @Implementation
    protected static int OldSendData(int keyValue) {
        tv().record("textkey:" + keyValue);
        return 0;
    }

    @Implementation
    protected static int OldSendKeyInputEnd() {
        tv().record("textend");
        if (tv().keyboard) {
            tv().keyboard(false, 0);
        }
        return 0;
    }

    @Implementation
    protected static void OldSendTouchEventPress(int x, int y, int w, int h, int idx, int accel) {
        tv().record("touch:press," + x + "," + y);
    }

    @Implementation
    protected static void OldSendTouchEventRelease(int x, int y, int w, int h, int idx, int accel) {
        tv().record("touch:release," + x + "," + y);
    }

    @Implementation
    protected static void OldSendTouchEventMove(int x, int y, int w, int h, int idx, int accel) {
        tv().record("touch:move," + x + "," + y);
    }

    @Implementation
    protected static void OldSendTouchEventKeyPress(int x, int y, int w, int h, int idx, int accel) {
        tv().record("touch:keypress," + x + "," + y);
    }

    @Implementation
    protected static void OldSendTouchEventKeyRelease(int x, int y, int w, int h, int idx, int accel) {
        tv().record("touch:keyrelease," + x + "," + y);
    }

    @Implementation
    protected static int ConnectInteractiveDevice() {
        sInteractive = tv().connected != null;
        if (sInteractive) {
            StandInTigger.open();
        }
        return sInteractive ? 0 : -1;
    }

    @Implementation
    protected static boolean IsInteractiveConnect() {
        return sInteractive;
    }

    @Implementation
    protected static int CloseInteractiveConnection() {
        sInteractive = false;
        return 0;
    }

    @Implementation
    protected static int SendInteractiveAction(String url) {
        tv().record("action:" + url);
        StandInTigger.action(url);
        return 0;
    }

    @Implementation
    protected static void RequestInteractiveImage(String name) {
        StandInTigger.image(name);
    }

    @Implementation
    protected static void SendRemoconString(String key) {
        tv().record("remoconstring:" + key);
    }
}
