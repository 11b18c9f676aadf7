/*
 * Stand-in for the interactive middleware library ("JNI_MetMW") behind ICIvyManager's natives:
 * starting and stopping the middleware, served by the stand-in TV.
 */
package standin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.sec.android.jni.met.ivy.ICIvyManager;

@Implements(ICIvyManager.class)
public class ShadowICIvyManager {

    @Implementation
    protected static boolean InitializeIvyCoreWithUPnP(String name) {
        StandInTv.get().record("ivy:init:" + name);
        return true;
    }

    @Implementation
    protected static boolean DeInitializeIvyCoreWithUPnP() {
        StandInTv.get().record("ivy:deinit");
        return true;
    }
}
