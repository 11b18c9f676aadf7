/*
 * Stand-in for the middleware's control of the main TV (ICDeviceCommonControl natives): the
 * channel and source the stand-in TV shows (TvChannels, TvSources). A change is answered at once
 * and then reported by the TV's events, as the middleware does.
 */
package standin;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICChannel.AntennaMode;
import com.sec.android.jni.met.ivy.ICChannel.ChannelListSupportType;
import com.sec.android.jni.met.ivy.ICDeviceCommonControl;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ICIvyError.IvyErrorCodes;
import com.sec.android.jni.met.ivy.ICSource.SourceType;
import com.sec.android.jni.met.ivy.IvyChannel;
import com.sec.android.jni.met.ivy.IvySource;

@Implements(ICDeviceCommonControl.class)
public class ShadowICDeviceCommonControl {

    /** EVENT_IVY_TVVIEW and EVENT_IVY_SET_ACTION_RESULT, and their parameters used here. */
    static final int TVVIEW = 19810712, SET_ACTION_RESULT = 19810714;
    static final int MAINTV_CHANNEL_CHANGED = 1, MAINTV_SOURCE_CHANGED = 5;
    static final int SET_MAINTVCHANNEL_SUCCESS = 3, SET_MAINTVCHANNEL_FAILED = 4, SET_MAINTVEXTERNALSOURCE_SUCCESS = 5,
            SET_MAINTVEXTERNALSOURCE_FAILED = 6;

    @Implementation
    protected boolean GetChannel(IvyChannel chInfo, ICIvyError error, ICCallType callType) {
        IvyErrorCodes refused = ShadowICDeviceList.refusal(() -> TvChannels.get().tuner());
        if (refused != null) {
            return ShadowICDeviceList.answer(error, refused);
        }
        TvChannels.fill(chInfo, TvChannels.get().current);
        return ShadowICDeviceList.answer(error, IvyErrorCodes.SUCCESS_NOERROR);
    }

    /** The TV tunes to the channel (on its antenna, in the list named) and shows its tuner. */
    @Implementation
    protected boolean SetChannelWithSupportType(IvyChannel chInfo, ChannelListSupportType supportType,
            ICIvyError error, ICCallType callType) {
        if (ShadowICDeviceList.sIvyDevice == null) {
            return ShadowICDeviceList.answer(error, IvyErrorCodes.UPNP_CP_ERROR);
        }
        TvChannels tv = TvChannels.get();
        JSONObject channel = tv.tuner() ? tv.find(chInfo) : null;
        if (channel == null) {
            return ShadowICDeviceList.answer(error, tv.tuner() ? IvyErrorCodes.NOTOK_InvalidCh : IvyErrorCodes.NOTOK_NotSupport);
        }
        if (TvRecorder.get().blocks(channel)) {
            // Every tuner records: the TV refuses the change in its result event.
            ShadowICEventManager.sendLater(SET_ACTION_RESULT, SET_MAINTVCHANNEL_FAILED, IvyErrorCodes.NOTOK_Recording.value());
            return ShadowICDeviceList.answer(error, IvyErrorCodes.SUCCESS_NOERROR);
        }
        StandInTv.get().record("ivy:channel:" + channel.optString("number"));
        tv.current = channel;
        tv.antenna = AntennaMode.valueOf(channel.optString("antenna"));
        if (supportType != null && supportType != ChannelListSupportType.INPUT_PARAM) {
            tv.listType = supportType;
        }
        TvSources sources = TvSources.get();
        JSONObject shown = sources.current;
        for (JSONObject source : sources.all) {
            if (TvSources.type(source) == SourceType.TV) {
                sources.current = source;
            }
        }
        if (shown != sources.current) {
            events(SET_ACTION_RESULT, SET_MAINTVCHANNEL_SUCCESS, TVVIEW, MAINTV_CHANNEL_CHANGED, TVVIEW, MAINTV_SOURCE_CHANGED);
        } else {
            events(SET_ACTION_RESULT, SET_MAINTVCHANNEL_SUCCESS, TVVIEW, MAINTV_CHANNEL_CHANGED);
        }
        return ShadowICDeviceList.answer(error, IvyErrorCodes.SUCCESS_NOERROR);
    }

    @Implementation
    protected boolean GetSource(IvySource source, ICIvyError error, ICCallType callType) {
        IvyErrorCodes refused = ShadowICDeviceList.refusal(() -> TvSources.get().inputs());
        if (refused != null) {
            return ShadowICDeviceList.answer(error, refused);
        }
        TvSources.fill(source, TvSources.get().current);
        return ShadowICDeviceList.answer(error, IvyErrorCodes.SUCCESS_NOERROR);
    }

    /** The TV shows the input, if something is connected to it. */
    @Implementation
    protected boolean SetSource(IvySource source, ICIvyError error, ICCallType callType) {
        IvyErrorCodes refused = ShadowICDeviceList.refusal(() -> TvSources.get().inputs());
        if (refused != null) {
            return ShadowICDeviceList.answer(error, refused);
        }
        TvSources tv = TvSources.get();
        JSONObject wanted = tv.find(source);
        if (wanted == null || !wanted.optBoolean("connected")) {
            events(SET_ACTION_RESULT, SET_MAINTVEXTERNALSOURCE_FAILED);
            return ShadowICDeviceList.answer(error, IvyErrorCodes.NOTOK_InvalidSrcType);
        }
        StandInTv.get().record("ivy:source:" + wanted.optString("id"));
        tv.current = wanted;
        events(SET_ACTION_RESULT, SET_MAINTVEXTERNALSOURCE_SUCCESS, TVVIEW, MAINTV_SOURCE_CHANGED);
        return ShadowICDeviceList.answer(error, IvyErrorCodes.SUCCESS_NOERROR);
    }

    /** Sends the events (pairs of type and param1) a moment later, from the middleware's own thread. */
    static void events(final int... typesAndParams) {
        Thread sender = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
                for (int i = 0; i < typesAndParams.length; i += 2) {
                    ShadowICEventManager.send(typesAndParams[i], typesAndParams[i + 1], 0, "");
                }
            }
        }, "stand-in middleware events");
        sender.setDaemon(true);
        sender.start();
    }
}
