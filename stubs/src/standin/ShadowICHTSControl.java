/*
 * Stand-in for the middleware's home-theatre calls (ICHTSControl natives): the stand-in home
 * theatre's speakers (stubs/data/hts.json, kept as StandInTv.area "hts"): their layout, distances
 * and levels, and its sound effect. It takes new values in range, refuses the others and the ones
 * it does not let be changed, and reports each change with its event (19810712/16 effect,
 * 17 distances, 18 levels).
 */
package standin;

import java.util.Iterator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.sec.android.jni.met.ivy.HTSAllSpeakerDistance;
import com.sec.android.jni.met.ivy.HTSAllSpeakerLevel;
import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICHTSControl;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ICIvyError.IvyErrorCodes;
import com.sec.android.jni.met.ivy.ParamInt;
import com.sec.android.jni.met.ivy.ParamString;

@Implements(ICHTSControl.class)
public class ShadowICHTSControl {

    static final int EFFECT_CHANGED = 16, DISTANCE_CHANGED = 17, LEVEL_CHANGED = 18;

    /** The home theatre's settings, or null when the app is connected to none. */
    private static JSONObject hts() {
        return ShadowICDeviceList.sIvyDevice != null && TvChannels.has(StandInTv.data("hts"))
                ? StandInTv.get().area("hts", () -> StandInTv.data("hts")) : null;
    }

    private static boolean refused(ICIvyError error) {
        return hts() == null && !ShadowICDeviceList.answer(error, ShadowICDeviceList.sIvyDevice == null
                ? IvyErrorCodes.UPNP_CP_ERROR : IvyErrorCodes.NOTOK_NotSupport);
    }

    @Implementation
    protected boolean GetHTSSpeakerConfig(ParamInt speakerChannel, ParamInt speakerLFE, ICIvyError error,
            ICCallType callType) {
        if (refused(error)) {
            return false;
        }
        speakerChannel.SetIntValue(hts().optInt("channels"));
        speakerLFE.SetIntValue(hts().optInt("lfe"));
        return ShadowICDeviceList.answer(error, IvyErrorCodes.SUCCESS_NOERROR);
    }

    @Implementation
    protected boolean GetCurrentHTSSpeakerLayout(ParamString speakerLayout, ICIvyError error, ICCallType callType) {
        if (refused(error)) {
            return false;
        }
        speakerLayout.SetString(hts().optString("layout"));
        return ShadowICDeviceList.answer(error, IvyErrorCodes.SUCCESS_NOERROR);
    }

    @Implementation
    protected boolean GetHTSAllSpeakerDistance(ParamInt maxDistance, HTSAllSpeakerDistance allSpeakerDistance,
            ICIvyError error, ICCallType callType) {
        return get("distance", maxDistance, allSpeakerDistance, error);
    }

    @Implementation
    protected boolean GetHTSAllSpeakerLevel(ParamInt maxLevel, HTSAllSpeakerLevel allSpeakerLevel, ICIvyError error,
            ICCallType callType) {
        return get("level", maxLevel, allSpeakerLevel, error);
    }

    /** Fills the struct's fields (one per speaker) and the highest value. */
    private static boolean get(String what, ParamInt max, Object speakers, ICIvyError error) {
        if (refused(error)) {
            return false;
        }
        JSONObject values = hts().optJSONObject(what);
        try {
            for (Iterator<String> names = values.keys(); names.hasNext();) {
                String speaker = names.next();
                speakers.getClass().getField(speaker).setInt(speakers, values.optInt(speaker));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        max.SetIntValue(hts().optInt(what.equals("level") ? "maxLevel" : "maxDistance"));
        return ShadowICDeviceList.answer(error, IvyErrorCodes.SUCCESS_NOERROR);
    }

    @Implementation
    protected boolean GetHTSSoundEffect(ParamString currentEffect, Vector<String> availableEffects, ICIvyError error,
            ICCallType callType) {
        if (refused(error)) {
            return false;
        }
        currentEffect.SetString(hts().optString("effect"));
        for (int i = 0; i < hts().optJSONArray("effects").length(); i++) {
            availableEffects.add(hts().optJSONArray("effects").optString(i));
        }
        return ShadowICDeviceList.answer(error, IvyErrorCodes.SUCCESS_NOERROR);
    }

    @Implementation
    protected boolean SetHTSAllSpeakerDistance(HTSAllSpeakerDistance allSpeakerDistance, ICIvyError error,
            ICCallType callType) {
        return set("distance", 1, hts() == null ? 0 : hts().optInt("maxDistance"), allSpeakerDistance, DISTANCE_CHANGED, error);
    }

    @Implementation
    protected boolean SetHTSAllSpeakerLevel(HTSAllSpeakerLevel allSpeakerLevel, ICIvyError error, ICCallType callType) {
        int max = hts() == null ? 0 : hts().optInt("maxLevel");
        return set("level", -max, max, allSpeakerLevel, LEVEL_CHANGED, error);
    }

    /** Takes the speakers' changed values, or refuses them all: one out of range, or one it keeps fixed. */
    private static synchronized boolean set(String what, int min, int max, Object speakers, int event, ICIvyError error) {
        if (refused(error)) {
            return false;
        }
        JSONObject values = hts().optJSONObject(what);
        JSONArray fixed = hts().optJSONObject("fixed").optJSONArray(what);
        JSONObject changes = new JSONObject();
        try {
            for (Iterator<String> names = values.keys(); names.hasNext();) {
                String speaker = names.next();
                int value = speakers.getClass().getField(speaker).getInt(speakers);
                if (value == values.optInt(speaker)) {
                    continue;
                } else if (fixed != null && fixed.toString().contains("\"" + speaker + "\"")) {
                    return ShadowICDeviceList.answer(error, IvyErrorCodes.NOTOK_NotSupport);
                } else if (value < min || value > max) {
                    return ShadowICDeviceList.answer(error, IvyErrorCodes.NOTOK_InvalidArgs);
                }
                changes.put(speaker, value);
            }
            StandInTv.get().record("ivy:hts:" + what + ":" + changes);
            for (Iterator<String> names = changes.keys(); names.hasNext();) {
                String speaker = names.next();
                values.put(speaker, changes.getInt(speaker));
            }
        } catch (ReflectiveOperationException | org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        if (changes.length() > 0) {
            ShadowICDeviceCommonControl.events(ShadowICDeviceCommonControl.TVVIEW, event);
        }
        return ShadowICDeviceList.answer(error, IvyErrorCodes.SUCCESS_NOERROR);
    }

    @Implementation
    protected boolean SetHTSSoundEffect(String soundEffect, ICIvyError error, ICCallType callType) {
        if (refused(error)) {
            return false;
        }
        StandInTv.get().record("ivy:hts:effect:" + soundEffect);
        if (!hts().optJSONArray("effects").toString().contains("\"" + soundEffect + "\"")) {
            return ShadowICDeviceList.answer(error, IvyErrorCodes.NOTOK_InvalidArgs);
        }
        if (!soundEffect.equals(hts().optString("effect"))) {
            try {
                hts().put("effect", soundEffect);
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
            ShadowICDeviceCommonControl.events(ShadowICDeviceCommonControl.TVVIEW, EFFECT_CHANGED);
        }
        return ShadowICDeviceList.answer(error, IvyErrorCodes.SUCCESS_NOERROR);
    }
}
