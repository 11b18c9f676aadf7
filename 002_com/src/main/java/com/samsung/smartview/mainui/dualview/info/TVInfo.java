/*
 * Wraps three native interfaces supplied at construction, so each operation is one synchronous
 * call that reports its outcome in the ICIvyError it fills in. getCurrentDeviceInfo writes into
 * the single ICDeviceInfo this object holds, and getDeviceInfo returns that same object, so
 * callers see data from the latest refresh. An exception from any call is logged and replaced by
 * MWUtil.errorReturn() instead of propagating.
 */
package com.samsung.smartview.mainui.dualview.info;

import com.samsung.application.jniwrappers.ivycore.ICChannelListInterface;
import com.samsung.application.jniwrappers.ivycore.ICDeviceListInterface;
import com.samsung.application.jniwrappers.ivycore.ICViewControlInterface;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.MWUtil;
import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICChannel;
import com.sec.android.jni.met.ivy.ICDeviceInfo;
import com.sec.android.jni.met.ivy.ICIvyError;

public final class TVInfo implements ITVInfo {

	private static final String CLASS_NAME = ITVInfo.class.getSimpleName();
	/**
	 * Created once and filled in place by getCurrentDeviceInfo; before the first refresh it holds
	 * only what a newly constructed ICDeviceInfo holds.
	 */
	private ICDeviceInfo mIcDeviceInfo = new ICDeviceInfo();
	private final ICDeviceListInterface mICDeviceList;
	private final ICChannelListInterface mICChannelList;
	private final ICViewControlInterface mICViewControl;

	public TVInfo(ICDeviceListInterface aICDeviceList,
				 ICChannelListInterface aICChannelList,
				 ICViewControlInterface aICViewControl) {
		this.mICDeviceList = aICDeviceList;
		this.mICChannelList = aICChannelList;
		this.mICViewControl = aICViewControl;
	}

	@Override
	public ICDeviceInfo getDeviceInfo() {
		return mIcDeviceInfo;
	}

	@Override
	public ICIvyError getCurrentDeviceInfo() {
		Logger.v(CLASS_NAME, "getCurrentDeviceInfo");
		ICIvyError e;
		try {
			e = new ICIvyError();
			ICCallType icCallType = new ICCallType(ICCallType.ECallType.SYNC);
			mICDeviceList.getCurrentDeviceInformation(mIcDeviceInfo, e, icCallType);

		} catch (Exception e1) {
			Logger.e(CLASS_NAME, e1.getMessage());
			e = MWUtil.errorReturn();
		}
		return e;
	}

	@Override
	public ICIvyError setAntennaMode(ICChannel.AntennaMode mAntennaMode) {
		Logger.v(CLASS_NAME, "setAntennaMode", "AntennaMode: " + mAntennaMode);
		ICIvyError e;
		try {
			e = new ICIvyError();
			ICCallType icCallType = new ICCallType(ICCallType.ECallType.SYNC);
			mICChannelList.setAntennaMode(mAntennaMode, e, icCallType);

		} catch (Exception e1) {
			Logger.e(CLASS_NAME, e1.getMessage());
			e = MWUtil.errorReturn();
		}
		return e;
	}

	@Override
	public ICIvyError enforceAKE() {
		Logger.v(CLASS_NAME, "enforceAKE");
		ICIvyError e;
		try {
			e = new ICIvyError();
			ICCallType icCallType = new ICCallType(ICCallType.ECallType.SYNC);
			mICViewControl.enforceAKE(e, icCallType);

		} catch (Exception e1) {
			Logger.e(CLASS_NAME, e1.getMessage());
			e = MWUtil.errorReturn();
		}
		return e;
	}
}
