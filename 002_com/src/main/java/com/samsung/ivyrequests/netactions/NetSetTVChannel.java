/*
 * Asks the core manager's channel info to switch to the channel given as the first argument, and
 * returns the resulting error and that channel as a list; parseRequest reads an error from its
 * first argument and shows a popup for two failure codes.
 */
package com.samsung.ivyrequests.netactions;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.smartview.util.Logger;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.IvyChannel;

import java.util.ArrayList;

public class NetSetTVChannel extends NetHandler {

	public NetSetTVChannel(IIvyCoreManager ivyCoreManager, ICIvyObjectFactoryInterface ivyObjectFactoryInterface) {
		super(ivyCoreManager, ivyObjectFactoryInterface);
	}

	@Override
	public ArrayList<Object> buildRequest(ArrayList<Object> args) throws InterruptedException {
		Logger.d(CLASS_NAME, "buildRequest");

		// The cast throws ClassCastException unless index 0 holds an IvyChannel.
		IvyChannel mChannel = (IvyChannel) args.get(0);

		ICIvyError mError;
		mError = mIvyCoreManager.getChannelInfo().setTVChannel(mChannel);

		// The error goes at index 0, the same slot parseRequest reads its error from.
		ArrayList<Object> obj = new ArrayList<Object>();
		obj.add(mError);
		obj.add(mChannel);

		return obj;
	}

	@Override
	public void parseRequest(ArrayList<Object> args) {
		Logger.d(CLASS_NAME, "parseRequest");

		ICIvyError mError = (ICIvyError) args.get(0);
		ICIvyError.IvyErrorCodes mErrorCodes = mError.GetErrorCode();

		switch (mErrorCodes) {
		case NOTOK_OtherMode:
			showDefaultPopup(2131230806);
			break;
		case NOTOK_3D:
			showDefaultPopup(2131230798);
			break;
		// Every other code, including success, shows no popup.
		default:
			break;
		}
	}
}
