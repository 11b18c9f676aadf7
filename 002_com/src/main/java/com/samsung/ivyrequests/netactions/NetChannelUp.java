/*
 * Moves the mobile view to the next channel through the core's channel info and reacts to the
 * returned error code. buildRequest stores the settings provider, lets setMobileNextChannel fill a
 * new channel, and returns a list holding the error at index 0 and the channel at index 1.
 * parseRequest reads that same list: on success it saves the channel in shared AppInfo state; the
 * other handled codes show a dialog, start a clone view, start a forced second view, or look up
 * the recording channel and then show a stop-record popup. buildRequest must run first, because
 * the dialog and recording paths read the provider it stores.
 */
package com.samsung.ivyrequests.netactions;

import android.view.View;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.application.providers.SettingsProvider;
import com.samsung.dialogs.ISVDialog;
import com.samsung.dialogs.IvyActionSvDialogProxy;
import com.samsung.dialogs.SVDialog;
import com.samsung.dialogs.SVDialogListenerAdapter;
import com.samsung.dialogs.SVFragmentDialog;
import com.samsung.ivyrequests.conflicttask.record.RecordConflictTask;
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

public class NetChannelUp extends NetHandler{

	/**
	 * Assigned only in buildRequest from params index 0; showChDialog and the record-conflict
	 * handler both dereference it.
	 */
	private SettingsProvider mSettingsProvider;

	public NetChannelUp(IIvyCoreManager ivyCoreManager, ICIvyObjectFactoryInterface ivyObjectFactoryInterface) {
		super(ivyCoreManager, ivyObjectFactoryInterface);		
	}
	
	/**
	 * params.get(0) must be a SettingsProvider: an empty list throws IndexOutOfBoundsException and
	 * another type throws ClassCastException.
	 */
	public ArrayList<Object> buildRequest(ArrayList<Object> params) throws InterruptedException {
		Logger.d(CLASS_NAME, "buildRequest");
		mSettingsProvider = (SettingsProvider)params.get(0);
		// Passed in empty; setMobileNextChannel fills it, and it is returned whatever the error
		// code.
		IvyChannel mobileChannel = new IvyChannel();
		ICIvyError mError = mIvyCoreManager.getChannelInfo().setMobileNextChannel(mobileChannel);
		
		ArrayList<Object> result = new ArrayList<Object>();
		// The order error then channel is the contract parseRequest and startForced read by index.
		result.add(mError);
		result.add(mobileChannel);
		
		return result;
	}

	/**
	 * Codes without a case fall out of the switch and nothing happens.
	 */
	public void parseRequest(ArrayList<Object> resultParams) {
		Logger.d(CLASS_NAME, "parseRequest");
		ICIvyError mError = (ICIvyError)resultParams.get(0);
		ICIvyError.IvyErrorCodes mErrorCodes = mError.GetErrorCode();

		switch (mErrorCodes) {
		case SUCCESS_NOERROR:
			// Only this branch replaces the shared mobile channel; every other branch leaves the
			// previous value in place.
			AppInfo.mobileCurChannel = (IvyChannel)resultParams.get(1);			

			Logger.d(CLASS_NAME,"parseRequest", "mobileCurChannel : " + AppInfo.mobileCurChannel.GetDisplayNumber());
			// tvCurChannel is the TV channel that NetCollectAVInfo.buildRequest stored.
			Logger.d(CLASS_NAME,"parseRequest", "tvCurChannel : " + AppInfo.tvCurChannel.GetDisplayNumber());
			break;
		case NOTOK_UseADOff:
			ISVDialog userSVDialog = IvyActionSvDialogProxy
					.getUserInstance(IvyActionSvDialogProxy.IvyActionDialogType.NET_DIALOG);
			// The listener acts only on button 0, which starts a clone view; other buttons only
			// close the dialog.
			userSVDialog.setDialogListener(svDialogListener_NOTOK_UseADOff);
			userSVDialog.showTextDialog(0,
					R.string.COM_TV_SID_AUDIO_DESCRIPTION_ON_START_MDISPLAY_MSG,
					2);
			break;
		case NOTOK_UseCloneView:
			// Start the clone view only when the mobile channel actually changed
			if(!MWUtil.isSameChannel((IvyChannel)resultParams.get(1), AppInfo.mobileCurChannel))
			{		
				// Unlike the forced path, no channel is passed to the config here.
				ICViewConfig mCloneConfig = MWUtil.getICViewConfig(1, null);
					NetStartCloneView netNormalStartView = new NetStartCloneView(mIvyCoreManager, mIvyObjectFactory);
					netNormalStartView.setNetResponseHandler(mNetResponseHandler);
					netNormalStartView.netRequest(mCloneConfig);
				}			
			break;
			
		case NOTOK_UseForced:
			// If the confirmation dialog is shown, the forced start waits for its first button;
			// otherwise it starts at once.
			boolean isShown = showChDialog(resultParams);
			if(!isShown){
				startForced(resultParams);
			}				
			break;
			
		case NOTOK_Recording:
			NetGetRecordChannel netGetRecordChannel = new NetGetRecordChannel(mIvyCoreManager, mIvyObjectFactory);
			// The response goes to handleNetGetRecordChannel, which opens the stop-record popup.
			netGetRecordChannel.setNetResponseHandler(handleNetGetRecordChannel);
			netGetRecordChannel.netRequest();
			break;
		}
	}
	
