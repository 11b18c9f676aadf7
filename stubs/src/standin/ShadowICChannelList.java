/*
 * Stand-in for the middleware's channel list (ICChannelList natives): the channels of the
 * stand-in TV's tuner (TvChannels, stubs/data/channels.json), the lists (categories) it offers,
 * the list and antenna mode it is on.
 */
package standin;

import java.util.Vector;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.sec.android.jni.met.ivy.ChannelListType;
import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICChannel.AntennaMode;
import com.sec.android.jni.met.ivy.ICChannel.ChannelListSupportType;
import com.sec.android.jni.met.ivy.ICChannelList;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ICIvyError.IvyErrorCodes;
import com.sec.android.jni.met.ivy.IvyChannel;
import com.sec.android.jni.met.ivy.ParamInt;

@Implements(ICChannelList.class)
public class ShadowICChannelList {

    static final int CHANNEL_LIST_UPDATED = 3;

    /**
     * The channels of the antenna mode the TV is on that pass every filter of referenceList (the
     * callers hand IvyProperty filters, see TvChannels.matches), in the TV's order.
     */
    @Implementation
    protected boolean GetList(Vector<?> referenceList, Vector<IvyChannel> newlist, ICIvyError error,
            ICCallType callType) {
        IvyErrorCodes refused = ShadowICDeviceList.refusal(() -> TvChannels.get().tuner());
        if (refused != null) {
            return ShadowICDeviceList.answer(error, refused);
        }
        TvChannels tv = TvChannels.get();
        for (JSONObject channel : tv.tuned()) {
            if (TvChannels.matches(channel, referenceList)) {
                newlist.add(TvChannels.channel(channel));
            }
        }
        return ShadowICDeviceList.answer(error, IvyErrorCodes.SUCCESS_NOERROR);
    }

    @Implementation
    protected boolean GetCurrentMainTVChannelListType(ChannelListType type) {
        TvChannels tv = TvChannels.get();
        if (ShadowICDeviceList.sIvyDevice == null || !tv.tuner()) {
            return false;
        }
        type.SetChannelListSupportType(tv.listType);
        return true;
    }

    @Implementation
    protected boolean GetSupportChannelListType(Vector<ChannelListType> type) {
        TvChannels tv = TvChannels.get();
        if (ShadowICDeviceList.sIvyDevice == null || !tv.tuner()) {
            return false;
        }
        for (ChannelListSupportType list : tv.lists()) {
            ChannelListType offered = new ChannelListType();
            offered.SetChannelListSupportType(list);
            type.add(offered);
        }
        return true;
    }

    @Implementation
    protected boolean GetAntennaMode(ParamInt antennaMode, ICIvyError ivyError, ICCallType calltype) {
        IvyErrorCodes refused = ShadowICDeviceList.refusal(() -> TvChannels.get().tuner());
        if (refused != null) {
            return ShadowICDeviceList.answer(ivyError, refused);
        }
        antennaMode.SetIntValue(TvChannels.get().antenna.value());
        return ShadowICDeviceList.answer(ivyError, IvyErrorCodes.SUCCESS_NOERROR);
    }

    /**
     * The TV switches to an antenna mode it has (not while it records) and to a channel of it,
     * then reports its channel list updated with the antenna changed (19810712/3, param2 1).
     */
    @Implementation
    protected boolean SetAntennaMode(AntennaMode antennaMode, ICIvyError ivyError, ICCallType calltype) {
        if (ShadowICDeviceList.sIvyDevice == null) {
            return ShadowICDeviceList.answer(ivyError, IvyErrorCodes.UPNP_CP_ERROR);
        }
        TvChannels tv = TvChannels.get();
        boolean has = false;
        for (int i = 0; tv.tuner() && i < tv.data.optJSONArray("antennaModes").length(); i++) {
            has |= tv.data.optJSONArray("antennaModes").optString(i).equals(antennaMode.name());
        }
        if (!has) {
            return ShadowICDeviceList.answer(ivyError, IvyErrorCodes.NOTOK_NotSupport);
        }
        if (!TvRecorder.get().recording.isEmpty()) {
            return ShadowICDeviceList.answer(ivyError, IvyErrorCodes.NOTOK_OtherMode);
        }
        StandInTv.get().record("ivy:antenna:" + antennaMode.name());
        tv.antenna = antennaMode;
        if (!tv.tuned().contains(tv.current) && !tv.tuned().isEmpty()) {
            tv.current = tv.tuned().get(0);
        }
        ShadowICEventManager.sendLater(ShadowICDeviceCommonControl.TVVIEW, CHANNEL_LIST_UPDATED, 1);
        return ShadowICDeviceList.answer(ivyError, IvyErrorCodes.SUCCESS_NOERROR);
    }

    /** The channels the TV records now: the first in chInfo, the second in recChInfo (else empty). */
    @Implementation
    protected boolean GetRecordChannel(IvyChannel chInfo, IvyChannel recChInfo, ICIvyError error,
            ICCallType callType) {
        IvyErrorCodes refused = ShadowICDeviceList.refusal(() -> TvChannels.get().tuner());
        if (refused != null) {
            return ShadowICDeviceList.answer(error, refused);
        }
        TvRecorder recorder = TvRecorder.get();
        synchronized (recorder) {
            IvyChannel[] out = {chInfo, recChInfo};
            for (int i = 0; i < out.length && i < recorder.recording.size(); i++) {
                TvChannels.fill(out[i], recorder.recording.get(i));
            }
        }
        return ShadowICDeviceList.answer(error, IvyErrorCodes.SUCCESS_NOERROR);
    }

    @Implementation
    protected boolean StartInstantRecording(IvyChannel chInfo, ICIvyError error, ICCallType callType) {
        return recorderAnswer(error, () -> TvRecorder.get().start(chInfo));
    }

    @Implementation
    protected boolean StopRecord(IvyChannel chInfo, ICIvyError error, ICCallType callType) {
        return recorderAnswer(error, () -> TvRecorder.get().stop(chInfo));
    }

    @Implementation
    protected boolean SetRecordDuration(IvyChannel channelInfo, String duration, ICIvyError error,
            ICCallType callType) {
        return recorderAnswer(error, () -> TvRecorder.get().length(channelInfo, duration));
    }

    private static boolean recorderAnswer(ICIvyError error, java.util.function.Supplier<IvyErrorCodes> call) {
        IvyErrorCodes refused = ShadowICDeviceList.refusal(() -> TvChannels.get().tuner());
        return ShadowICDeviceList.answer(error, refused != null ? refused : call.get());
    }
}
