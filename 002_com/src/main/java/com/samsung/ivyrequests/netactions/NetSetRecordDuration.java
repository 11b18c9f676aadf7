/*
 * Sends a synchronous request that sets a channel's record duration through the channel list from
 * the object factory, then turns the returned error code into a user popup. buildRequest passes an
 * error object into that call and returns it as the list's only element, which parseRequest reads
 * back from index 0.
 */
package com.samsung.ivyrequests.netactions;

import com.samsung.application.jniwrappers.ivycore.ICChannelListInterface;
import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.smartview.util.Logger;
import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.IvyChannel;
import com.sec.smartview.tz.R;

import java.util.ArrayList;

public class NetSetRecordDuration extends NetHandler {

	public NetSetRecordDuration(IIvyCoreManager ivyCoreManager, ICIvyObjectFactoryInterface ivyObjectFactoryInterface) {
		super(ivyCoreManager, ivyObjectFactoryInterface);
	}

	/**
	 * Sets the record duration of a channel.
	 * 
	 * @param paramArrayList
	 *            :param parameters:
	 *            [0]channelToRecord,[1]String Duration
	 * 
	 * @returns Error
	 */
	@Override
	public ArrayList<Object> buildRequest(ArrayList<Object> paramArrayList) throws InterruptedException {
		Logger.d(CLASS_NAME, "buildRequest");
		ArrayList<Object> buildRequestArrayList = new ArrayList<Object>();

		// Both parameters are cast without checks, so a list shorter than two or holding other
		// types throws here.
		IvyChannel channel = ((IvyChannel) paramArrayList.get(0));
		String duration = ((String) paramArrayList.get(1));
		ICIvyError error = new ICIvyError();
		ICCallType callType = new ICCallType(ICCallType.ECallType.SYNC);

		ICChannelListInterface channelList_CH = mIvyObjectFactory.getChannelList();
		channelList_CH.setRecordDuration(channel, duration, error, callType);
		// The error is added only after the call, so the list carries whatever the channel list
		// wrote into it.
		buildRequestArrayList.add(error);
		return buildRequestArrayList;
	}

	/**
	 * Shows a popup for any error returned by the request.
	 * 
	 * @param paramArrayList
	 *            : [0] error
	 */
	@Override
	public void parseRequest(ArrayList<Object> paramArrayList) {

		ICIvyError error = ((ICIvyError) paramArrayList.get(0));
		Logger.d(CLASS_NAME, "parseRequest", error.GetErrorCode().toString());

		// Success shows nothing, invalid arguments get the duration-limit message, three codes
		// share the service-unavailable message, and any other code gets the unknown-error popup.
		switch (error.GetErrorCode()) {
		case SUCCESS_NOERROR:
			break;
		case NOTOK_InvalidArgs:
			showDefaultPopup(R.string.COM_CANNOT_SET_RECORDING_LONGER_THAN_6_HOURS);
			break;
		case NOTOK_NotRecording:
		case NOTOK_NotSupport:
		case NOTOK_OtherMode:
			showDefaultPopup(R.string.COM_SID_CANNOT_START_RECORDING_BECAUSE_THE_SERVICE_IS_NOT_AVAILABLE);
			break;
		default:
			showDefaultPopup(R.string.COM_SID_AN_UNKNOWN_ERROR_HAS_OCCURRED);
			break;
		}
	}
}
