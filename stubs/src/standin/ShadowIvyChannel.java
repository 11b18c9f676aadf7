/*
 * Stand-in for the middleware's programme guide of one channel (IvyChannel.GetAllPrograms native):
 * the channel's programmes on the stand-in TV (TvChannels, stubs/data/channels.json) from the one
 * on air now to the end of the next day.
 */
package standin;

import java.time.LocalDateTime;
import java.util.Vector;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICChannel;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ICIvyError.IvyErrorCodes;
import com.sec.android.jni.met.ivy.IvyChannel;
import com.sec.android.jni.met.ivy.IvyProgram;

@Implements(IvyChannel.class)
public class ShadowIvyChannel {

    @RealObject
    private IvyChannel mChannel;

    @Implementation
    protected boolean GetAllPrograms(Vector<ICChannel.Property> properties, Vector<IvyProgram> programs,
            ICIvyError error, ICCallType callType) {
        if (ShadowICDeviceList.sIvyDevice == null) {
            return ShadowICDeviceList.answer(error, IvyErrorCodes.UPNP_CP_ERROR);
        }
        TvChannels tv = TvChannels.get();
        JSONObject channel = tv.tuner() ? tv.find(mChannel) : null;
        if (channel == null) {
            return ShadowICDeviceList.answer(error, tv.tuner() ? IvyErrorCodes.NOTOK_InvalidCh : IvyErrorCodes.NOTOK_NotSupport);
        }
        LocalDateTime now = LocalDateTime.now().withNano(0);
        programs.addAll(TvChannels.programmes(channel, now, now.toLocalDate().plusDays(2).atStartOfDay()));
        return ShadowICDeviceList.answer(error, IvyErrorCodes.SUCCESS_NOERROR);
    }
}
