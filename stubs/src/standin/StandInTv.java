/*
 * Stand-in for the TV (and the other devices on the network) that the app remote-controls. The
 * real TV is a device on the home network reached through native libraries; here one object
 * holds a TV's state, loaded from the data files in stubs/data, and records all that it receives.
 * The Robolectric shadows in this folder serve the app's native methods from it.
 */
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sec.android.app.qwertyremocon.rccore.TVINFO;
import com.sec.android.app.qwertyremocon.rccore.TvRemoconApi;
import com.sec.android.app.qwertyremocon.rccore.TvRemoconEventListener.RCEventID;

public final class StandInTv {

    private static StandInTv sInstance;

    /** Everything the TV received, in order: "key:REMOCON_VOLUP:0", "text:abc", "touch:press,1,2", ... */
    public final List<String> received = new ArrayList<String>();
    /** Devices that answer discovery. */
    public final List<JSONObject> devices = new ArrayList<JSONObject>();
    /** Devices that are switched on (a switched-off one neither answers discovery nor connects). */
    public final Map<String, Boolean> powered = new HashMap<String, Boolean>();
    /** The device the app is connected to, or null. */
    public JSONObject connected;
    /** The device last saved as connected (the TV keeps it as the "saved server"). */
    public JSONObject saved;
    public int volume;
    public boolean mute;
    /** Whether the TV has a text field open and waits for text. */
    public boolean keyboard;
    public String uuid;
    private final Map<String, Object> areas = new HashMap<String, Object>();

    private StandInTv() {
        JSONArray list = data("devices").optJSONArray("devices");
        for (int i = 0; i < list.length(); i++) {
            devices.add(list.optJSONObject(i));
            powered.put(list.optJSONObject(i).optString("mac"), Boolean.TRUE);
        }
        volume = data("devices").optInt("volume", 10);
        TvHttpSide.start();
    }

    /** The address of the stand-in TV's servers on this machine (a loopback address). */
    public static String ip() {
        return System.getProperty("standin.ip", "127.0.0.1");
    }

    public static synchronized StandInTv get() {
        if (sInstance == null) {
            sInstance = new StandInTv();
        }
        return sInstance;
    }

    /** Forgets all state; the next get() loads the data files again. */
    public static synchronized void reset() {
        sInstance = null;
    }

