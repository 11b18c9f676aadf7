/*
 * Reads the main TV channel: buildRequest passes a new IvyChannel to the core manager's channel
 * info and returns a list with the error at index 0 and that channel at index 1. parseRequest does
 * nothing, so callers read both entries themselves.
 */
package com.samsung.ivyrequests.netactions;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.smartview.util.Logger;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.IvyChannel;

import java.util.ArrayList;

public class NetGetMainTVChannel extends NetHandler
{
	public NetGetMainTVChannel(IIvyCoreManager ivyCoreManager, ICIvyObjectFactoryInterface ivyObjectFactoryInterface)
	{
		super(ivyCoreManager, ivyObjectFactoryInterface);
	}

	@Override
	public ArrayList<Object> buildRequest(final ArrayList<Object> prevResults) throws InterruptedException
	{
		Logger.d(CLASS_NAME, "buildRequest");

		ArrayList<Object> result = new ArrayList<Object>();

		// Created empty and passed in to be filled, and returned even when the call reports an
		// error.
		IvyChannel ivyChannel = new IvyChannel();
		ICIvyError icIvyError = mIvyCoreManager.getChannelInfo().getTVChannel(ivyChannel);

		result.add(icIvyError);
		result.add(ivyChannel);
		return result;
	}

	@Override
	public void parseRequest(ArrayList<Object> objs)
	{

	}

}
