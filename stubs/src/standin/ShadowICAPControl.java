/*
 * Stand-in for the middleware's calls about a TV's own access point (ICAPControl natives): the TV
 * in set-up mode (stubs/data/devices.json "accessPoint") tells the home network it is on, and ends
 * its own access point.
 */
package standin;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.sec.android.jni.met.ivy.ICAPControl;
import com.sec.android.jni.met.ivy.ICAPInfo;
import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ICIvyError.IvyErrorCodes;

@Implements(ICAPControl.class)
public class ShadowICAPControl {

    /** The set-up entry when the middleware is connected to that TV, else null. */
    private static JSONObject setupTv() {
        JSONObject ap = StandInTv.data("devices").optJSONObject("accessPoint");
        JSONObject device = ShadowICDeviceList.sIvyDevice;
        return ap != null && device != null && ap.optString("mac").equals(device.optString("mac")) ? ap : null;
    }

    @Implementation
    protected boolean GetAPInformation(ICAPInfo apInfo, ICIvyError error, ICCallType callType) {
        StandInTv.get().record("ap:info");
        JSONObject ap = setupTv();
        if (ap == null) {
            return ShadowICDeviceList.answer(error, ShadowICDeviceList.sIvyDevice == null
                    ? IvyErrorCodes.UPNP_CP_ERROR : IvyErrorCodes.NOTOK_NotSupport);
        }
        apInfo.ssid = ap.optString("ssid");
        apInfo.bssid = ap.optString("bssid");
        return ShadowICDeviceList.answer(error, IvyErrorCodes.SUCCESS_NOERROR);
    }

    @Implementation
    protected boolean DestroyGroupOwner(ICIvyError error, ICCallType callType) {
        if (setupTv() == null) {
            return ShadowICDeviceList.answer(error, IvyErrorCodes.NOTOK_NotSupport);
        }
        StandInTv.get().record("ap:destroy");
        return ShadowICDeviceList.answer(error, IvyErrorCodes.SUCCESS_NOERROR);
    }
}