    /** The data file stubs/data/NAME.json. */
    public static JSONObject data(String name) {
        try {
            return new JSONObject(new String(Files.readAllBytes(file(name + ".json")), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("stand-in TV data " + name, e);
        }
    }

    public static Path file(String name) {
        return Paths.get(System.getProperty("standin.data", "../stubs/data"), name);
    }

    /** State kept by one part of the stand-in (channels, schedules, ...), made once per TV. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T area(String name, java.util.function.Supplier<T> maker) {
        Object area = areas.get(name);
        if (area == null) {
            area = maker.get();
            areas.put(name, area);
        }
        return (T) area;
    }

    public synchronized void record(String what) {
        received.add(what);
    }

    /** A remote key (type 0 normal, 2 pressed and repeating, 3 released), acted on as a TV does. */
    public synchronized void key(String code, int type) {
        record("key:" + code + ":" + type);
        if (type == 3) {
            return;
        }
        if (code.equals("REMOCON_VOLUP")) {
            volume = Math.min(100, volume + 1);
            mute = false;
        } else if (code.equals("REMOCON_VOLDOWN")) {
            volume = Math.max(0, volume - 1);
        } else if (code.equals("REMOCON_MUTE")) {
            mute = !mute;
        } else if (code.equals("REMOCON_POWER") && connected != null) {
            setPower(connected.optString("mac"), false);
        } else if ((code.equals("REMOCON_CHUP") || code.equals("REMOCON_CHDOWN")) && TvChannels.get().tuner()) {
            List<JSONObject> tuned = TvChannels.get().tuned();
            int at = tuned.indexOf(TvChannels.get().current) + (code.equals("REMOCON_CHUP") ? 1 : tuned.size() - 1);
            TvChannels.get().current = tuned.get(at % tuned.size());
            ShadowICDeviceCommonControl.events(ShadowICDeviceCommonControl.TVVIEW, ShadowICDeviceCommonControl.MAINTV_CHANNEL_CHANGED);
        } else if (keyboard && (code.equals("REMOCON_ENTER") || code.equals("REMOCON_RETURN"))) {
            keyboard(false, 0);
        }
    }

    /**
     * The TV opens (flags as its library reports them: 0x10 whole text, 8 one character at a time,
     * 0x1000 Done ends the input) or closes a text field, and tells the phone: through the remote
     * library, or for a model-year-4 device through the messages its HTTP side hands to the polling.
     */
    public void keyboard(boolean open, int flags) {
        keyboard = open;
        if (connected != null && connected.optInt("year") == 4) {
            TvHttpSide.MESSAGES.add(open ? "keyboardopen," + flags + ",0,0" : "keyboardclose");
        } else {
            result(open ? RCEventID.MSG_TV_STATUS_KEYBOARD : RCEventID.MSG_TV_STATUS_REMOCON, flags, 0, "", null);
        }
    }

    /** The text in the TV's open text field, which the TV shows on the phone's keyboard too. */
    public void syncText(String text) {
        if (connected != null && connected.optInt("year") == 4) {
            TvHttpSide.MESSAGES.add("keyboardsync," + text);
        } else {
            result(RCEventID.MSG_KEYBOARD_SYNC, 0, 0, text, null);
        }
    }

    public synchronized List<String> received() {
        return new ArrayList<String>(received);
    }

    public JSONObject device(String mac) {
        for (JSONObject device : devices) {
            if (device.optString("mac").equals(mac)) {
                return device;
            }
        }
        return null;
    }

    public boolean isOn(JSONObject device) {
        return device != null && Boolean.TRUE.equals(powered.get(device.optString("mac")));
    }

    /**
     * Whether the device answers the phone's discovery: switched on and on the phone's network.
     * While the phone is on the set-up TV's own access point ("accessPoint"), only that TV does.
     */
    public boolean answers(JSONObject device) {
        JSONObject ap = data("devices").optJSONObject("accessPoint");
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) org.robolectric.RuntimeEnvironment
                .getApplication().getSystemService(android.content.Context.WIFI_SERVICE);
        boolean onSetupAp = ap != null && String.valueOf(wifi.getConnectionInfo().getSSID()).replace("\"", "")
                .equals(com.samsung.connectivity.action.TVInnerApWifiConnector.ESSID);
        return isOn(device) && (!onSetupAp || ap.optString("mac").equals(device.optString("mac")));
    }

    public static TVINFO tvInfo(JSONObject device) {
        return new TVINFO(device.optString("name"), device.optString("model"), ip(),
                device.optString("mac"), device.optInt("deviceType"), device.optInt("year"),
                device.optBoolean("mhp"), device.optBoolean("ttx"), device.optInt("type"),
                device.optInt("supportFunction"), device.optInt("port", 55000), "");
    }

    /** What the TV's library reports to the app (the int is an index into RCEventID.values()). */
    public static void result(RCEventID id, int param1, int param2, String param3, byte[] param4) {
        TvRemoconApi.OnCommandResultCallback(id.ordinal(), param1, param2, param3, param4);
    }

    /** The same, a moment later from the library's own thread, as an answer over the network comes. */
    public static void resultLater(final RCEventID id, final int param1, final int param2, final String param3,
            final byte[] param4) {
        Thread answer = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
                result(id, param1, param2, param3, param4);
            }
        }, "stand-in TV");
        answer.setDaemon(true);
        answer.start();
    }

    public static void discovered(RCEventID id, TVINFO info) {
        TvRemoconApi.OnDeviceDiscoveryCallback(id.ordinal(), info);
    }

    /** Switches a device off or on, as its owner would: the app is told as the network tells it. */
    public void setPower(String mac, boolean on) {
        JSONObject device = device(mac);
        powered.put(mac, on);
        if (!on && device == connected) {
            connected = null;
            result(RCEventID.MSG_TV_DISCONNECT, 0, 0, null, null);
        }
        discovered(on ? RCEventID.MSG_UPNP_DEVICE_ADDED : RCEventID.MSG_UPNP_DEVICE_DELETED, tvInfo(device));
    }
}
