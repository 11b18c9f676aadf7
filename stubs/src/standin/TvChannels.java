/*
 * Stand-in TV's tuner (stubs/data/channels.json): its channels and their programmes, the channel,
 * channel list and antenna mode the TV is on. One per stand-in TV (StandInTv.area "channels");
 * the middleware shadows serve it to the app.
 */
package standin;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sec.android.jni.met.ivy.ICChannel;
import com.sec.android.jni.met.ivy.ICChannel.AntennaMode;
import com.sec.android.jni.met.ivy.ICChannel.ChannelFormat;
import com.sec.android.jni.met.ivy.ICChannel.ChannelListSupportType;
import com.sec.android.jni.met.ivy.ICChannel.ChannelType;
import com.sec.android.jni.met.ivy.IvyChannel;
import com.sec.android.jni.met.ivy.IvyProgram;
import com.sec.android.jni.met.ivy.IvyProperty;

public final class TvChannels {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final ChannelFormat[] FOLDERS = {ChannelFormat.CHANNEL_MYCHANNEL_ONE,
            ChannelFormat.CHANNEL_MYCHANNEL_TWO, ChannelFormat.CHANNEL_MYCHANNEL_THREE,
            ChannelFormat.CHANNEL_MYCHANNEL_FOUR, ChannelFormat.CHANNEL_MYCHANNEL_FIVE};
    private static final ChannelListSupportType[] FOLDER_LISTS = {ChannelListSupportType.CHLIST_FAVORITE_ONE,
            ChannelListSupportType.CHLIST_FAVORITE_TWO, ChannelListSupportType.CHLIST_FAVORITE_THREE,
            ChannelListSupportType.CHLIST_FAVORITE_FOUR, ChannelListSupportType.CHLIST_FAVORITE_FIVE};

    public final JSONObject data = StandInTv.data("channels");
    public final List<JSONObject> all = new ArrayList<JSONObject>();
    /** The channel the TV shows. */
    public JSONObject current;
    /** The channel list (category) the TV is on. */
    public ChannelListSupportType listType = ChannelListSupportType.CHLIST_ALL;
    public AntennaMode antenna;

    private TvChannels() {
        JSONArray list = data.optJSONArray("channels");
        for (int i = 0; i < list.length(); i++) {
            all.add(list.optJSONObject(i));
        }
        antenna = AntennaMode.valueOf(data.optString("antennaMode"));
        current = byNumber(data.optString("current"));
    }

    public static TvChannels get() {
        return StandInTv.get().area("channels", TvChannels::new);
    }

    /** Whether the device the middleware is connected to has this tuner (a player has none). */
    public boolean tuner() {
        return has(data);
    }

    /** Whether the device the middleware is connected to is one of the data's "devices". */
    static boolean has(JSONObject data) {
        JSONObject device = ShadowICDeviceList.sIvyDevice;
        JSONArray devices = data.optJSONArray("devices");
        for (int i = 0; device != null && i < devices.length(); i++) {
            if (devices.optString(i).equals(device.optString("mac"))) {
                return true;
            }
        }
        return false;
    }

    /** The channels of the antenna mode the TV is on, in the TV's order. */
    public List<JSONObject> tuned() {
        List<JSONObject> tuned = new ArrayList<JSONObject>();
        for (JSONObject channel : all) {
            if (channel.optString("antenna").equals(antenna.name())) {
                tuned.add(channel);
            }
        }
        return tuned;
    }

    public JSONObject byNumber(String number) {
        for (JSONObject channel : all) {
            if (channel.optString("number").equals(number)) {
                return channel;
            }
        }
        return null;
    }

    /** The channel the app names, found as the app compares channels (MWUtil.isSameChannel). */
    public JSONObject find(IvyChannel wanted) {
        for (JSONObject channel : all) {
            IvyChannel mine = channel(channel);
            if (mine.GetMajorchannel() == wanted.GetMajorchannel() && mine.GetMinorChannel() == wanted.GetMinorChannel()
                    && mine.GetnPTC() == wanted.GetnPTC() && mine.GetChannelTypeValue() == wanted.GetChannelTypeValue()) {
                return channel;
            }
        }
        return null;
    }

    public static ChannelType type(JSONObject channel) {
        return ChannelType.valueOf("CHANNEL_TYPE_" + channel.optString("type"));
    }

    public static boolean analog(JSONObject channel) {
        ChannelType type = type(channel);
        return type == ChannelType.CHANNEL_TYPE_ATV || type == ChannelType.CHANNEL_TYPE_CATV;
    }

    /** The channel as the middleware hands it to the app: a new object each time. */
    public static IvyChannel channel(JSONObject channel) {
        IvyChannel out = new IvyChannel();
        fill(out, channel);
        return out;
    }

    public static void fill(IvyChannel out, JSONObject channel) {
        String[] number = channel.optString("number").split("-");
        out.SetDisplayNumber(channel.optString("number"));
        out.SetDisplayName(channel.optString("name"));
        out.SetChannelType(type(channel));
        out.SetMajorchannel(Integer.parseInt(number[0]));
        out.SetMinorChannel(number.length > 1 ? Integer.parseInt(number[1]) : 0);
        out.SetnPTC(channel.optInt("ptc"));
        out.SetFavorite(channel.optJSONArray("favorites") != null && channel.optJSONArray("favorites").length() > 0);
        out.SetLocked(channel.optBoolean("locked"));
        out.SetScrambled(channel.optBoolean("scrambled"));
        out.SetChannelSupportType(analog(channel) ? ChannelListSupportType.CHLIST_ANALOG
                : channel.optString("kind").equals("radio") ? ChannelListSupportType.CHLIST_RADIO
                        : channel.optString("kind").equals("data") ? ChannelListSupportType.CHLIST_DATA_OTHER
                                : ChannelListSupportType.CHLIST_TV);
    }

