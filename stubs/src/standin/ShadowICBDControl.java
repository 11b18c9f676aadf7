/*
 * Stand-in for the middleware's disc player calls (ICBDControl natives): the video id of the disc
 * in the player the middleware is connected to ("discId" in stubs/data/devices.json).
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.sec.android.jni.met.ivy.ICBDControl;
import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ICIvyError.IvyErrorCodes;
import com.sec.android.jni.met.ivy.ParamString;

@Implements(ICBDControl.class)
public class ShadowICBDControl {

    @Implementation
    protected boolean GetBDVideoID(ParamString videoID, ICIvyError error, ICCallType callType) {
        JSONObject device = ShadowICDeviceList.sIvyDevice;
        StandInTv.get().record("ivy:GetBDVideoID");
        JSONArray actions = device == null ? null : device.optJSONArray("actions");
        if (actions == null || !actions.toString().contains("\"GetBDVideoID\"")) {
            return ShadowICDeviceList.answer(error, IvyErrorCodes.NOTOK_NotSupport);
        }
        if (device.optString("discId").isEmpty()) {
            return ShadowICDeviceList.answer(error, IvyErrorCodes.NOTOK_NoDisk);
        }
        videoID.SetString(device.optString("discId"));
        return ShadowICDeviceList.answer(error, IvyErrorCodes.SUCCESS_NOERROR);
    }
}
