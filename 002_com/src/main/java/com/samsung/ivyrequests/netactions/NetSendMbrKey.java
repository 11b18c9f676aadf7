/*
 * Sends an MBR IR key to a device through the core manager's MBR info. buildRequest takes the
 * device list and key from the request list, logs them, makes the call and returns the resulting
 * error object, which parseRequest then reads its error code from.
 */
package com.samsung.ivyrequests.netactions;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.smartview.util.Logger;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.IvyMBRDeviceList;
import com.sec.android.jni.met.ivy.MBRIRKey;

import java.util.ArrayList;

public class NetSendMbrKey extends NetHandler {

	public NetSendMbrKey(IIvyCoreManager ivyCoreManager, ICIvyObjectFactoryInterface ivyObjectFactoryInterface) {
		super(ivyCoreManager, ivyObjectFactoryInterface);
	}

	@Override
	public ArrayList<Object> buildRequest(ArrayList<Object> requestObjects) throws InterruptedException {
		Logger.d(CLASS_NAME, "buildRequest");
		ArrayList<Object> results = new ArrayList<Object>();
		// Index 0 must hold an IvyMBRDeviceList and index 1 an MBRIRKey; a shorter list throws
		// IndexOutOfBoundsException and a wrong type throws ClassCastException.
		IvyMBRDeviceList mbrDeviceList = (IvyMBRDeviceList) requestObjects
				.get(0);
		MBRIRKey mbrKey = (MBRIRKey) requestObjects.get(1);
		Logger.d(CLASS_NAME, "buildRequest", "MBRDeviceType : " + mbrDeviceList.deviceType);
		Logger.d(CLASS_NAME, "buildRequest", "ActivityIndex : " + mbrDeviceList.GetActivityIndex());
		Logger.d(CLASS_NAME, "buildRequest", "MBRIRKey : " + mbrKey);
		ICIvyError mError = mIvyCoreManager.getMbrInfo().sendMbrKey(mbrDeviceList, mbrKey);
		// The error is the only element returned, matching the index 0 that parseRequest reads.
		results.add(mError);
		return results;
	}
	
	@Override
	public void parseRequest(ArrayList<Object> params) {
		Logger.d(CLASS_NAME, "parseRequest");
		// Expects the ICIvyError produced by buildRequest at index 0.
		ICIvyError mError = (ICIvyError) params.get(0);
		ICIvyError.IvyErrorCodes mErrorCodes = mError.GetErrorCode();
		switch (mErrorCodes) {
		default:
			return;
		}
	}
}