    /** The channel's ICChannel.ChannelFormat flags. */
    public static int format(JSONObject channel) {
        int format = ChannelFormat.CHANNEL_ADDED.value();
        String kind = channel.optString("kind");
        format |= kind.equals("radio") ? ChannelFormat.CHANNEL_RADIO.value()
                : kind.equals("data") ? ChannelFormat.CHANNEL_DATA_OTHER.value() : ChannelFormat.CHANNEL_TV.value();
        format |= analog(channel) ? ChannelFormat.CHANNEL_ANALOG.value() : ChannelFormat.CHANNEL_DIGITAL.value();
        if (channel.optBoolean("scrambled")) {
            format |= ChannelFormat.CHANNEL_SCRAMBLED.value();
        }
        if (channel.optBoolean("locked")) {
            format |= ChannelFormat.CHANNEL_LOCKED.value();
        }
        JSONArray folders = channel.optJSONArray("favorites");
        for (int i = 0; folders != null && i < folders.length(); i++) {
            format |= ChannelFormat.CHANNEL_FAVORITE.value() | FOLDERS[folders.optInt(i) - 1].value();
        }
        return format;
    }

    /**
     * Whether the channel passes every filter of a list request (IvyProperty of ICChannel.Property;
     * null entries and the INPUT_PARAM format stand for no filter).
     */
    public static boolean matches(JSONObject channel, List<?> filters) {
        for (Object filter : filters) {
            if (!(filter instanceof IvyProperty)) {
                continue;
            }
            IvyProperty property = (IvyProperty) filter;
            int id = property.GetPropertyId();
            int value = property.GetIntValue();
            if (id == ICChannel.Property.CHANNEL_FORMAT_ENUM.value() && value != ChannelFormat.INPUT_PARAM.value()
                    && (format(channel) & value) == 0) {
                return false;
            } else if (id == ICChannel.Property.CHANNEL_TYPE_ENUM.value() && type(channel).value() != value) {
                return false;
            } else if (id == ICChannel.Property.CHANNEL_SCRAMBLED_BOOL.value()
                    && channel.optBoolean("scrambled") != property.GetBoolValue()) {
                return false;
            }
        }
        return true;
    }

    /** The lists (categories) the TV offers: all channels, and each kind and favourite list it has channels of. */
    public List<ChannelListSupportType> lists() {
        List<ChannelListSupportType> lists = new ArrayList<ChannelListSupportType>();
        lists.add(ChannelListSupportType.CHLIST_ALL);
        ChannelListSupportType[] kinds = {ChannelListSupportType.CHLIST_TV, ChannelListSupportType.CHLIST_RADIO,
                ChannelListSupportType.CHLIST_DATA_OTHER, ChannelListSupportType.CHLIST_ANALOG};
        ChannelFormat[] formats = {ChannelFormat.CHANNEL_TV, ChannelFormat.CHANNEL_RADIO,
                ChannelFormat.CHANNEL_DATA_OTHER, ChannelFormat.CHANNEL_ANALOG};
        for (int i = 0; i < kinds.length; i++) {
            addIfAny(lists, kinds[i], formats[i]);
        }
        for (int i = 0; i < FOLDERS.length; i++) {
            addIfAny(lists, FOLDER_LISTS[i], FOLDERS[i]);
        }
        return lists;
    }

    private void addIfAny(List<ChannelListSupportType> lists, ChannelListSupportType list, ChannelFormat format) {
        for (JSONObject channel : tuned()) {
            if ((format(channel) & format.value()) != 0) {
                lists.add(list);
                return;
            }
        }
    }

    /** The channel's programmes that are on between the two times, in order. */
    public static List<IvyProgram> programmes(JSONObject channel, LocalDateTime from, LocalDateTime to) {
        List<IvyProgram> found = new ArrayList<IvyProgram>();
        JSONArray cycle = channel.optJSONArray("programmes");
        if (cycle == null || cycle.length() == 0) {
            return found;
        }
        for (LocalDateTime day = from.toLocalDate().atStartOfDay(); !day.isAfter(to); day = day.plusDays(1)) {
            LocalDateTime start = day;
            for (int i = 0; start.isBefore(day.plusDays(1)); i = (i + 1) % cycle.length()) {
                JSONObject programme = cycle.optJSONObject(i);
                LocalDateTime end = start.plusMinutes(programme.optInt("minutes"));
                if (end.isAfter(day.plusDays(1))) {
                    end = day.plusDays(1);
                }
                if (end.isAfter(from) && (start.isBefore(to) || !start.isAfter(from))) {
                    found.add(programme(channel, programme, start, end));
                }
                start = end;
            }
        }
        return found;
    }

    private static IvyProgram programme(JSONObject channel, JSONObject programme, LocalDateTime start, LocalDateTime end) {
        IvyProgram out = new IvyProgram();
        out.SetChannel(channel(channel));
        out.SetProgTitle(programme.optString("title"));
        out.SetProgDetail(programme.optString("detail"));
        out.SetProgStartTime(start.format(TIME));
        out.SetProgEndTime(end.format(TIME));
        out.SetProgChannelDisplayName(channel.optString("name"));
        out.SetProgChannelDisplayNumber(channel.optString("number"));
        return out;
    }

    /** The programme on the channel now, or null (no programme guide on the channel). */
    public static IvyProgram onNow(JSONObject channel) {
        LocalDateTime now = LocalDateTime.now().withNano(0);
        List<IvyProgram> on = programmes(channel, now, now);
        return on.isEmpty() ? null : on.get(0);
    }
}
