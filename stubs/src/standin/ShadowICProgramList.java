/*
 * Stand-in for the middleware's programme list (ICProgramList natives): the programme on air now
 * on each channel of the stand-in TV's tuner (TvChannels, stubs/data/channels.json).
 */
package standin;

import java.util.Vector;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ICIvyError.IvyErrorCodes;
import com.sec.android.jni.met.ivy.ICProgramList;
import com.sec.android.jni.met.ivy.IvyProgram;
import com.sec.android.jni.met.ivy.IvyProperty;

@Implements(ICProgramList.class)
public class ShadowICProgramList {

    /** One programme per channel that has a programme guide, in the TV's channel order. */
    @Implementation
    protected boolean GetList(Vector<IvyProperty> referenceList, Vector<IvyProgram> newList, ICIvyError error,
            ICCallType callType) {
        IvyErrorCodes refused = ShadowICDeviceList.refusal(() -> TvChannels.get().tuner());
        if (refused != null) {
            return ShadowICDeviceList.answer(error, refused);
        }
        TvChannels tv = TvChannels.get();
        for (JSONObject channel : tv.tuned()) {
            IvyProgram programme = TvChannels.onNow(channel);
            if (programme != null) {
                newList.add(programme);
            }
        }
        return ShadowICDeviceList.answer(error, IvyErrorCodes.SUCCESS_NOERROR);
    }
}
