/*
 * Stops recording on one channel through the channel list from the object factory, then tells the
 * user the outcome. buildRequest takes the channel from index 0 of its input, makes a synchronous
 * stop call, and returns the error object followed by that channel. parseRequest expects that same
 * layout: on success it shows a toast with the channel's number and name, and for known failures
 * it shows a popup.
 */
package com.samsung.ivyrequests.netactions;

import com.samsung.application.jniwrappers.ivycore.ICChannelListInterface;
import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.dialogs.SVDialog;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.ResUtil;
import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.IvyChannel;
import com.sec.smartview.tz.R;

import java.util.ArrayList;

public class NetStopRecord extends NetHandler
{
	public NetStopRecord(IIvyCoreManager ivyCoreManager, ICIvyObjectFactoryInterface ivyObjectFactoryInterface)
	{
		super(ivyCoreManager, ivyObjectFactoryInterface);
	}
	
	@Override
	public ArrayList<Object> buildRequest(ArrayList<Object> beforeNetDataParams) throws InterruptedException
	{
		Logger.d(CLASS_NAME, "buildRequest");

		ArrayList<Object> result = new ArrayList<Object>();

		IvyChannel cancelChannel = (IvyChannel)beforeNetDataParams.get(0);

		ICIvyError icIvyError = new ICIvyError();
		// A synchronous call, so icIvyError holds the outcome once stopRecord returns.
		ICCallType callType = new ICCallType(ICCallType.ECallType.SYNC);

		ICChannelListInterface icChannelList = mIvyObjectFactory.getChannelList();
		icChannelList.stopRecord(cancelChannel, icIvyError, callType);

		// Order matters: parseRequest reads the error at index 0 and the channel at index 1.
		result.add(icIvyError);
		result.add(cancelChannel);

		return result;
	}

	@Override
	public void parseRequest(ArrayList<Object> afterNetDataParams)
	{
		ICIvyError icIvyErrorAfterNet = (ICIvyError)afterNetDataParams.get(0);
		Logger.d(CLASS_NAME, "parseRequest", icIvyErrorAfterNet.GetErrorCode().toString());

		switch (icIvyErrorAfterNet.GetErrorCode())
		{
			case SUCCESS_NOERROR:
				// The channel is read only on success; the other branches need just the error
				// code.
				IvyChannel stoppedChannel = (IvyChannel)afterNetDataParams.get(1);

				String stoppedMsg = String.format(ResUtil.getString(R.string.COM_SID_MIX_STOPPED_RECORDING), stoppedChannel.GetDisplayNumber()
						+ " " + stoppedChannel.GetDisplayName());
				SVDialog.showToast(stoppedMsg);
				break;
			case NOTOK_NotSupport:
				showDefaultPopup(R.string.COM_SID_CANNOT_START_RECORDING_BECAUSE_THE_SERVICE_IS_NOT_AVAILABLE);
				break;
			// Stopping a channel that is not recording gives neither a toast nor a popup.
			case NOTOK_NotRecording:
				break;
			case NOTOK_ShortDuration:
				showDefaultPopup(R.string.COM_TV_SID_SHORTER_THAN_10_MON_NOT_SAVED_MSG);
				break;
			// Any other error code falls back to a generic unknown-error popup.
			default:
				showDefaultPopup(R.string.COM_SID_AN_UNKNOWN_ERROR_HAS_OCCURRED);
				break;
		}
	}
}
