/*
 * Collects device, channel, program and current-view data from the core and writes the results to
 * shared AppInfo fields for other requests to read. buildRequest runs the core calls in a fixed
 * order and stops at the first UPNP_CP_ERROR, returning a list that holds only that error. Other
 * error codes do not stop the sequence. The mobile channel comes from the second view's banner
 * when that view is supported and the banner call succeeds; otherwise it is the TV channel object
 * itself.
 */
package com.samsung.ivyrequests.netactions;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.AppInfo.DeviceInfo;
import com.samsung.smartview.util.Logger;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ICIvyError.IvyErrorCodes;
import com.sec.android.jni.met.ivy.ICViewConfig;
import com.sec.android.jni.met.ivy.IvyChannel;
import com.sec.android.jni.met.ivy.ViewMode;

import java.util.ArrayList;

public class NetCollectAVInfo extends NetHandler{

	public NetCollectAVInfo(IIvyCoreManager ivyCoreManager,
			ICIvyObjectFactoryInterface ivyObjectFactoryInterface) {
		super(ivyCoreManager, ivyObjectFactoryInterface);
		// Overrides the inherited timeout and retry count for this longer collection.
		mTaskTimeOut = 210000;
		tryCount = 3;

	}

	/**
	 * Empty: everything this request produces is either written to AppInfo or returned by
	 * buildRequest.
	 */
	@Override
	public void parseRequest(ArrayList<Object> params) {
		
		
	}
	
	public ArrayList<Object> buildRequest(ArrayList<Object> params)throws InterruptedException 
	{
		Logger.d(CLASS_NAME, "buildRequest");
		ArrayList<Object> resultList = new ArrayList<Object>();
		ICIvyError icIvyErrorCurrent = mIvyCoreManager.getMainTVInfo().getCurrentDeviceInfo();
		// Only UPNP_CP_ERROR aborts; any other code, failure or not, lets collection continue.
		if(icIvyErrorCurrent.GetErrorCode() == IvyErrorCodes.UPNP_CP_ERROR){
			resultList.add(icIvyErrorCurrent);
			return resultList;
		}
		
		// Replaced only after the first call passes, so an early abort keeps the previous device
		// records.
		AppInfo.mobileDevice = new DeviceInfo();
		AppInfo.tvDevice = new DeviceInfo();
				
		icIvyErrorCurrent = mIvyCoreManager.getChannelInfo().requestChannelList();
		if(icIvyErrorCurrent.GetErrorCode() == IvyErrorCodes.UPNP_CP_ERROR){
			resultList.add(icIvyErrorCurrent);
			return resultList;
		}
		
		icIvyErrorCurrent = mIvyCoreManager.getChannelInfo().requestProgramList();		
		if(icIvyErrorCurrent.GetErrorCode() == IvyErrorCodes.UPNP_CP_ERROR){
			resultList.add(icIvyErrorCurrent);
			return resultList;
		}
		
		// Stored in AppInfo before the call, so an abort below still leaves this new, possibly
		// unfilled object there.
		AppInfo.tvCurChannel = new IvyChannel();
		icIvyErrorCurrent = mIvyCoreManager.getChannelInfo().getTVChannel(AppInfo.tvCurChannel);
		if(icIvyErrorCurrent.GetErrorCode() == IvyErrorCodes.UPNP_CP_ERROR){
			resultList.add(icIvyErrorCurrent);
			return resultList;
		}
		
		// Take the mobile channel from the second view's banner info when available
		if (AppInfo.isSupportSecondTVView)
		{
			ICViewConfig icViewConfig = new ICViewConfig();
			icIvyErrorCurrent = mIvyCoreManager.getSecondTVInfo().getBannerInfo(icViewConfig);
			
			if(icIvyErrorCurrent.GetErrorCode() == IvyErrorCodes.UPNP_CP_ERROR){				
				// On abort the stored view config is reset to no view, while mobileCurChannel
				// keeps its old value.
				icViewConfig.SetViewMode(ViewMode.VIEWMODE_NO_VIEW);
				mIvyCoreManager.getPlayerInfo().setCurrentViewConfig(icViewConfig);
				resultList.add(icIvyErrorCurrent);
				return resultList;
			}
	
			if(icIvyErrorCurrent.GetErrorCode() == IvyErrorCodes.SUCCESS_NOERROR){
				mIvyCoreManager.getPlayerInfo().setCurrentViewConfig(icViewConfig);
				AppInfo.mobileCurChannel = icViewConfig.GetChannelPtr();
				AppInfo.mobileCurProgram = icViewConfig.GetProgramTitle();
			}else{
				// Any other non-success code also means no view, but the mobile channel falls back
				// to the TV channel with an empty program title.
				icViewConfig.SetViewMode(ViewMode.VIEWMODE_NO_VIEW);
				mIvyCoreManager.getPlayerInfo().setCurrentViewConfig(icViewConfig);
				AppInfo.mobileCurChannel = AppInfo.tvCurChannel;
				AppInfo.mobileCurProgram = "";
			}
		} else {
			mIvyCoreManager.getPlayerInfo().setCurrentViewConfig(new ICViewConfig());
			// Assigns the same IvyChannel reference, so mobile and TV share one object until one
			// is replaced.
			AppInfo.mobileCurChannel = AppInfo.tvCurChannel;
			AppInfo.mobileCurProgram = "";
		}
		
		// Reaching this point always reports success, even when an earlier call returned a
		// non-UPNP error.
		ICIvyError error = new ICIvyError();
		error.SetErrorCode(IvyErrorCodes.SUCCESS_NOERROR);
		resultList.add(error);
		
		return resultList;
	}

}
