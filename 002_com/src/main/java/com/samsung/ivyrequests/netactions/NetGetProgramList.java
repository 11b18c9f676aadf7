/*
 * Fetches every program of a given channel and tells the user when that fails. buildRequest takes
 * an IvyChannel from index 0 of its input and asks it for all programs. It returns the error at
 * index 0 and the filled program vector at index 1. parseRequest reads that error back from index
 * 0 and chooses a popup from its code.
 */
package com.samsung.ivyrequests.netactions;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.Logger;
import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICChannel;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.IvyChannel;
import com.sec.android.jni.met.ivy.IvyProgram;
import com.sec.smartview.tz.R;

import java.util.ArrayList;
import java.util.Vector;

public class NetGetProgramList extends NetHandler
{
	public NetGetProgramList(IIvyCoreManager ivyCoreManager, ICIvyObjectFactoryInterface ivyObjectFactoryInterface)
	{
		super(ivyCoreManager, ivyObjectFactoryInterface);
	}

	@Override
	public ArrayList<Object> buildRequest(ArrayList<Object> data) throws InterruptedException
	{
		Logger.d(CLASS_NAME, "buildRequest");
		ArrayList<Object> outData = new ArrayList<Object>();
		IvyChannel ivyChannel = (IvyChannel) data.get(0);
		ICIvyError ivyError = new ICIvyError();
		// The call is marked SYNC, unlike an asynchronous request type.
		ICCallType icCallType = new ICCallType(ICCallType.ECallType.SYNC);

		// The property vector is passed in empty.
		Vector<ICChannel.Property> listProperties = new Vector<ICChannel.Property>();
		Vector<IvyProgram> listProgram = new Vector<IvyProgram>();

		ivyChannel.GetAllPrograms(listProperties, listProgram, ivyError, icCallType);
		// The error must go first, because parseRequest casts index 0 to ICIvyError.
		outData.add(ivyError);
		outData.add(listProgram);
		return outData;
	}

	@Override
	public void parseRequest(ArrayList<Object> data)
	{
		ICIvyError ivyError = (ICIvyError) data.get(0);

		Logger.d(CLASS_NAME, "parseRequest", ivyError.GetErrorCode().toString());
		switch (ivyError.GetErrorCode())
		{
		case SUCCESS_NOERROR:
			break;
		// The message depends on the device type: a TV gets the TV-specific text, and any other
		// type gets the connected-device text.
		case NOTOK_SetTimeFirst:
			showDefaultPopup(AppInfo.DeviceType.TYPE_TV == AppInfo.deviceType ? R.string.COM_SET_CURRENT_TIME_DATE_IN_THE_TV_FIRST : R.string.COM_SET_IN_THE_CONNECTED_DEVICE_FIRST);
			break;
		// Any code other than the two handled above shows the generic unknown-error popup.
		default:
			showDefaultPopup(R.string.COM_SID_AN_UNKNOWN_ERROR_HAS_OCCURRED);
			break;
		}
	}
}
