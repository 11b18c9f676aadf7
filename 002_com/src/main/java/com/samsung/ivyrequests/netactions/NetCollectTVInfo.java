/*
 * Collects the TV's current state in one fixed sequence: source list, device info, channel and
 * program lists, the TV's current channel and source, then the second-TV banner config. Each
 * result is written into static AppInfo fields or the player's view config for other code to read.
 * Any step after the source list that reports UPNP_CP_ERROR stops the sequence and returns that
 * error as the only list element. The source-list error is kept aside and decides the final
 * result. parseRequest does nothing.
 */
package com.samsung.ivyrequests.netactions;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.MWUtil;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ICViewConfig;
import com.sec.android.jni.met.ivy.IvyChannel;
import com.sec.android.jni.met.ivy.IvyMBRDeviceList;
import com.sec.android.jni.met.ivy.IvySource;
import com.sec.android.jni.met.ivy.ViewMode;

import java.util.ArrayList;
import java.util.Vector;

public class NetCollectTVInfo extends NetHandler {

	public NetCollectTVInfo(IIvyCoreManager pIvyCoreManager,
			ICIvyObjectFactoryInterface pIvyFactory) {
		super(pIvyCoreManager, pIvyFactory);
		// Settings inherited from NetHandler, applied to every request this handler runs.
		mTaskTimeOut = 280000;
		tryCount = 3;
	}

	@Override
	public ArrayList<Object> buildRequest(ArrayList<Object> requestParams)
			throws InterruptedException {

		Logger.d(CLASS_NAME, "buildRequest");

		ArrayList<Object> resultList = new ArrayList<Object>();

		// Load Source List
		ICIvyError iError = mIvyCoreManager.getSourceInfo()
				.requestSourceList();
		// Saved because iError is reused by every later step, and the end of the method reports
		// this first result.
		ICIvyError sourceListError = iError;
		// Only NOTOK_OtherMode stops here; a UPNP_CP_ERROR from the source list lets the later
		// steps run and is returned at the end.
		if (iError.GetErrorCode() == ICIvyError.IvyErrorCodes.NOTOK_OtherMode) {
			resultList.add(iError);
			return resultList;
		}

		// Load current device information
		iError = mIvyCoreManager.getMainTVInfo().getCurrentDeviceInfo();
		if (iError.GetErrorCode() == ICIvyError.IvyErrorCodes.UPNP_CP_ERROR) {
			resultList.add(iError);
			return resultList;
		}

		// Both device records are replaced only after the device-info call returns without
		// UPNP_CP_ERROR, and both start with no MBR info.
		AppInfo.mobileDevice = new AppInfo.DeviceInfo();
		AppInfo.mobileDevice.mMbrInfo = null;
		AppInfo.tvDevice = new AppInfo.DeviceInfo();
		AppInfo.tvDevice.mMbrInfo = null;

		iError = mIvyCoreManager.getChannelInfo().requestChannelList();
		if (iError.GetErrorCode() == ICIvyError.IvyErrorCodes.UPNP_CP_ERROR) {
			resultList.add(iError);
			return resultList;
		}

		// LOAD Program List
		iError = mIvyCoreManager.getChannelInfo().requestProgramList();
		if (iError.GetErrorCode() == ICIvyError.IvyErrorCodes.UPNP_CP_ERROR) {
			resultList.add(iError);
			return resultList;
		}

		// Get current TV channel
		AppInfo.tvCurChannel = new IvyChannel();
		iError = mIvyCoreManager.getChannelInfo().getTVChannel(
				AppInfo.tvCurChannel);

		if (iError.GetErrorCode() == ICIvyError.IvyErrorCodes.UPNP_CP_ERROR) {
			resultList.add(iError);
			return resultList;
		}

		// Get current TV source
		AppInfo.tvCurSource = new IvySource();
		iError = mIvyCoreManager.getSourceInfo().getTVSource(
				AppInfo.tvCurSource);

		if (iError.GetErrorCode() == ICIvyError.IvyErrorCodes.UPNP_CP_ERROR) {
			resultList.add(iError);
			return resultList;
		}

		ICViewConfig mvc = new ICViewConfig();
		iError = mIvyCoreManager.getSecondTVInfo().getBannerInfo(mvc);

		// Before returning, the view config is stored as no-view so the player does not keep an
		// old config.
		if (iError.GetErrorCode() == ICIvyError.IvyErrorCodes.UPNP_CP_ERROR) {
			mvc.SetViewMode(ViewMode.VIEWMODE_NO_VIEW);
			mIvyCoreManager.getPlayerInfo().setCurrentViewConfig(mvc);
			resultList.add(iError);
			return resultList;
		}

		// Banner success makes the mobile side follow the channel, source and title in the view
		// config; any other non-UPNP error sets no-view and copies the TV's channel and source
		// with an empty title.
		if (iError.GetErrorCode() == ICIvyError.IvyErrorCodes.SUCCESS_NOERROR) {
			mIvyCoreManager.getPlayerInfo().setCurrentViewConfig(mvc);

			AppInfo.mobileCurSource = mvc.GetSourcePtr();
			AppInfo.mobileCurChannel = mvc.GetChannelPtr();
			AppInfo.mobileCurProgram = mvc.GetProgramTitle();
		} else {
			mvc.SetViewMode(ViewMode.VIEWMODE_NO_VIEW);
			mIvyCoreManager.getPlayerInfo().setCurrentViewConfig(mvc);

			AppInfo.mobileCurChannel = AppInfo.tvCurChannel;
			AppInfo.mobileCurSource = AppInfo.tvCurSource;
			AppInfo.mobileCurProgram = "";
		}

		// Without second-TV or external-source view support, the mobile side always mirrors the
		// TV, which overrides the choice above, though the title still comes from mvc.
		if (!(AppInfo.isSupportSecondTVView || AppInfo.isSupportExtSourceView)) {
			AppInfo.mobileCurChannel = AppInfo.tvCurChannel;
			AppInfo.mobileCurSource = AppInfo.tvCurSource;
			AppInfo.mobileCurProgram = mvc.GetProgramTitle();
		}

		// The final result depends on the source list request
		iError = sourceListError;

		// The MBR device list is requested and matched against the sources only when the source
		// list loaded without error.
		if (iError.GetErrorCode() == ICIvyError.IvyErrorCodes.SUCCESS_NOERROR) {
			Vector<IvySource> sourceList = mIvyCoreManager.getSourceInfo()
					.getSourceVector();
			mIvyCoreManager.getMbrInfo().requestMBRDeviceList();
			Vector<IvyMBRDeviceList> mbrList = mIvyCoreManager.getMbrInfo()
					.getMBRDeviceListVector();

			MWUtil.defineMBRDeviceList(mbrList, sourceList);
		}

		// Only a source-list UPNP_CP_ERROR is reported; any other source-list error, such as a
		// failed load, yields a new SUCCESS_NOERROR object, and then the MBR step above is
		// skipped.
		if (iError.GetErrorCode() == ICIvyError.IvyErrorCodes.UPNP_CP_ERROR) {
			resultList.add(iError);
		} else {
			ICIvyError fakeIvyError = new ICIvyError();
			fakeIvyError
					.SetErrorCode(ICIvyError.IvyErrorCodes.SUCCESS_NOERROR);
			resultList.add(fakeIvyError);
		}

		return resultList;
	}

	@Override
	public void parseRequest(ArrayList<Object> requestParams) {
	}
}
