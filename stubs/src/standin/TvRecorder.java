/*
 * Stand-in TV's recorder: the channels it records now (at most "recorders" of
 * stubs/data/channels.json at once) and the length set for each. One per stand-in TV
 * (StandInTv.area "recorder"); ShadowICChannelList serves it. Each of the TV's tuners records one
 * channel, and the TV can only show another channel while a tuner is free.
 */
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.sec.android.jni.met.ivy.ICIvyError.IvyErrorCodes;
import com.sec.android.jni.met.ivy.IvyChannel;

public final class TvRecorder {

    static final int RECORD_CHANNELS_CHANGED = 11;

    /** The channels being recorded, in the order the recordings started. */
    public final List<JSONObject> recording = new ArrayList<JSONObject>();
    /** Minutes each recording lasts (0: to the end of the programme on air). */
    public final Map<JSONObject, Integer> minutes = new HashMap<JSONObject, Integer>();

    public static TvRecorder get() {
        return StandInTv.get().area("recorder", TvRecorder::new);
    }

    private static int recorders() {
        return TvChannels.get().data.optInt("recorders");
    }

    /** Starts recording the channel now, as a TV does, or tells why not. */
    public synchronized IvyErrorCodes start(IvyChannel wanted) {
        JSONObject channel = TvChannels.get().find(wanted);
        if (recorders() == 0) {
            return IvyErrorCodes.NOTOK_NoDevice;
        } else if (channel == null) {
            return IvyErrorCodes.NOTOK_InvalidArgs;
        } else if (TvChannels.analog(channel)) {
            return IvyErrorCodes.NOTOK_AnalogChannel;
        } else if (channel.optString("kind").equals("data")) {
            return IvyErrorCodes.NOTOK_DataServiceChannel;
        } else if (channel.optBoolean("locked")) {
            return IvyErrorCodes.NOTOK_ChannelLock;
        } else if (channel.optBoolean("scrambled")) {
            return IvyErrorCodes.NOTOK_ScrambledChannel;
        } else if (!recording.contains(channel) && recording.size() >= recorders()) {
            return IvyErrorCodes.NOTOK_Recording;
        }
        if (!recording.contains(channel)) {
            recording.add(channel);
            minutes.put(channel, 0);
            StandInTv.get().record("ivy:record:" + channel.optString("number"));
            ShadowICDeviceCommonControl.events(ShadowICDeviceCommonControl.TVVIEW, RECORD_CHANNELS_CHANGED);
        }
        return IvyErrorCodes.SUCCESS_NOERROR;
    }

    public synchronized IvyErrorCodes stop(IvyChannel wanted) {
        JSONObject channel = TvChannels.get().find(wanted);
        if (!recording.remove(channel)) {
            return IvyErrorCodes.NOTOK_NotRecording;
        }
        minutes.remove(channel);
        StandInTv.get().record("ivy:stoprecord:" + channel.optString("number"));
        ShadowICDeviceCommonControl.events(ShadowICDeviceCommonControl.TVVIEW, RECORD_CHANNELS_CHANGED);
        return IvyErrorCodes.SUCCESS_NOERROR;
    }

    /** Sets how long the recording lasts: minutes up to six hours, "0" to the programme's end. */
    public synchronized IvyErrorCodes length(IvyChannel wanted, String duration) {
        JSONObject channel = TvChannels.get().find(wanted);
        if (!recording.contains(channel)) {
            return IvyErrorCodes.NOTOK_NotRecording;
        }
        int length;
        try {
            length = Integer.parseInt(duration.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return IvyErrorCodes.NOTOK_InvalidArgs;
        }
        if (length < 0 || length > 360) {
            return IvyErrorCodes.NOTOK_InvalidArgs;
        }
        minutes.put(channel, length);
        StandInTv.get().record("ivy:recordlength:" + channel.optString("number") + ":" + length);
        return IvyErrorCodes.SUCCESS_NOERROR;
    }

    /** Whether showing the channel needs a tuner that recordings hold. */
    public synchronized boolean blocks(JSONObject channel) {
        return !recording.isEmpty() && recording.size() >= recorders() && !recording.contains(channel);
    }
}
