/*
 * Moves the mobile view to a channel filled in by setMobilePrevChannel, then acts on the result.
 * buildRequest keeps the SettingsProvider it is given and returns the core's error and the filled
 * channel. parseRequest expects that same list shape, error at index 0 and channel at index 1. On
 * success the channel becomes AppInfo.mobileCurChannel; other codes query the recording channel,
 * ask about audio description, start a clone view, or force a second view. mSettingsProvider is
 * set only in buildRequest, so that must run before the dialog paths use it.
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

public class NetChannelDown extends  NetHandler {

	/**
	 * Set in buildRequest and read later by showChDialog and by the record popup handler; null
	 * until buildRequest has run.
	 */
	private SettingsProvider mSettingsProvider;

	public NetChannelDown(IIvyCoreManager ivyCoreManager, ICIvyObjectFactoryInterface ivyObjectFactory) {
		super(ivyCoreManager, ivyObjectFactory);
	}

	@Override
	public ArrayList<Object> buildRequest(ArrayList<Object> objects) throws InterruptedException {
		Logger.d(CLASS_NAME, "buildRequest");
		// Index 0 of the incoming list must be a SettingsProvider, or this cast throws
		// ClassCastException.
		mSettingsProvider = (SettingsProvider) objects.get(0);
		IvyChannel mobileChannel = new IvyChannel();
		ICIvyError mError = mIvyCoreManager.getChannelInfo().setMobilePrevChannel(mobileChannel);

		ArrayList<Object> obj = new ArrayList<Object>();
		// Order matters: parseRequest reads the error from index 0 and the channel from index 1.
		obj.add(mError);
		obj.add(mobileChannel);
		return obj;
	}

	@Override
	public void parseRequest(ArrayList<Object> objects){
		Logger.d(CLASS_NAME, "parseRequest");

		ICIvyError mError = (ICIvyError) objects.get(0);

		ICIvyError.IvyErrorCodes mErrorCodes = mError.GetErrorCode();
		// Error codes without a case here get no handling beyond the log line.
		switch(mErrorCodes) {

		case SUCCESS_NOERROR:
			// Only this case updates the mobile channel; the failure cases leave
			// AppInfo.mobileCurChannel unchanged.
			AppInfo.mobileCurChannel = (IvyChannel) objects.get(1);
			Logger.d(CLASS_NAME, "parseRequest", "mobileCurChannel : " + AppInfo.mobileCurChannel.GetDisplayNumber());
			Logger.d(CLASS_NAME, "parseRequest", "tvCurChannel : " + AppInfo.tvCurChannel.GetDisplayNumber());
			break;
		case NOTOK_Recording:
			// The reply goes to handleNetGetRecordChannel, which opens the stop-recording popup.
			NetGetRecordChannel netGetRecordChannel = new NetGetRecordChannel(mIvyCoreManager, mIvyObjectFactory);
			netGetRecordChannel.setNetResponseHandler(handleNetGetRecordChannel);
			netGetRecordChannel.netRequest();
			break;
		case NOTOK_UseADOff:
			ISVDialog dialog = IvyActionSvDialogProxy
					.getUserInstance(IvyActionSvDialogProxy.IvyActionDialogType.NET_DIALOG);
			dialog.setDialogListener(svDialogListener_NOTOK_UseADOff);
			// Button 0 in this dialog starts a clone view with config type 2; any other button
			// does nothing.
			dialog.showTextDialog(0, R.string.COM_TV_SID_AUDIO_DESCRIPTION_ON_START_MDISPLAY_MSG, 2);
			break;
		case NOTOK_UseCloneView:
			// If the channel from the request equals the current mobile channel, the clone view is
			// not restarted.
			if (MWUtil.isSameChannel((IvyChannel)objects.get(1), AppInfo.mobileCurChannel))
			{
				break;
			}
			ICViewConfig mCloneConfig = MWUtil.getICViewConfig(1, null);

			NetStartCloneView netNormalStartView = new NetStartCloneView(mIvyCoreManager, mIvyObjectFactory);
			netNormalStartView.setNetResponseHandler(mNetResponseHandler);
			netNormalStartView.netRequest(mCloneConfig);
			break;
		case NOTOK_UseForced:
			// When the confirmation dialog opens, the forced start waits for its Yes button;
			// otherwise it starts at once.
			boolean isShown = showChDialog(objects);

			if (!isShown)
			{
				startForced(objects);
			}

			break;
		}
	}
	
	private void startForced(final ArrayList<Object> objects)
	{
		// Set before the forced view starts; in this class only the No button of showChDialog sets
		// it back to false.
		AppInfo.bChangeChannelPopup = true;
		IvyChannel mSelectedChannel = (IvyChannel) objects.get(1);
		ICViewConfig mForcedConfig = MWUtil.getICViewConfig(3, mSelectedChannel);
		NetStartSecondView netForceStartView = new NetStartSecondView(mIvyCoreManager, mIvyObjectFactory);
		netForceStartView.setNetResponseHandler(mNetResponseHandler);
		netForceStartView.netRequest(mForcedConfig);
	}
	
	private boolean showChDialog(final ArrayList<Object> objects)
	{
		boolean shown = false;
		// The dialog appears only when the user has not turned off this notice and the mobile
		// device's source is TV.
		if (mSettingsProvider.getShowCancebleNotifAgain(R.string.COM_CHANGE_CHANNEL_TV_TOO_MSG) &&
				MWUtil.isTVSource(AppInfo.mobileDevice.mSourceInfo))
		{
			SVDialog.getInstance().showNotificationCancelableDialog(
				       R.string.COM_CHANGE_CHANNEL_TV_TOO_MSG,
				       ResUtil.getString(R.string.COM_SID_YES),
				       ResUtil.getString(R.string.COM_SID_NO),
				       new View.OnClickListener()
				       {
                   @Override
                   public void onClick(View v)
                   {
                       // A view id of 0 counts as Yes here; every other id counts as No.
                       if (v.getId() == 0)
                       {
                           startForced(objects);
                       }
                       else
                       {
                           AppInfo.bChangeChannelPopup = false;
                       }
                   }
               }
           , false, mSettingsProvider);
			shown = true;
		}
		
		return shown;
	}

	private SVDialogListenerAdapter svDialogListener_NOTOK_UseADOff = new SVDialogListenerAdapter() {
		@Override
		public void onButtonClick(SVFragmentDialog svFragmentDialog, int aButtonId) {
			switch (aButtonId) {
				case 0:
					ICViewConfig mADoffConfig = MWUtil.getICViewConfig(2, null);
					NetStartCloneView netADOffStartView = new NetStartCloneView(mIvyCoreManager, mIvyObjectFactory);
					netADOffStartView.setNetResponseHandler(mNetResponseHandler);
					netADOffStartView.netRequest(mADoffConfig);
					break;
				default:
					break;
			}
		}

	};

	private DefaultNetResponseHandler handleNetGetRecordChannel = new DefaultNetResponseHandler(){
		@Override
		public void handleSuccessNetResponse(NetHandler sender, List<Object> objects) {

			// The error code is only logged; the stop-recording popup opens whatever the code is.
			ICIvyError mError = (ICIvyError) objects.get(0);
			Logger.d(NetChannelDown.this.CLASS_NAME,"handleNetGetRecordChannel" + mError.GetErrorCode().name());
			RecordConflictTask recordConflictTask = new RecordConflictTask(NetChannelDown.this);
			recordConflictTask.showStopRecordPopup(mSettingsProvider);
		}
	};
}
