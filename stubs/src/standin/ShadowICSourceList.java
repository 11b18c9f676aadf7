/*
 * Stand-in for the middleware's source list (ICSourceList natives): the inputs of the stand-in TV
 * (TvSources, stubs/data/sources.json) that match the app's filters.
 */
package standin;

import java.util.Vector;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ICIvyError.IvyErrorCodes;
import com.sec.android.jni.met.ivy.ICSource;
import com.sec.android.jni.met.ivy.ICSourceList;
import com.sec.android.jni.met.ivy.IvyProperty;
import com.sec.android.jni.met.ivy.IvySource;

@Implements(ICSourceList.class)
public class ShadowICSourceList {

    /** The sources that pass every filter (SOURCE_CONNECTED_BOOL), in the TV's order. */
    @Implementation
    protected boolean GetList(Vector<IvyProperty> referenceList, Vector<IvySource> newList, ICIvyError error,
            ICCallType callType) {
        IvyErrorCodes refused = ShadowICDeviceList.refusal(() -> TvSources.get().inputs());
        if (refused != null) {
            return ShadowICDeviceList.answer(error, refused);
        }
        TvSources tv = TvSources.get();
        for (JSONObject source : tv.all) {
            boolean passes = true;
            for (IvyProperty filter : referenceList) {
                if (filter != null && filter.GetPropertyId() == ICSource.Property.SOURCE_CONNECTED_BOOL.value()) {
                    passes &= source.optBoolean("connected") == filter.GetBoolValue();
                }
            }
            if (passes) {
                newList.add(TvSources.source(source));
            }
        }
        return ShadowICDeviceList.answer(error, IvyErrorCodes.SUCCESS_NOERROR);
    }
}
