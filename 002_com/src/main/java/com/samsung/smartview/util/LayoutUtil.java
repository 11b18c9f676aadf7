/*
 * Chooses a layout resource id and a LayoutPanel value from the static state held in AppInfo:
 * deviceType, isSupportIvyCore, isSupportCloneView, tvDevice and the model year check.
 * getLayoutPanel and getLayoutResId walk the same decision tree, one returning an enum and the
 * other a resource id, so a change to one branch usually needs the matching change in the other.
 * getLayoutViewResId makes a separate, flatter choice keyed only on deviceType. No method keeps
 * state, so each reads whatever AppInfo holds when it is called, and AppInfo must be filled in
 * first.
 */
package com.samsung.smartview.util;

import static com.samsung.smartview.util.AppInfo.DeviceType.*;
import static com.samsung.smartview.util.LayoutUtil.LayoutPanel.*;

import com.sec.android.jni.met.ivy.ICMBRDeviceList;
import com.sec.smartview.tz.R;

public class LayoutUtil {

	private final static int RC_TV = R.layout.remote_control_fragment_tv;
	private final static int RC_STB = R.layout.remote_control_fragment_stb;
	private final static int RC_HTS = R.layout.remote_control_fragment_hts;
	private final static int RC_BD = R.layout.remote_control_fragment_bdpvr;
	private final static int RC_TV_NO_IVY = R.layout.remote_control_fragment_tv_no_ivy;
	private final static int RC_DIRECT_BD_PVR_NO_CH_LIST = R.layout.rc_direct_bd_pvr_nochlist;
	private final static int RC_DIRECT_BD_PVR_2012 = R.layout.rc_direct_bd_pvr;
	private final static int RC_DIRECT_BD_P = R.layout.rc_direct_bd_p;
	private final static int RC_DIRECT_BD_HTS = R.layout.rc_direct_bd_hts;
	private final static int RC_DIRECT_STB = R.layout.rc_direct_stb;
	private final static int RC_UNSUPPORTED_2011 =  R.layout.remote_control_fragment_unsupported_type_2011;
	
	private final static int RC_UNSUPPORTED = R.layout.remote_control_fragment_unsupported_type;
	private final static int DV_DIRECT_BD_PVR = R.layout.dv_direct_bdpvr;
	private final static int DV_DIRECT_BD_P = R.layout.dv_direct_bdp;
	private final static int DV_DIRECT_BD_HTS = R.layout.dv_direct_hts;
	/**
	 * Points at the same layout as DV_DIRECT_BD_PVR, so TYPE_STB and TYPE_BD_PVR get the same view
	 * in getLayoutViewResId.
	 */
	private final static int DV_DIRECT_BD_STB = R.layout.dv_direct_bdpvr;
	
	/**
	 * Private so the class is only used through its static methods.
	 */
	private LayoutUtil() {

	}
	
	/**
	 * Result type of getLayoutPanel; the RC_DIRECT_* values only come from non-TV device types,
	 * while RC_BDP_PANEL can come from either branch.
	 */
	public static enum LayoutPanel {
        RC_TV_PANEL,
        RC_BDP_PANEL,
        RC_STB_PANEL,
        RC_HTS_PANEL,
        RC_DIRECT_BD_PVR_PANEL,
        RC_DIRECT_BD_P_PANEL,
        RC_DIRECT_BD_HTS_PANEL
    }	
	
	public static LayoutPanel getLayoutPanel() {
		
		LayoutPanel layoutPaenl;

		// For a TV with Ivy core support, a TV source gives RC_TV_PANEL and otherwise the
		// connected device type in tvDevice.mMbrInfo decides; AppInfo.tvDevice must be non-null on
		// that path because its mSourceInfo is read.
		if (AppInfo.deviceType == TYPE_TV) {
			if (AppInfo.isSupportIvyCore) {
				if (MWUtil.isTVSource(AppInfo.tvDevice.mSourceInfo)) {
					layoutPaenl = RC_TV_PANEL;
				} else {
					if (AppInfo.tvDevice.mMbrInfo != null) {
				        								
						// Example: a non-TV source whose mMbrInfo.deviceType is HTS gives
						// RC_HTS_PANEL, while any type not listed falls back to RC_TV_PANEL.
						switch (AppInfo.tvDevice.mMbrInfo.deviceType) {
						case STB:
							layoutPaenl = RC_STB_PANEL;
							break;
						case BD:
							layoutPaenl = RC_BDP_PANEL;
							break;
						case HTS:
							layoutPaenl = RC_HTS_PANEL;
							break;
						default:
							layoutPaenl = RC_TV_PANEL;
						     break;
						}
					} else {
						layoutPaenl = RC_TV_PANEL;
					}
				}
			} else {
				layoutPaenl = RC_TV_PANEL;
			}
		} else {
			
			// Non-TV devices map by type alone; any other type, TYPE_STB included, lands on
			// RC_BDP_PANEL here, whereas getLayoutResId gives TYPE_STB its own layout.
			if (AppInfo.deviceType == TYPE_BD_PVR) {
				layoutPaenl = RC_DIRECT_BD_PVR_PANEL;
			} else if (AppInfo.deviceType == TYPE_BD_P) {
				layoutPaenl = RC_DIRECT_BD_P_PANEL;
			} else if (AppInfo.deviceType == TYPE_BD_HTS) {
				layoutPaenl = RC_DIRECT_BD_HTS_PANEL;
			} else {
				layoutPaenl = RC_BDP_PANEL;
			}
		}		
		
		return layoutPaenl;
	}

