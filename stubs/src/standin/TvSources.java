/*
 * Stand-in TV's inputs (stubs/data/sources.json): its sources, the one the TV shows, and the
 * set-top boxes and players it drives by IR on them. One per stand-in TV (StandInTv.area
 * "sources"); the middleware shadows serve it to the app.
 */
package standin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sec.android.jni.met.ivy.ICMBRDeviceList;
import com.sec.android.jni.met.ivy.ICSource.SourceType;
import com.sec.android.jni.met.ivy.IvyMBRDeviceList;
import com.sec.android.jni.met.ivy.IvySource;

public final class TvSources {

    public final JSONObject data = StandInTv.data("sources");
    public final List<JSONObject> all = new ArrayList<JSONObject>();
    /** The source the TV shows. */
    public JSONObject current;

    private TvSources() {
        JSONArray list = data.optJSONArray("sources");
        for (int i = 0; i < list.length(); i++) {
            all.add(list.optJSONObject(i));
        }
        current = byId(data.optString("current"));
    }

    public static TvSources get() {
        return StandInTv.get().area("sources", TvSources::new);
    }

    /** Whether the device the middleware is connected to has these inputs. */
    public boolean inputs() {
        return TvChannels.has(data);
    }

    public JSONObject byId(String id) {
        for (JSONObject source : all) {
            if (source.optString("id").equals(id)) {
                return source;
            }
        }
        return null;
    }

    /** The source the app names (type and id, as MWUtil.isSameSource compares them). */
    public JSONObject find(IvySource wanted) {
        JSONObject source = byId(wanted.srcID);
        return source != null && type(source) == wanted.srcType ? source : null;
    }

    public static SourceType type(JSONObject source) {
        return SourceType.valueOf(source.optString("type"));
    }

    public static IvySource source(JSONObject source) {
        IvySource out = new IvySource();
        fill(out, source);
        return out;
    }

    public static void fill(IvySource out, JSONObject source) {
        out.srcType = type(source);
        out.srcNameType = source.optInt("nameType");
        out.srcID = source.optString("id");
        out.strDeviceName = source.optString("name");
        out.fSrcsrcSupportView = source.optBoolean("view");
        out.srcConnected = source.optBoolean("connected");
    }

    /** The boxes the TV drives by IR, each with the input it is on. */
    public List<IvyMBRDeviceList> boxes() {
        List<IvyMBRDeviceList> boxes = new ArrayList<IvyMBRDeviceList>();
        for (JSONObject source : all) {
            JSONObject box = source.optJSONObject("box");
            if (box != null) {
                IvyMBRDeviceList out = new IvyMBRDeviceList();
                out.deviceType = ICMBRDeviceList.MBRDeviceType.valueOf(box.optString("device"));
                out.srcType = ICMBRDeviceList.SourceType.getEnum(type(source).value());
                out.SetActivityIndex(box.optString("activity"));
                out.SetBrandName(box.optString("brand"));
                out.SetModelNumber(box.optString("model"));
                out.SetID(source.optString("id"));
                boxes.add(out);
            }
        }
        return boxes;
    }
}
