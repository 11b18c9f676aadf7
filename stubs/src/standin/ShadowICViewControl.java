/*
 * Stand-in for the middleware's view control (ICViewControl natives): what the phone's view of
 * the stand-in TV shows (the view mode, its channel and source, the programme on it) and the
 * key exchange that protects the picture. The view starts, moves to other channels or inputs and
 * stops as the app asks; the phone's player (ShadowDualTVPlayer) plays it from url().
 */
package standin;

import java.util.List;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import com.sec.android.jni.met.ivy.ForceViewType;
import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ICIvyError.IvyErrorCodes;
import com.sec.android.jni.met.ivy.ICSource;
import com.sec.android.jni.met.ivy.ICViewConfig;
import com.sec.android.jni.met.ivy.ICViewControl;
import com.sec.android.jni.met.ivy.IvyChannel;
import com.sec.android.jni.met.ivy.IvyProgram;
import com.sec.android.jni.met.ivy.IvySource;
import com.sec.android.jni.met.ivy.ViewMode;

@Implements(ICViewControl.class)
public class ShadowICViewControl {

    /** The view of the TV running on the phone now (NO_VIEW: none). */
    static ViewMode sShown = ViewMode.VIEWMODE_NO_VIEW;
    /** The view's own channel and input (second TV view, external source view); null: what the TV shows. */
    static JSONObject sChannel, sSource;
    /** The mode the app set last, for the channel calls that follow it. */
    static ViewMode sAsked = ViewMode.VIEWMODE_NO_VIEW;

    @Resetter
    public static void reset() {
        sShown = sAsked = ViewMode.VIEWMODE_NO_VIEW;
        sChannel = sSource = null;
    }

    /** Where the view's picture streams from while a view runs, else null. */
    static String url() {
        return sShown == ViewMode.VIEWMODE_NO_VIEW ? null : "http://" + StandInTv.ip() + ":7011/view";
    }

    /** What the view shows: its mode, channel, source and the programme on it now. */
    @Implementation
    protected boolean GetBannerInformation(ICViewConfig viewConfig, ICIvyError error, ICCallType callType) {
        if (ShadowICDeviceList.sIvyDevice == null) {
            return ShadowICDeviceList.answer(error, IvyErrorCodes.UPNP_CP_ERROR);
        }
        TvChannels channels = TvChannels.get();
        TvSources sources = TvSources.get();
        JSONObject channel = channels.tuner() ? (sChannel != null ? sChannel : channels.current) : null;
        JSONObject source = sources.inputs() ? (sSource != null ? sSource : sources.current) : null;
        viewConfig.SetViewMode(sShown);
        viewConfig.SetForceView(ForceViewType.FORCEVIEW_NORMAL);
        viewConfig.SetCloneViewOtherModeType(ICSource.CloneViewOtherModeType.CLONEVIEW_OTHERMODE_NONE.value());
        if (channel != null) {
            viewConfig.SetChannelPtr(TvChannels.channel(channel));
        }
        if (source != null) {
            viewConfig.SetSourcePtr(TvSources.source(source));
        }
        IvyProgram programme = channel == null || (source != null && TvSources.type(source) != ICSource.SourceType.TV)
                ? null : TvChannels.onNow(channel);
        viewConfig.SetProgramTitle(programme == null ? "" : programme.GetProgTitle());
        return ShadowICDeviceList.answer(error, IvyErrorCodes.SUCCESS_NOERROR);
    }

    @Implementation
    protected boolean EnforceAKE(ICIvyError error, ICCallType callType) {
        if (ShadowICDeviceList.sIvyDevice == null) {
            return ShadowICDeviceList.answer(error, IvyErrorCodes.UPNP_CP_ERROR);
        }
        StandInTv.get().record("ivy:ake");
        return ShadowICDeviceList.answer(error, IvyErrorCodes.SUCCESS_NOERROR);
    }

    @Implementation
    protected void SetViewMode(ViewMode mode) {
        sAsked = mode;
    }

    /** The phone shows what the TV shows. */
    @Implementation
    protected boolean StartCloneView(ICViewConfig viewConfig, ICIvyError error, ICCallType callType) {
        IvyErrorCodes refused = refusal("StartCloneView");
        return refused != null ? ShadowICDeviceList.answer(error, refused)
                : show(ViewMode.VIEWMODE_CLONE_VIEW, null, null, viewConfig, error);
    }

    /** The phone shows a channel of its own (second TV view; forced: the TV tunes to it too) or an input. */
    @Implementation
    protected boolean StartView(ICViewConfig viewConfig, ICIvyError error, ICCallType callType) {
        boolean input = viewConfig.GetViewMode() == ViewMode.VIEWMODE_EXTERNAL_SOURCE_VIEW;
        IvyErrorCodes refused = refusal(input ? "StartExtSourceView" : "StartSecondTVView");
        if (refused != null) {
            return ShadowICDeviceList.answer(error, refused);
        }
        boolean forced = viewConfig.GetforceView() == ForceViewType.FORCEVIEW_FORCED
                || viewConfig.GetViewMode() == ViewMode.VIEWMODE_FORCED_SECOND_TV_VIEW;
        return input ? toSource(viewConfig.GetSourcePtr(), viewConfig, error)
                : toChannel(TvChannels.get().find(viewConfig.GetChannelPtr()), forced, viewConfig, error);
    }

    /** The view stops; a player still playing it sees its stream end. */
    @Implementation
    protected boolean StopCloneView(ICIvyError error, ICCallType callType) {
        StandInTv.get().record("ivy:view:stop");
        sShown = ViewMode.VIEWMODE_NO_VIEW;
        sChannel = sSource = null;
        ShadowDualTVPlayer.streamEnded();
        return ShadowICDeviceList.answer(error, IvyErrorCodes.SUCCESS_NOERROR);
    }

