/*
 * Stand-in for the middleware's control of the boxes the TV drives by IR (ICMBRControl natives):
 * the set-top boxes and players on the stand-in TV's inputs (TvSources, stubs/data/sources.json).
 */
package standin;

import java.util.Vector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ICIvyError.IvyErrorCodes;
import com.sec.android.jni.met.ivy.ICMBRControl;
import com.sec.android.jni.met.ivy.ICMBRDeviceList;
import com.sec.android.jni.met.ivy.IvyMBRDeviceList;
import com.sec.android.jni.met.ivy.MBRIRKey;

@Implements(ICMBRControl.class)
public class ShadowICMBRControl {

    @Implementation
    protected boolean GetMBRDeviceList(Vector<IvyMBRDeviceList> deviceList, ICIvyError error, ICCallType callType) {
        IvyErrorCodes refused = ShadowICDeviceList.refusal(() -> TvSources.get().inputs());
        if (refused != null) {
            return ShadowICDeviceList.answer(error, refused);
        }
        deviceList.addAll(TvSources.get().boxes());
        return ShadowICDeviceList.answer(error, IvyErrorCodes.SUCCESS_NOERROR);
    }

    /** The TV sends the key by IR to its box of that kind and activity index, on the box's input. */
    @Implementation
    protected boolean SendMBRIRKey(ICMBRDeviceList.MBRDeviceType deviceType, String activityIndex, MBRIRKey key,
            ICIvyError error, ICCallType callType) {
        if (ShadowICDeviceList.sIvyDevice == null) {
            return ShadowICDeviceList.answer(error, IvyErrorCodes.UPNP_CP_ERROR);
        }
        for (IvyMBRDeviceList box : TvSources.get().boxes()) {
            if (box.deviceType == deviceType && box.GetActivityIndex().equals(activityIndex)) {
                StandInTv.get().record("mbr:" + box.GetID() + ":" + key);
                return ShadowICDeviceList.answer(error, IvyErrorCodes.SUCCESS_NOERROR);
            }
        }
        return ShadowICDeviceList.answer(error, IvyErrorCodes.NOTOK_NoDevice);
    }
}
