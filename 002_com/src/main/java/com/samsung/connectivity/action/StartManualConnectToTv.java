/*
 * Checks that Wi-Fi or Wi-Fi Direct is on before a Smart View connection step, and otherwise shows
 * a yes/no dialog about the network settings. onBackground picks a result type from mIsDialogShown
 * and the two radios, and handleResult acts on it. When the user answers, the dialog listener
 * posts the final result. mIsDialogShown is saved and restored through a CommandMemento, so a
 * pending dialog is not shown a second time after restore.
 */
package com.samsung.connectivity.action;

import android.content.Context;

import com.samsung.connectivity.command.CommandMemento;
import com.samsung.dialogs.SVDialogListener;
import com.samsung.dialogs.SVDialogListenerAdapter;
import com.samsung.dialogs.SVFragmentDialog;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.ResUtil;
import com.samsung.smartview.util.SVBundle;
import com.sec.smartview.tz.R;

public class StartManualConnectToTv extends BaseWifiFlowAction<BaseWifiFlowAction.StateResultType>
{
	//////////////////////////////////////////////////////////////////////////////////////////
	// Static Constants
	//////////////////////////////////////////////////////////////////////////////////////////
	private static final String DIALOG_STATE = "com.samsung.connectivity.action.StartManualConnectToTv.DIALOG_STATE";
	
	////////////////////////////////////////////////////////////////////////////////////////////
	// Private Property
	////////////////////////////////////////////////////////////////////////////////////////////
	private boolean mIsDialogShown;
	
	private SVDialogListener mWifiEnableDialogListener = new SVDialogListenerAdapter()
	{
		@Override
		public void onButtonClick(final SVFragmentDialog fragmentDialog, final int aButtonId)
		{
			// Every button ends the action with the stop-Smart-View bundle, posted before anything
			// else; button id 0 also opens the Android Wi-Fi settings.
			postResult(createStopSmartViewBundle());

			switch (aButtonId)
			{
			case 0:
				startAndroidWifiSettings();
				break;
			default:
				break;
			}
		}
		
		@Override
		public void onCancel()
		{
			postResult(createStopSmartViewBundle());
		}
	};
	
	//////////////////////////////////////////////////////////////////////////////////////////
	// Constructor and Override Methods
	//////////////////////////////////////////////////////////////////////////////////////////
	public StartManualConnectToTv(final Context aContext, final SmartViewWifiConnectionEventHandler aEventHandler, final SmartViewWifiConnectionEventHandler.WifiConnectionFlow aFlowId)
	{
		// No Wi-Fi observable is passed; this action only reads the current radio states and never
		// waits for broadcasts.
		super(aContext, null, aEventHandler, aFlowId);
	}
	
	@Override
	protected WifiFlowActionResult<StateResultType> onBackground() throws InterruptedException
	{
		Logger.d(CLASS_NAME, "onBackground");
		
		final WifiFlowActionResult<StateResultType> result = new WifiFlowActionResult<StateResultType>(StateResultType.UNKNOWN_STATE);
		
		// Checked first: once the dialog is recorded as shown, the radios are not re-checked and
		// no second dialog is created.
		if(mIsDialogShown)
		{
			result.setResultType(StateResultType.AFTER_RESTORE_STATE);
		}
		else if (mWifiManager.isWifiEnabled() || mWifiDirectManager.isWifiP2pEnabled())
		{
			result.setResultType(StateResultType.SUCCESS);
		}
		else
		{
			result.setResultType(StateResultType.ERROR_WIFI_IS_DISABLED);
		}
		
		return result;
	}
	
	@Override
	protected void handleResult(final WifiFlowActionResult<StateResultType> aResult)
	{
		Logger.d(CLASS_NAME, "handleResult", aResult.getResultType().toString());
		
		switch (aResult.getResultType())
		{
		// Nothing is posted or shown here, so the dialog is not duplicated.
		case AFTER_RESTORE_STATE:
			break;
		case SUCCESS:
			postResult(null);
			break;
		case ERROR_WIFI_IS_DISABLED:
			mUserDialog.setDialogListener(mWifiEnableDialogListener);
			mUserDialog.showTextDialog(null, ResUtil.getString(R.string.COM_SMART_VIEW_APP_NETWORK_SETTING_MSG), ResUtil.getString(R.string.COM_SID_YES),ResUtil.getString(R.string.COM_SID_NO), null);
			// Set after showing the dialog so that saveCommandState records it and a restored
			// action takes the AFTER_RESTORE_STATE path.
			mIsDialogShown = true;
			break;
		default:
			Logger.w(CLASS_NAME, "handleCommandResult. There is no handler for case: " + aResult.getResultType());
			postResult(createStopSmartViewBundle());
			break;
		}
	}
	
	@Override
	public void clearState()
	{
		mIsDialogShown = false;
	}
	
	///////////////////////////////////////////////////////////////////////////////
	// Memento Methods
	///////////////////////////////////////////////////////////////////////////////
	@Override
	public CommandMemento saveCommandState()
	{
		final SVBundle bundle = new SVBundle();
		bundle.putExtraInfo(DIALOG_STATE, mIsDialogShown);
		return new CommandMemento(bundle);
	}
	
	@Override
	public boolean restoreCommandState(CommandMemento aMemento)
	{
		clearState();
		
		// Expects a memento from saveCommandState that holds DIALOG_STATE; returns false when a
		// dialog was pending and true otherwise.
		mIsDialogShown = (Boolean) aMemento.getBundle().getExtraInfo(DIALOG_STATE);
		return !mIsDialogShown;
	}
}