    @Implementation
    protected boolean SetChannel(IvyChannel chInfo, ICIvyError error, ICCallType callType) {
        return toChannel(TvChannels.get().find(chInfo), sAsked == ViewMode.VIEWMODE_FORCED_SECOND_TV_VIEW, null, error);
    }

    @Implementation
    protected boolean SetNextChannelReturnChannel(IvyChannel chInfo, ICIvyError error, ICCallType callType) {
        return step(1, chInfo, error);
    }

    @Implementation
    protected boolean SetPreviousChannelReturnChannel(IvyChannel chInfo, ICIvyError error, ICCallType callType) {
        return step(-1, chInfo, error);
    }

    @Implementation
    protected boolean SetSource(IvySource source, ICIvyError error, ICCallType callType) {
        return toSource(source, null, error);
    }

    private static IvyErrorCodes refusal(String action) {
        if (ShadowICDeviceList.sIvyDevice == null) {
            return IvyErrorCodes.UPNP_CP_ERROR;
        }
        String offered = String.valueOf(ShadowICDeviceList.sIvyDevice.optJSONArray("actions"));
        return offered.contains("\"" + action + "\"") ? null : IvyErrorCodes.NOTOK_NotSupport;
    }

    /** The channel that many places on from the view's in the TV's list, filled into out. */
    private boolean step(int by, IvyChannel out, ICIvyError error) {
        TvChannels tv = TvChannels.get();
        if (ShadowICDeviceList.sIvyDevice == null || !tv.tuner()) {
            return ShadowICDeviceList.answer(error,
                    ShadowICDeviceList.sIvyDevice == null ? IvyErrorCodes.UPNP_CP_ERROR : IvyErrorCodes.NOTOK_NotSupport);
        }
        List<JSONObject> tuned = tv.tuned();
        JSONObject next = tuned.get(Math.floorMod(tuned.indexOf(sChannel != null ? sChannel : tv.current) + by, tuned.size()));
        TvChannels.fill(out, next);
        return toChannel(next, sAsked == ViewMode.VIEWMODE_FORCED_SECOND_TV_VIEW, null, error);
    }

    /** The view goes to the channel; the channel the TV shows is the clone view's to show. */
    private boolean toChannel(JSONObject channel, boolean forced, ICViewConfig config, ICIvyError error) {
        TvChannels tv = TvChannels.get();
        TvSources sources = TvSources.get();
        if (ShadowICDeviceList.sIvyDevice == null || channel == null) {
            return ShadowICDeviceList.answer(error, ShadowICDeviceList.sIvyDevice == null ? IvyErrorCodes.UPNP_CP_ERROR
                    : tv.tuner() ? IvyErrorCodes.NOTOK_InvalidCh : IvyErrorCodes.NOTOK_NotSupport);
        }
        if (TvRecorder.get().blocks(channel)) {
            // Every tuner records: none is free for the view.
            return ShadowICDeviceList.answer(error, IvyErrorCodes.NOTOK_Recording);
        }
        if (forced) {
            new ShadowICDeviceCommonControl().SetChannelWithSupportType(TvChannels.channel(channel), null, new ICIvyError(), null);
        } else if (channel == tv.current && TvSources.type(sources.current) == ICSource.SourceType.TV) {
            return ShadowICDeviceList.answer(error, IvyErrorCodes.NOTOK_UseCloneView);
        }
        JSONObject tuner = sources.all.stream().filter(s -> TvSources.type(s) == ICSource.SourceType.TV).findFirst().orElse(null);
        return show(forced ? ViewMode.VIEWMODE_FORCED_SECOND_TV_VIEW : ViewMode.VIEWMODE_SECOND_TV_VIEW, channel, tuner, config, error);
    }

    /** The view goes to the input, if something that may be viewed is plugged in; the TV's input is the clone view's. */
    private boolean toSource(IvySource wanted, ICViewConfig config, ICIvyError error) {
        if (ShadowICDeviceList.sIvyDevice == null) {
            return ShadowICDeviceList.answer(error, IvyErrorCodes.UPNP_CP_ERROR);
        }
        TvSources tv = TvSources.get();
        JSONObject source = tv.inputs() ? tv.find(wanted) : null;
        if (source == null || !source.optBoolean("connected")) {
            return ShadowICDeviceList.answer(error, IvyErrorCodes.NOTOK_NotConnected);
        }
        if (!source.optBoolean("view")) {
            return ShadowICDeviceList.answer(error, IvyErrorCodes.NOTOK_InvalidDevice);
        }
        if (source == tv.current) {
            return ShadowICDeviceList.answer(error, IvyErrorCodes.NOTOK_UseCloneView);
        }
        return show(ViewMode.VIEWMODE_EXTERNAL_SOURCE_VIEW, null, source, config, error);
    }

    /**
     * The view shows the channel or input (both null: what the TV shows). A view started is
     * described in its config; a running view that moves is reported by the TV's event.
     */
    private boolean show(ViewMode mode, JSONObject channel, JSONObject source, ICViewConfig config, ICIvyError error) {
        sShown = mode;
        sChannel = channel;
        sSource = source;
        StandInTv.get().record("ivy:view:" + mode.name() + (channel != null ? ":" + channel.optString("number")
                : source != null ? ":" + source.optString("id") : ""));
        if (config == null) {
            ShadowICDeviceCommonControl.events(ShadowICDeviceCommonControl.TVVIEW, channel != null ? 2 : 6);
        } else {
            GetBannerInformation(config, error, null);
            config.SetViewURL(url());
        }
        return ShadowICDeviceList.answer(error, IvyErrorCodes.SUCCESS_NOERROR);
    }
}
