/*
 * Loads the app's native libraries once, in a static initializer that runs when the class is first
 * initialized. Each of the five base libraries is tried on its own, so one that fails to link is
 * logged and the rest still load. Then a player library is chosen from trust-zone support, a
 * comparison of the device manufacture date, DPlayer support and SDK level. The outcome is stored
 * in AppInfo.bDPlayerLoaded for other code to read.
 */
package com.samsung.application;

import android.os.Build;

import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.DateUtil;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.PropertyCheckUtil;

public final class LibraryLoader {
    public static final String CLASS_NAME = LibraryLoader.class.getSimpleName();
    
    protected static final String DPLAYER_LIBRARY = "DPlayer";

    protected static final String FFMPEG_LIBRARY = "ffmpeg";
    protected static final String UPNP_LIBRARY = "UPnP";
    protected static final String CSP_LIBRARY = "CSP";

    protected static final String TMI_STAGEFRIGHT_JNI_LIBRARY = "TMI_stagefright_jni";
    protected static final String TMI_STAGEFRIGHT_JNI_HONEYCOMB_LIBRARY = "TMI_stagefright_jni_honeycomb";
    protected static final String TMI_STAGEFRIGHT_JNI_12_LIBRARY = "TMI_stagefright_jni_12";

    protected static final String REMOTEAPI_LIBRARY = "RemoteApi";
    protected static final String JNI_METMW_LIBRARY = "JNI_MetMW";

    static {

        try {
            System.loadLibrary(CSP_LIBRARY);
        } catch (UnsatisfiedLinkError e) {
            Logger.e("JNI", CSP_LIBRARY + " loadLibrary Fail", e);
        }

        try {
            System.loadLibrary(UPNP_LIBRARY);
        } catch (UnsatisfiedLinkError e) {
            Logger.e("JNI", UPNP_LIBRARY + " loadLibrary Fail", e);
        }

        try {
            System.loadLibrary(FFMPEG_LIBRARY);
        } catch (UnsatisfiedLinkError e) {
            Logger.e("JNI", FFMPEG_LIBRARY + " loadLibrary Fail", e);
        }

        try {
            System.loadLibrary(REMOTEAPI_LIBRARY);
        } catch (UnsatisfiedLinkError e) {
            Logger.e("JNI", REMOTEAPI_LIBRARY + " loadLibrary Fail", e);
        }

        try {
            System.loadLibrary(JNI_METMW_LIBRARY);
        } catch (UnsatisfiedLinkError e) {
            Logger.e("JNI", JNI_METMW_LIBRARY + " loadLibrary Fail", e);
        }
        
		// The whole player choice sits in one try that catches Throwable, so a failing property
		// lookup or a failed second library leaves bDPlayerLoaded false.
		try {
			// Reset first so that every path not ending in a successful load leaves the flag
			// false.
			AppInfo.bDPlayerLoaded = false;
			AppInfo.bSupportTrustZone = PropertyCheckUtil.isSupportTrustZone();

			if (AppInfo.bSupportTrustZone) {
				System.loadLibrary(DPLAYER_LIBRARY);
				AppInfo.bDPlayerLoaded = true;
			} else {
				int sdk_Version = Build.VERSION.SDK_INT;

				String temp = PropertyCheckUtil.getDeviceManufactureDate();
				int nCompare = DateUtil.getCompareDate(temp);

				// When the date comparison returns 1, no player library is tried at all.
				if (1 == nCompare) {
					AppInfo.bDPlayerLoaded = false;
				} else {
					AppInfo.bSupportDPlayer = PropertyCheckUtil
							.isSupportDPlayer();

					// Example: SDK 14 or higher, or reported DPlayer support, loads DPlayer. SDK
					// 11 without support loads the stagefright JNI plus its honeycomb variant. Any
					// other level below 14, such as 12, loads the _12 variant.
					if (AppInfo.bSupportDPlayer || 14 <= sdk_Version) {
						System.loadLibrary(DPLAYER_LIBRARY);
					} else {
						System.loadLibrary(TMI_STAGEFRIGHT_JNI_LIBRARY);
						if (sdk_Version == 11) {
							System.loadLibrary(TMI_STAGEFRIGHT_JNI_HONEYCOMB_LIBRARY);
						} else {
							System.loadLibrary(TMI_STAGEFRIGHT_JNI_12_LIBRARY);
						}
					}
					AppInfo.bDPlayerLoaded = true;
				}
			}
		} catch (Throwable e) {
			Logger.e("JNI", "Player loadLibrary Fail", e);
			AppInfo.bDPlayerLoaded = false;
		}
    }
    
    /**
     * The body only logs. Its effect is to force class initialization, so the static block runs on
     * the first call and never again.
     */
    public static void load() {
        Logger.i(CLASS_NAME, "Load libraries.");
    }
}
