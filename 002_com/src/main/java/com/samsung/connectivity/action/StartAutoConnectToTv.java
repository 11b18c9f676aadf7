/*
 * Turns Wi-Fi on automatically as one step of a Smart View Wi-Fi connection flow. If the radio is
 * off, onBackground registers mWifiStatusObserver and then asks WifiManager to enable it.
 * handleResult either finishes at once or leaves the finish to the observer. Success, and
 * cancellation seen by the observer, post a null result. A refused enable request or an UNKNOWN
 * Wi-Fi state shows an error dialog and posts the stop-Smart-View bundle.
 */
package com.samsung.connectivity.action;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.samsung.connectivity.command.CommandMemento;
import com.samsung.connectivity.wifi.ConnectivityWifiObservable;
import com.samsung.connectivity.wifi.ConnectivityWifiObserver;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.ResUtil;
import com.sec.smartview.tz.R;

public class StartAutoConnectToTv extends BaseWifiFlowAction<BaseWifiFlowAction.StateResultType>
{
	// /////////////////////////////////////////////////////////////////////////////////////////
	// Private Property
	// /////////////////////////////////////////////////////////////////////////////////////////
	private ConnectivityWifiObserver mWifiStatusObserver = new ConnectivityWifiObserver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Cancellation ends the action with the same null result as success, after removing
			// the observer so that no later broadcast posts a second result.
			if (isCancelled())
			{
				mWifiObservable.unregisterObserver(this);
				postResult(null);
			}
			else if (intent.getAction() != null && intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION))
			{
				Logger.d(CLASS_NAME, "mWifiStatusObserver");

				if (intent.getExtras().getInt(WifiManager.EXTRA_WIFI_STATE) == WifiManager.WIFI_STATE_ENABLED)
				{
					Logger.d(CLASS_NAME, "AUTO WIFI ENABLE SUCCESS");
					mWifiObservable.unregisterObserver(this);
					postResult(null);
				}
				else
				{
					// Only UNKNOWN counts as failure; ENABLING, DISABLING and DISABLED broadcasts
					// fall through, and the observer stays registered waiting for a later ENABLED.
					if (intent.getAction() != null && intent.getExtras().getInt(WifiManager.EXTRA_WIFI_STATE) == WifiManager.WIFI_STATE_UNKNOWN)
					{
						mWifiObservable.unregisterObserver(this);
						processErrorWifiEnabling();
						return;
					}
				}
			}
		}
	};
	
	// /////////////////////////////////////////////////////////////////////////////////////////
	// Constructor and Override Methods
	// /////////////////////////////////////////////////////////////////////////////////////////
	public StartAutoConnectToTv(final Context aContext, final ConnectivityWifiObservable aWifiObservable, final SmartViewWifiConnectionEventHandler aEventHandler, final SmartViewWifiConnectionEventHandler.WifiConnectionFlow aFlowId)
	{
		super(aContext, aWifiObservable, aEventHandler, aFlowId);
	}
	
	@Override
	protected WifiFlowActionResult<StateResultType> onBackground() throws InterruptedException
	{
		Logger.d(CLASS_NAME, "onBackground");
		
		final WifiFlowActionResult<StateResultType> result = new WifiFlowActionResult<StateResultType>(StateResultType.UNKNOWN_STATE);
		
		if (mWifiManager.isWifiEnabled())
		{
			result.setResultType(StateResultType.SUCCESS);
		}
		else
		{
			// The observer finishes the action once the Wi-Fi state broadcast arrives
			mWifiObservable.registerObserver(mWifiStatusObserver);

			// The observer is already registered, so a state broadcast sent right after this call
			// still reaches it; if the request is refused, the observer is removed again before
			// the error is reported.
			if (mWifiManager.setWifiEnabled(true))
			{
				result.setResultType(StateResultType.WAITING_FOR_BROADCAST);
			}
			else
			{
				mWifiObservable.unregisterObserver(mWifiStatusObserver);
				result.setResultType(StateResultType.ERROR_WIFI_ENABLING);
			}
		}
		
		return result;
	}
	
	@Override
	protected void handleResult(final WifiFlowActionResult<StateResultType> aResult)
	{
		Logger.d(CLASS_NAME, "handleResult", aResult.getResultType().toString());
		
		switch (aResult.getResultType())
		{
		// Nothing is posted here; mWifiStatusObserver posts the result when the ENABLED or UNKNOWN
		// broadcast arrives.
		case WAITING_FOR_BROADCAST:
			break;
		case SUCCESS:
			postResult(null);
			break;
		case ERROR_WIFI_ENABLING:
			processErrorWifiEnabling();
			break;
		// UNKNOWN_STATE, or any type without a case, is logged and stops Smart View.
		default:
			Logger.w(CLASS_NAME, "handleCommandResult. There is no handler for case: " + aResult.getResultType());
			postResult(createStopSmartViewBundle());
			break;
		}
	}
	
	/**
	 * Used both when the enable request is refused and on an UNKNOWN broadcast. The message is the
	 * first string, a newline, then the other two joined by a space; after the dialog is shown,
	 * the stop bundle is posted.
	 */
	private void processErrorWifiEnabling()
	{
		// Show the Wi-Fi enabling error and stop Smart View
		final String message = new StringBuilder(String.valueOf(ResUtil.getString(R.string.COM_SID_WI_FI_COULD_NOT_BE_ENALED)))
			.append("\n")
			.append(ResUtil.getString(R.string.COM_SID_AN_UNKNOWN_ERROR_HAS_OCCURRED))
			.append(" ")
			.append(ResUtil.getString(R.string.COM_RETURNING_TO_SMART_VIEW_HOME_SCREEN))
			.toString();
		
		mUserDialog.showTextDialog(null, message, 1);
		
		postResult(createStopSmartViewBundle());
	}
	
	// /////////////////////////////////////////////////////////////////////////////
	// Memento Methods
	// /////////////////////////////////////////////////////////////////////////////
	@Override
	public CommandMemento saveCommandState()
	{
		// This command does not save state
		return null;
	}
	
	/**
	 * The memento is not read, so the null from saveCommandState is accepted; state is cleared and
	 * true is always returned.
	 */
	@Override
	public boolean restoreCommandState(CommandMemento aMemento)
	{
		clearState();
		return true;
	}
}
