/*
 * Process-wide static state: capability flags, device type, content mode, current channels and
 * sources for the mobile and TV sides, and known devices. Only defaults are set here. Other code
 * writes the fields, and readers such as ActionBarUtil pick them up at the time of use.
 */
package com.samsung.smartview.util;

import android.view.SurfaceHolder;

import com.sec.android.app.qwertyremocon.rccore.TVINFO;
import com.sec.android.jni.met.ivy.IvyChannel;
import com.sec.android.jni.met.ivy.IvyMBRDeviceList;
import com.sec.android.jni.met.ivy.IvySource;

import java.util.List;
import java.util.Vector;

public final class AppInfo {
    public final static boolean TIGGER_SAVE_FILE = false;

    public static final int CONTROLLER_TIME_OUT = 5000;

    public static String sLastCategory;

    public enum DeviceType {
        TYPE_TV, TYPE_BD_P, TYPE_BD_HTS, TYPE_BD_PVR, TYPE_STB
    }

    /**
     * Volatile, so a write from one thread is seen by reads on another. The plain boolean fields
     * below carry no such guarantee.
     */
    public static volatile boolean isSupportRecording = false;
    public static volatile boolean isSupportTigger = false;
    public static volatile boolean isSupportSecondTVView = false;
    public static volatile boolean isSupportCloneView = false;
    public static volatile boolean isSupportExtSourceView = false;
    public static volatile boolean isSupportAudioSettings = false;
    public static volatile boolean isSupportIvyCore = false;
    public static boolean bChangeChannelPopup = false;
    public static volatile SurfaceHolder mSurfaceHolder;
    /**
     * Vector synchronizes each single call, but a check followed by an add still needs outside
     * locking. The field itself is volatile and may be replaced.
     */
    public static volatile Vector<String> availableFeatures = new Vector<String>();
   
    public final static int CLONE_MODE = 1;
    public final static int ADOFF_MODE = 2;
    public final static int FORCE_MODE = 3;
    public final static int FORCE_MODE_NORMAL = 4;
    public final static int SOURCE_MODE = 5;

    public static int nRet = -1;

    public static enum MainContentMode {
        DUAL_VIEW_MODE, REMOTE_MODE, OTHER_MODE
    }

    public static boolean bSupportDPlayer;
    public static boolean bDPlayerLoaded;
    public static boolean bSupportIRDevice;
    public static boolean bSupportTrustZone;

    /* DeviceInfo */
    public static class DeviceInfo {
        public IvySource mSourceInfo;
        public IvyMBRDeviceList mMbrInfo;

        public DeviceInfo() {
            mSourceInfo = new IvySource();
            mMbrInfo = new IvyMBRDeviceList();
        }

        /**
         * Two DeviceInfo objects are equal when MWUtil finds both the source and the MBR device
         * list the same; any other type gives false.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof AppInfo.DeviceInfo) {
                AppInfo.DeviceInfo src = (AppInfo.DeviceInfo) o;
                return (MWUtil.isSameSource(this, src) && MWUtil.isSameMbrSource(mMbrInfo, src.mMbrInfo));
            }
            return false;
        }

    }

    public static IvyChannel mobileCurChannel;
    public static IvySource mobileCurSource;
    public static String mobileCurProgram = "";
    public static IvyChannel tvCurChannel;
    public static IvySource tvCurSource;

    public static boolean isFromTigger = false;
    public static boolean isFullScreenMode = false;

    public static DeviceType deviceType;

    public static int deviceYear;

    public static String tvIpAddress;

    public static boolean connectAutomatically = false;

    /**
     * Both default devices are built at class load with fresh Ivy objects, so they are non-null
     * before any connection.
     */
    public static DeviceInfo mobileDevice = new DeviceInfo();
    public static DeviceInfo tvDevice = new DeviceInfo();
    public static List<DeviceInfo> mDeviceList = new Vector<DeviceInfo>();

    public static TVINFO selectedTVINFO = null;
    public static MainContentMode mMainContentMode;
    public static boolean isCheckUHDDeviceNeeded = false;
    
    /**
     * True only when deviceYear is exactly 1; the default of 0 gives false.
     */
    public static boolean is2011ModelYear() {
        if (AppInfo.deviceYear == 1) {
            return true;
        }
        return false;
    }

}
