/*
 * Sends a set-channel request through the core manager's channel info and then reacts to the
 * returned error code. The list that buildRequest returns has the layout parseRequest reads: the
 * error at index 0 and the channel at index 1. For each handled code, parseRequest either starts a
 * follow-up request or shows a dialog. The requested channel is kept in a field so the
 * recording-conflict callback can hand it to the stop-recording popup.
 */
package com.samsung.ivyrequests.netactions;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.dialogs.ISVDialog;
import com.samsung.dialogs.IvyActionSvDialogProxy;
import com.samsung.dialogs.SVDialogListenerAdapter;
import com.samsung.dialogs.SVFragmentDialog;
import com.samsung.ivyrequests.conflicttask.record.RecordConflictTask;
import com.samsung.smartview.mainui.dualview.common.DualViewController;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.MWUtil;
import com.samsung.smartview.util.ResUtil;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ICViewConfig;
import com.sec.android.jni.met.ivy.IvyChannel;
import com.sec.smartview.tz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests to set the channel on the TV. <br>
 */
public class NetSetChannel extends NetHandler {
	/**
	 * Set only when buildRequest receives exactly two objects; a one-element list leaves any
	 * earlier value in place, and it starts as null.
	 */
	private DualViewController mController;
	/**
	 * Stored by parseRequest so that handleNetGetRecordChannel, which runs later, can pass the
	 * requested channel to the stop-record popup.
	 */
	private IvyChannel mIvyChannel;

	public NetSetChannel(IIvyCoreManager ivyCoreManager, ICIvyObjectFactoryInterface ivyObjectFactoryInterface) {
		super(ivyCoreManager, ivyObjectFactoryInterface);
	}
	
	public DualViewController getController() {
		return mController;
	}

	@Override
	public ArrayList<Object> buildRequest(ArrayList<Object> objects) throws InterruptedException {
		Logger.d(CLASS_NAME, "buildRequest");
		// Index 0 must be an IvyChannel; when the list has exactly two elements, index 1 must be a
		// DualViewController, or the casts throw.
		IvyChannel ivyChannel = (IvyChannel) objects.get(0);
		if (objects.size() == 2) {
			mController = (DualViewController) objects.get(1);
		}
		// The error is not inspected here; it is returned as data so parseRequest can branch on
		// its code.
		ICIvyError mError = mIvyCoreManager.getChannelInfo().setMobileChannel(ivyChannel);
		ArrayList<Object> obj = new ArrayList<Object>();
		obj.add(mError);
		obj.add(ivyChannel);
		return obj;
	}

	@Override
	public void parseRequest(ArrayList<Object> objects) {
		Logger.d(CLASS_NAME, "parseRequest");
		ICIvyError mError = (ICIvyError) objects.get(0);
		mIvyChannel = (IvyChannel) objects.get(1);
		ICIvyError.IvyErrorCodes mErrorCodes = mError.GetErrorCode();
		switch (mErrorCodes) {
		case SUCCESS_NOERROR:
			// On success, banner info is fetched with this handler's own response handler, so the
			// caller is answered by the follow-up request.
			NetGetBannerInfo netGetInfo = new NetGetBannerInfo(mIvyCoreManager, mIvyObjectFactory);
			netGetInfo.setNetResponseHandler(mNetResponseHandler);
			netGetInfo.netRequest();

			break;
		case NOTOK_Recording:
			// The record-channel response goes to handleNetGetRecordChannel instead of
			// mNetResponseHandler, so the conflict popup is shown before anything else happens.
			NetGetRecordChannel netGetRecordChannel = new NetGetRecordChannel(mIvyCoreManager, mIvyObjectFactory);
			netGetRecordChannel.setNetResponseHandler(handleNetGetRecordChannel);
			netGetRecordChannel.netRequest();
			break;
		case NOTOK_UseADOff:
			final ISVDialog dialog = IvyActionSvDialogProxy.getUserInstance(IvyActionSvDialogProxy.IvyActionDialogType.NET_DIALOG);
			// The button choice is handled by svDialogListener_NOTOK_UseADOff.
			dialog.setDialogListener(svDialogListener_NOTOK_UseADOff);
			dialog.showTextDialog(null, ResUtil.getString(R.string.COM_TV_SID_AUDIO_DESCRIPTION_ON_START_MDISPLAY_MSG),
					2);
			break;
		case NOTOK_UseCloneView:
			ICViewConfig mCloneConfig = MWUtil.getICViewConfig(1, null);
			NetStartCloneView netNormalStartCloneView = new NetStartCloneView(mIvyCoreManager, mIvyObjectFactory);
			netNormalStartCloneView.setNetResponseHandler(mNetResponseHandler);
			netNormalStartCloneView.netRequest(mCloneConfig);
			break;
		case NOTOK_UseForced:
			AppInfo.bChangeChannelPopup = true;
			// This is the same element already stored in mIvyChannel.
			IvyChannel selectedChannel = (IvyChannel) objects.get(1);
			ICViewConfig mForcedConfig = MWUtil.getICViewConfig(3, selectedChannel);
			NetStartSecondView netForceStartSecondView = new NetStartSecondView(mIvyCoreManager, mIvyObjectFactory);
			netForceStartSecondView.setNetResponseHandler(mNetResponseHandler);
			netForceStartSecondView.netRequest(mForcedConfig);
			break;
		// Any other error code gets no follow-up request and no dialog.
		default:
			break;
		}
	}

	private SVDialogListenerAdapter svDialogListener_NOTOK_UseADOff = new SVDialogListenerAdapter() {
		@Override
		public void onButtonClick(SVFragmentDialog svFragmentDialog, int aButtonId) {
			// Only button 0 starts a new request; every other button id sends nothing.
			switch (aButtonId) {
			case 0:
				// restart the clone view with audio description off
				ICViewConfig mADoffConfig = MWUtil.getICViewConfig(2, null);
				NetStartCloneView netADOffStartCloneView = new NetStartCloneView(mIvyCoreManager, mIvyObjectFactory);
				netADOffStartCloneView.setNetResponseHandler(mNetResponseHandler);
				netADOffStartCloneView.netRequest(mADoffConfig);
				break;
			default:
				break;
			}
		}
	};

	private DefaultNetResponseHandler handleNetGetRecordChannel = new DefaultNetResponseHandler() {
		@Override
		public void handleSuccessNetResponse(NetHandler sender, List<Object> objects) {
			// The error code is only logged; the stop-record popup is shown whatever its value.
			ICIvyError error = (ICIvyError) objects.get(0);
			Logger.d(CLASS_NAME, "handleNetGetRecordChannel" + error.GetErrorCode().name());
			RecordConflictTask conflictTask = new RecordConflictTask(NetSetChannel.this);
			conflictTask.showStopRecordPopup(mIvyChannel);
		}
	};
}
