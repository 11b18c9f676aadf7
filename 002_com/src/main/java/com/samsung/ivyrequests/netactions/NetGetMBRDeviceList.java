/*
 * Fetches the MBR device list in two steps: buildRequest asks the core manager's MBR info to
 * request the list and returns a one-element list holding the resulting error, and parseRequest
 * reads that error back from index 0. Only on SUCCESS_NOERROR does it read the stored source and
 * MBR device vectors and append a Boolean after the error; any other code leaves the list
 * unchanged.
 */
package com.samsung.ivyrequests.netactions;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.MWUtil;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.IvyMBRDeviceList;
import com.sec.android.jni.met.ivy.IvySource;

import java.util.ArrayList;
import java.util.List;

public class NetGetMBRDeviceList extends NetHandler
{
	public NetGetMBRDeviceList(IIvyCoreManager ivyCoreManager, ICIvyObjectFactoryInterface ivyObjectFactoryInterface)
	{
		super(ivyCoreManager, ivyObjectFactoryInterface);
		// Turns on an inherited flag for this handler only.
		ignoreNetworkErrorDialog = true;
	}

	@Override
	public ArrayList<Object> buildRequest(ArrayList<Object> prevResults) throws InterruptedException
	{
		Logger.d(CLASS_NAME, "buildRequest");

		ICIvyError mError = mIvyCoreManager.getMbrInfo().requestMBRDeviceList();

		ArrayList<Object> resultList = new ArrayList<Object>();
		resultList.add(mError);

		return resultList;
	}

	@Override
	public void parseRequest(ArrayList<Object> objs)
	{
		Logger.d(CLASS_NAME, "parseRequest");
		// Relies on the layout from buildRequest, with the error as element 0.
		ICIvyError mError = (ICIvyError) objs.get(0);
		final ICIvyError.IvyErrorCodes mErrorCodes = mError.GetErrorCode();

		switch (mErrorCodes)
		{
		case SUCCESS_NOERROR:

			List<IvySource> sourceList = mIvyCoreManager.getSourceInfo().getSourceVector();
			List<IvyMBRDeviceList> mbrList = mIvyCoreManager.getMbrInfo().getMBRDeviceListVector();

			// Appends whether the MBR device list changed against the current sources
			boolean isChanged = MWUtil.defineMBRDeviceList(mbrList, sourceList);
			objs.add(isChanged);
			break;

		default:
			break;
		}

	}

}
