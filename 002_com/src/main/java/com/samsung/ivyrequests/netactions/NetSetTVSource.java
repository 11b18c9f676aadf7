/*
 * Asks the TV to switch its input source and, on success, records the new source and its matching
 * device in shared AppInfo state. buildRequest sends the request and returns a list of the error
 * and then the source, in the order parseRequest reads them back.
 */
package com.samsung.ivyrequests.netactions;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.MWUtil;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.IvySource;

import java.util.ArrayList;

public class NetSetTVSource extends NetHandler{

	public NetSetTVSource(IIvyCoreManager ivyCoreManager, ICIvyObjectFactoryInterface ivyObjectFactoryInterface) {
		super(ivyCoreManager, ivyObjectFactoryInterface);
	}

	@Override
	public ArrayList<Object> buildRequest(ArrayList<Object> args) throws InterruptedException {
		Logger.d(CLASS_NAME, "buildRequest");
		
		// The first argument must be an IvySource, or the cast throws.
		IvySource mSource = (IvySource)args.get(0);
		ICIvyError mError = mIvyCoreManager.getSourceInfo().setTVSource(mSource);

		ArrayList<Object> result = new ArrayList<Object>();
		result.add(mError);
		result.add(mSource);
		return result;
	}

	@Override
	public void parseRequest(ArrayList<Object> output) {
		Logger.d(CLASS_NAME, "parseRequest");
		
		ICIvyError mError = (ICIvyError)output.get(0);
		ICIvyError.IvyErrorCodes mErrorCodes = mError.GetErrorCode();

		switch(mErrorCodes){
			case SUCCESS_NOERROR:
				AppInfo.tvCurSource = (IvySource) (output.get(1));
				
				// Pick the device matching the new source; an unknown source falls back to the TV device
				for (AppInfo.DeviceInfo deviceInfo : AppInfo.mDeviceList) {
					if (MWUtil.isSameSource(deviceInfo.mSourceInfo, AppInfo.tvCurSource)
							|| (MWUtil.isUnknownSource(AppInfo.tvCurSource) && MWUtil
									.isTVSource(deviceInfo.mSourceInfo))) {
						AppInfo.tvDevice = deviceInfo;
						// Stopping here keeps the first match in list order; with no match,
						// tvDevice keeps its previous value.
						break;
					}
				}
				break;
			// Any error code other than SUCCESS_NOERROR leaves AppInfo unchanged.
			default:
				break;
		}
	}
}