	public static int getLayoutResId() {

		// Starts at RC_UNSUPPORTED_2011 so the unknown-device paths below only overwrite it for
		// non-2011 models; e.g. a 2011 TV with Ivy core, a non-TV source and no mMbrInfo keeps
		// RC_UNSUPPORTED_2011, while a later model gets RC_UNSUPPORTED.
		int layoutResId = RC_UNSUPPORTED_2011;

		if (AppInfo.deviceType == TYPE_TV) {
			if (AppInfo.isSupportIvyCore) {
				if (MWUtil.isTVSource(AppInfo.tvDevice.mSourceInfo)) {
					layoutResId = RC_TV;
				} else {
					if (AppInfo.tvDevice.mMbrInfo != null) {
				        								
						switch (AppInfo.tvDevice.mMbrInfo.deviceType) {
						case STB:
							layoutResId = RC_STB;
							break;
						case BD:
							layoutResId = RC_BD;
							break;
						case HTS:
							layoutResId = RC_HTS;
							break;
						default:
						     if (!AppInfo.is2011ModelYear()) {
						    	 layoutResId = RC_UNSUPPORTED;
						     }
						     break;
						}
					} else {
						if (!AppInfo.is2011ModelYear()) {
							layoutResId = RC_UNSUPPORTED;
						}
					}
				}
			} else {
				// Without Ivy core the source is never checked, so every such TV gets
				// RC_TV_NO_IVY.
				layoutResId = RC_TV_NO_IVY;
			}
		} else {
			
			if (AppInfo.deviceType == TYPE_BD_PVR) {
				// Both flags must be true for RC_DIRECT_BD_PVR_2012; if either is false,
				// RC_DIRECT_BD_PVR_NO_CH_LIST is used.
				if ((AppInfo.isSupportIvyCore) && (AppInfo.isSupportCloneView)){
					layoutResId = RC_DIRECT_BD_PVR_2012;
				}  else {
					layoutResId = RC_DIRECT_BD_PVR_NO_CH_LIST;
				}
				
			} else if (AppInfo.deviceType == TYPE_BD_P) {
				layoutResId = RC_DIRECT_BD_P;
			} else if (AppInfo.deviceType == TYPE_BD_HTS) {
				layoutResId = RC_DIRECT_BD_HTS;
			} else if (AppInfo.deviceType == TYPE_STB) {
				layoutResId = RC_DIRECT_STB;
			} else {
				// Any non-TV type not listed above gets RC_TV.
				layoutResId = RC_TV;
			}
		}
		
		return layoutResId;
	}
	
	public static int getLayoutViewResId() {
		
		int layoutViewResId;

		if (AppInfo.deviceType == TYPE_BD_PVR) {
			layoutViewResId = DV_DIRECT_BD_PVR;
		} else if (AppInfo.deviceType == TYPE_BD_P) {
			layoutViewResId = DV_DIRECT_BD_P;
		} else if (AppInfo.deviceType == TYPE_BD_HTS) {
			layoutViewResId = DV_DIRECT_BD_HTS;
		} else if (AppInfo.deviceType == TYPE_STB) {
			layoutViewResId = DV_DIRECT_BD_STB;
		} else {
			// Every type not listed above, TYPE_TV included, gets one of the RC_UNSUPPORTED
			// layouts rather than a DV_ layout, picked by model year.
			if (AppInfo.is2011ModelYear()) {
				layoutViewResId = RC_UNSUPPORTED_2011;
			} else {
				layoutViewResId = RC_UNSUPPORTED;
			}
		}
		
		return layoutViewResId;
	}
	
	
}