	private void startForced(ArrayList<Object> resultParams){
		// Set before the second view starts; the dialog's other button is the only place in this
		// code that sets it back to false.
		AppInfo.bChangeChannelPopup = true;
		// This is the channel setMobileNextChannel filled in buildRequest.
		IvyChannel mSelectedChannel = (IvyChannel)resultParams.get(1);
		ICViewConfig mForcedConfig = MWUtil.getICViewConfig(3, mSelectedChannel);			
		NetStartSecondView netForceStartView = new NetStartSecondView(mIvyCoreManager, mIvyObjectFactory);
		netForceStartView.setNetResponseHandler(mNetResponseHandler);
		netForceStartView.netRequest(mForcedConfig);
	}
	
	/**
	 * Returns true only when the setting for this message still allows it and the mobile source is
	 * TV. For example, with that setting off it returns false and parseRequest calls startForced
	 * straight away.
	 */
	private boolean showChDialog(final ArrayList<Object> resultParams){
		boolean isShown = false;
		if((mSettingsProvider.getShowCancebleNotifAgain(R.string.COM_CHANGE_CHANNEL_TV_TOO_MSG)) 
				&& (MWUtil.isTVSource(AppInfo.mobileDevice.mSourceInfo))){
			SVDialog.getInstance().showNotificationCancelableDialog(R.string.COM_CHANGE_CHANNEL_TV_TOO_MSG,
					ResUtil.getString(R.string.COM_SID_YES), ResUtil.getString(R.string.COM_SID_NO), 
					new View.OnClickListener() {
							
						@Override
						public void onClick(View v) {
						// A view id of 0 confirms the change; any other id declines it and clears
						// the popup flag.
						if (v.getId() == 0) {
							startForced(resultParams);
						} else {
							AppInfo.bChangeChannelPopup = false;
						}
					}
				}, false, mSettingsProvider);
			isShown = true;
		}
		return isShown;
	}
	
	private SVDialogListenerAdapter svDialogListener_NOTOK_UseADOff = new SVDialogListenerAdapter() {
		
		@Override
		public void onButtonClick(SVFragmentDialog svFragmentDialog, int buttonID) {
			switch (buttonID) {
			// Config type 2 with no channel, used only for this audio-description path.
			case 0:
				ICViewConfig mADoffConfig = MWUtil.getICViewConfig(2, null);
				NetStartCloneView netADOffStartCloneView = new NetStartCloneView(mIvyCoreManager, mIvyObjectFactory);
				netADOffStartCloneView.setNetResponseHandler(mNetResponseHandler);
				netADOffStartCloneView.netRequest(mADoffConfig);
				break;
			}
		}

	};
	
	/**
	 * Logs the lookup's error code but opens the stop-record popup whatever that code is.
	 */
	private DefaultNetResponseHandler handleNetGetRecordChannel = new DefaultNetResponseHandler() {
		@Override
		public void handleSuccessNetResponse(NetHandler sender, List<Object> results) {
			ICIvyError error = (ICIvyError) results.get(0);
			Logger.d(CLASS_NAME, "handleNetGetRecordChannel" + error.GetErrorCode().name());
			
			// This request is given to the task together with the provider buildRequest stored.
			RecordConflictTask conflictTask = new RecordConflictTask(NetChannelUp.this);
			conflictTask.showStopRecordPopup(mSettingsProvider);
			
		};
	};
}
