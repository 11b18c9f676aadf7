/*
 * Stand-in for the middleware's device calls (ICDeviceList natives): connecting to the device the
 * app connected to over the remote library, and what that device offers, from the stand-in TV.
 */
package standin;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICChannel;
import com.sec.android.jni.met.ivy.ICDevice;
import com.sec.android.jni.met.ivy.ICDeviceInfo;
import com.sec.android.jni.met.ivy.ICDeviceList;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ICIvyError.IvyErrorCodes;
import com.sec.android.jni.met.ivy.IvyDevice;

@Implements(ICDeviceList.class)
public class ShadowICDeviceList {

    /** The device the middleware is connected to, or null. */
    static JSONObject sIvyDevice;

    @Resetter
    public static void reset() {
        sIvyDevice = null;
    }

    /** The TV answers only when connected and with the part the call needs (a tuner, inputs): its refusal, or null. */
    static IvyErrorCodes refusal(java.util.function.BooleanSupplier has) {
        if (sIvyDevice == null) {
            return IvyErrorCodes.UPNP_CP_ERROR;
        }
        return has.getAsBoolean() ? null : IvyErrorCodes.NOTOK_NotSupport;
    }

    static boolean answer(ICIvyError error, IvyErrorCodes code) {
        if (error != null) {
            error.SetErrorCode(code);
        }
        return code == IvyErrorCodes.SUCCESS_NOERROR;
    }

    @Implementation
    protected boolean ConnectDevice(IvyDevice device, ICIvyError error, ICCallType callType) {
        JSONObject connected = StandInTv.get().connected;
        StandInTv.get().record("ivy:connect:" + device.m_strIPAddress);
        JSONObject ap = StandInTv.data("devices").optJSONObject("accessPoint");
        if (connected == null && ap != null && ap.optString("mac").equals(device.m_strMACAddress)) {
            // The TV in set-up mode takes the middleware's connection on its own access point.
            connected = StandInTv.get().device(device.m_strMACAddress);
        }
        if (connected == null || !connected.optBoolean("ivy")
                || !StandInTv.ip().equals(device.m_strIPAddress)) {
            sIvyDevice = null;
            return answer(error, IvyErrorCodes.NOTOK_NotSupport);
        }
        sIvyDevice = connected;
        return answer(error, IvyErrorCodes.SUCCESS_NOERROR);
    }

    @Implementation
    protected boolean DisconnectDevice(ICIvyError error, ICCallType callType) {
        StandInTv.get().record("ivy:disconnect");
        if (sIvyDevice != null) {
            // The middleware then reports the device's status to its subscribers: disconnected (2).
            ShadowICEventManager.send(19810713, 2, 0, null);
        }
        sIvyDevice = null;
        return answer(error, IvyErrorCodes.SUCCESS_NOERROR);
    }

    @Implementation
    protected boolean IsPairedDeviceConnected(ICCallType callType) {
        return sIvyDevice != null && sIvyDevice == StandInTv.get().connected;
    }

    @Implementation
    protected boolean GetAvailableActions(Vector<String> actions, ICIvyError error, ICCallType callType) {
        if (sIvyDevice == null) {
            return answer(error, IvyErrorCodes.NOTOK_NotSupport);
        }
        JSONArray offered = sIvyDevice.optJSONArray("actions");
        for (int i = 0; offered != null && i < offered.length(); i++) {
            actions.add(offered.optString(i));
        }
        return answer(error, IvyErrorCodes.SUCCESS_NOERROR);
    }

    /** What the device's tuner offers (TvChannels): antenna modes, channel information, recorders. */
    @Implementation
    protected boolean GetCurrentDeviceInformation(ICDeviceInfo deviceInfo, ICIvyError error, ICCallType callType) {
        if (sIvyDevice == null) {
            return answer(error, IvyErrorCodes.UPNP_CP_ERROR);
        }
        TvChannels tv = TvChannels.get();
        deviceInfo.supportAntennaMode = 0;
        for (int i = 0; tv.tuner() && i < tv.data.optJSONArray("antennaModes").length(); i++) {
            deviceInfo.supportAntennaMode |= ICChannel.AntennaMode.valueOf(tv.data.optJSONArray("antennaModes").optString(i)).value();
        }
        deviceInfo.supportChannelInfo = tv.tuner() ? ICDevice.PossibleChannelInfo.valueOf(tv.data.optString("channelInfo"))
                : ICDevice.PossibleChannelInfo.CH_INFO_NO;
        deviceInfo.numberOfRecord = tv.tuner() ? tv.data.optInt("recorders") : 0;
        return answer(error, IvyErrorCodes.SUCCESS_NOERROR);
    }

    /** The TV that is in set-up mode on its own access point (stubs/data/devices.json "accessPoint"). */
    @Implementation
    protected boolean GetNewDeviceList(Vector<IvyDevice> deviceList, ICIvyError error, ICCallType callType) {
        JSONObject ap = StandInTv.data("devices").optJSONObject("accessPoint");
        JSONObject device = ap == null ? null : StandInTv.get().device(ap.optString("mac"));
        if (device != null && StandInTv.get().isOn(device)) {
            IvyDevice found = new IvyDevice();
            found.m_strName = device.optString("name");
            found.m_strIPAddress = StandInTv.ip();
            found.m_strMACAddress = device.optString("mac");
            found.m_strSType = device.optInt("deviceType") == 0 ? "TV" : "BD";
            found.m_strUPnPDeviceID = "uuid:" + device.optString("mac");
            deviceList.add(found);
        }
        return answer(error, IvyErrorCodes.SUCCESS_NOERROR);
    }
}
