/*
 * Base for one step of a Wi-Fi connection flow, run as a command. execute() calls beforeStart,
 * clears the cancel and stop flags and starts a fresh AsyncTask whose doInBackground runs the
 * subclass's onBackground. The task registers itself with AsyncTaskMonitor, which can call
 * shutDown. A non-null result goes to handleResult on the main thread; a null result shows an
 * error dialog and stops the flow, as do cancellation and timeout. A step reports its outcome
 * through postResult, which hands a bundle to the event handler with either the next flow id or
 * STOP_FARTHER_PROCESSING.
 */
package com.samsung.connectivity.action;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.provider.Settings;

import com.samsung.connectivity.action.SmartViewWifiConnectionEventHandler.WifiConnectionFlow;
import com.samsung.connectivity.command.ConnectivityCommand;
import com.samsung.connectivity.wifi.ConnectivityWifiObservable;
import com.samsung.connectivity.wifi.SvAccessPoint;
import com.samsung.connectivity.wifi.WifiDirectManager;
import com.samsung.dialogs.SVDialog;
import com.samsung.ivyrequests.asynctaskmanagement.AsyncTaskMonitor;
import com.samsung.ivyrequests.asynctaskmanagement.IAsyncIvyTask;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.ResUtil;
import com.samsung.smartview.util.SVBundle;
import com.sec.smartview.tz.R;

import java.util.Date;
import java.util.List;

public abstract class BaseWifiFlowAction<T> implements ConnectivityCommand {

	/**
	 * Outcomes a step can report; the constants after SUCCESS name failure causes.
	 */
	static public enum StateResultType {
		
		UNKNOWN_STATE,
		AFTER_RESTORE_STATE,
		WAITING_FOR_BROADCAST,
		RESTART_ACTION,
		SUCCESS,
		
		ERROR_WIFI_IS_DISABLED,
		ERROR_WIFI_ENABLING,
		ERROR_MANUAL_NO_WIFI_AP,
		ERROR_AUTO_IR_GENERATOR,
		ERROR_AUTO_EASY_WIFI_SCAN,
		ERROR_AUTO_TV_WIFI_CONNECTION,
		ERROR_AUTO_TV_CONNECTION,
		ERROR_AUTO_FOUND_MULTIPLE_DEVICES,
		ERROR_AUTO_GET_APP_INFO,
		ERROR_AUTO_WIRED_NETWORK_CONNECTED,
		ERROR_AUTO_INVOKE_CONNECT_TO_WIFI_AP,
		ERROR_AUTO_WIFI_AP_CONNECT_FAIL,
		ERROR_AUTO_WIFI_AP_AUTH_FAIL,
        ERROR_AUTO_WIFI_AP_AUTH_CANCEL_BY_USER,
		ERROR_AUTO_WIFI_AP_INVISIBLE,
		ERROR_AUTO_WIFI_AP_EAP_SECURITY,
		ERROR_AUTO_CONNECT_TO_TV_TIMEOUT,

	}
	
	public static enum WifiNetworkStatus{
	
		INVISIBLE_AND_UNCONFIGURED,
		VISIBLE_AND_UNCONFIGURED,
		VISIBLE_AND_CONFIGURED,
	}

	
	/**
	 * Dialog used here for the timeout and null-result messages.
	 */
	protected SVDialog mUserDialog = SVDialog.getUserInstanceForAutoConnect();
	protected Context mContext;
	protected final String CLASS_NAME;
	protected WifiManager mWifiManager;
	protected WifiDirectManager mWifiDirectManager;

	// The state of command execution
	private volatile BaseWifiFlowAction<T>.Action mAction;
	
	static final long NONE_ASYNC_TASK_DEFAULT_TIMEOUT = 30 * 1000;
	/**
	 * With the 30 s default, each task gets 40 000 ms (30 000 + 10 000). Action copies this value
	 * when execute() creates it, so a subclass must change it before then, for example in
	 * beforeStart.
	 */
	protected long mActionTimeOut = NONE_ASYNC_TASK_DEFAULT_TIMEOUT + 10 * 1000;
	
    protected ConnectivityWifiObservable mWifiObservable;
	
	/**
	 * mIsActionCancel marks a cancel through cancelCommand. mIsStopProcessing makes postResult
	 * route to STOP_FARTHER_PROCESSING instead of the next flow id. execute() resets both.
	 */
	private boolean mIsActionCancel;
	private boolean mIsStopProcessing;
	
	private SmartViewWifiConnectionEventHandler mWifiConnectionEventHandler;
	private WifiConnectionFlow mNextWifiConnectionFlowId;

	/**
	 * Constructor
	 */
	public BaseWifiFlowAction(Context aContext) {
		mContext = aContext;
		CLASS_NAME = this.getClass().getSimpleName();		
		mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		mWifiDirectManager = WifiDirectManager.getWifiDirectManager(aContext);
	}
	
	/**
	 * Steps built this way report to the event handler; with the context-only constructor the
	 * handler is null and postResult only calls clearState.
	 */
	public BaseWifiFlowAction(Context aContext, ConnectivityWifiObservable aWifiObservable,
			SmartViewWifiConnectionEventHandler aWifiConnectionEventHandler, WifiConnectionFlow aNextWifiConnectionFlowId) {
		this(aContext);
		mWifiObservable = aWifiObservable;
		mWifiConnectionEventHandler = aWifiConnectionEventHandler;
		mNextWifiConnectionFlowId = aNextWifiConnectionFlowId;
	}


	/**
	 * Does nothing here; subclasses may override it to take parameters.
	 */
	public void setParams(Object... aParams) {	}

	@Override
	public final void execute() {
		Logger.d(CLASS_NAME, "execute");
		
		beforeStart();
		
		// The flags are reset before the new task is created, so a step can run again after a
		// cancel.
		mIsStopProcessing = false;
		mIsActionCancel = false;
		
		mAction = new Action();
		
		// AsyncTask requires execute() on the main thread; onPreExecute runs on the calling thread
		// before the background work starts.
		mAction.execute((Void) null);
	}
	
	protected void beforeStart(){}
	
	/**Called from the background task*/
	protected abstract WifiFlowActionResult<T> onBackground() throws InterruptedException;

	public void clearState() {}

	/**
	 * Call this method to finish the action
	 * @param aBundle
	 */
	protected final void postResult(SVBundle aBundle){
		Logger.d(CLASS_NAME, "postResult");
		// clearState runs on every result, even when there is no handler to tell.
		clearState();
		
		if (mWifiConnectionEventHandler != null){			
			if (null == aBundle) {
				aBundle = new SVBundle();
			}
			
			// Set by createStopSmartViewBundle, by cancelCommand and by shutDown, the last two
			// through handleInnerCancel.
			if (mIsStopProcessing) {
				mWifiConnectionEventHandler.handleCommandResult(WifiConnectionFlow.STOP_FARTHER_PROCESSING, aBundle);
			} else {
				mWifiConnectionEventHandler.handleCommandResult(mNextWifiConnectionFlowId, aBundle);
			}
		}
	}

	protected void handleTimeOut(WifiFlowActionResult<T> aResult) {
		Logger.d(CLASS_NAME, "handleTimeOut");
		
		final String resultString = ResUtil.getString(R.string.COM_UNABLE_CONNECT_TV_TRY_AGAIN);
		mUserDialog.showTextDialog(null, resultString, 1);
	}
	
	protected void handleUserCancel(){}

	protected void handleResult(WifiFlowActionResult<T> aResult) {}
	
	/**
	 * Shared by cancelCommand and shutDown: drops all Wi-Fi observers and marks processing as
	 * stopped.
	 */
	private void handleInnerCancel(){
		Logger.v(CLASS_NAME, "handleInnerCancel");
		
		if(null != mWifiObservable){
			mWifiObservable.unregisterAll();
		}
		
		mIsStopProcessing = true;
	}

	@Override
	public final void cancelCommand() {
		Logger.v(CLASS_NAME, "cancelCommand");
		
		if (mAction != null) {
			// cancel(true) may interrupt the background thread; afterwards onCancelled runs on the
			// main thread instead of onPostExecute and posts a stop result.
			mAction.cancel(true);
	
			// Removed from the monitor here, because onPostExecute, which normally removes it, is
			// not called for a cancelled task.
			AsyncTaskMonitor.getInstance().removeAsyncIvyTask(mAction);
		}
		
		mIsActionCancel = true;
		
		handleInnerCancel();
	}
	
	public final void cancelByUser() {
		Logger.v(CLASS_NAME, "cancelByUser");
		cancelCommand();
		// handleUserCancel runs only after the task is cancelled and the observers are dropped.
		handleUserCancel();
	}
	
	protected final boolean isCancelled(){
		// Returns false before the first execute(), since mAction is still null; either the
		// AsyncTask's own flag or a cancelCommand call makes it true.
		boolean isCancel =  (mAction != null && (mAction.isCancelled() || mIsActionCancel));
		
		Logger.d(CLASS_NAME, "isCancelled", String.valueOf(isCancel));
		
	  return isCancel;	
	}
	
	/**
	 * One run of the step, reported to AsyncTaskMonitor as a non-UI task. For a subclass named X,
	 * the task name is "Action:X".
	 */
	private class Action extends AsyncTask<Void, Void, WifiFlowActionResult<T>>
            implements IAsyncIvyTask {
		
		private final int mTypeTask = NONE_UI_ASYNC_TASK;

		private final String mTaskName = new StringBuilder().append(this.getClass().getSimpleName())
                .append(":").append(CLASS_NAME).toString();
		private final long mTimeOut = mActionTimeOut;
		/**
		 * Set in onPreExecute, just before the task is registered with the monitor.
		 */
		private long mStartExecutionTime;

		private volatile boolean mIsTimeout;
		
		@Override
		public String getTaskName() {
		 return mTaskName;
		}

		@Override
		public int getTaskType() {
			return mTypeTask;
		}

		@Override
		public long getStartExecutionTime() {
			return mStartExecutionTime;
		}

		@Override
		public long getTimeOut() {
			return mTimeOut;
		}

		@Override
		public void shutDown() {
			Logger.d(mTaskName, "shutDown task");
			final StringBuilder message = new StringBuilder();
			message.append("\n===============================\n");
			message.append("Task Name = ").append(mTaskName).append("\n");
			message.append("WifiConnectionFlowId = ").append(mNextWifiConnectionFlowId).append("\n");
			message.append("Creation time  = ").append(new Date(mStartExecutionTime)).append("\n");
			message.append("TimeOut = ").append(mTimeOut).append("\n");
			message.append("Type Task = ").append(mTypeTask).append("\n");
			message.append("Instance = ").append(this).append("\n");
			message.append("===============================\n");

			Logger.v(mTaskName, message.toString());

			// Must be set before cancel(true) so that onCancelled, which runs later on the main
			// thread, sees it.
			mIsTimeout = true;
			
			cancel(true);
			
			handleInnerCancel();

		}
		
		@Override
		protected WifiFlowActionResult<T> doInBackground(Void... aParams) {
			Logger.d(CLASS_NAME,"doInBackground");
			
			WifiFlowActionResult<T> result = null;
			// An interrupt, as from cancel(true), leaves the result null. For a cancelled task
			// that null reaches onCancelled; otherwise onPostExecute shows the error dialog.
			try {
				result = onBackground();
			} catch (InterruptedException e) {
				Logger.e(mTaskName, "InterruptedException" , e);
			}
			
			return result;
		}
		
		@Override
		protected void onCancelled(WifiFlowActionResult<T> aResult) {
			Logger.d(CLASS_NAME, "onCancelled");
			
			if(mIsTimeout ){
				handleTimeOut(aResult);
			}		
			
			// Any cancel ends the flow: the bundle sets mIsStopProcessing, so postResult routes to
			// STOP_FARTHER_PROCESSING.
			postResult(createStopSmartViewBundle());
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mStartExecutionTime = System.currentTimeMillis();
			AsyncTaskMonitor.getInstance().addAsyncIvyTask(this);
		}

		@Override
		protected void onPostExecute(WifiFlowActionResult<T> aResult) {
			super.onPostExecute(aResult);
			Logger.d(CLASS_NAME, "onPostExecute");

			AsyncTaskMonitor.getInstance().removeAsyncIvyTask(this);
			
			if (null == aResult) {
				Logger.d(CLASS_NAME, "onPostExecute", "result is null!!!!");
				final String resultString = ResUtil.getString(R.string.COM_UNABLE_CONNECT_TV_TRY_AGAIN);
				mUserDialog.showTextDialog(null, resultString, 1);
				postResult(createStopSmartViewBundle());
			} else {
				// Only a postResult call from handleResult moves the flow on; the default
				// handleResult does nothing.
				handleResult(aResult);
			}
		}
	}
	
	/**
	 * Returns an empty bundle; setting mIsStopProcessing is what makes the next postResult stop
	 * the flow.
	 */
	protected final SVBundle createStopSmartViewBundle() {
		SVBundle svBundle = new SVBundle();

		mIsStopProcessing = true;
		
		return svBundle;
	}

	public WifiConnectionFlow getNextWifiConnectionFlowId() {
		return mNextWifiConnectionFlowId;
	}

	public void setNextWifiConnectionFlowId(
			WifiConnectionFlow mNextWifiConnectionFlowId) {
		this.mNextWifiConnectionFlowId = mNextWifiConnectionFlowId;
	}
	
    /**
     * Removes one saved network whose SSID, without surrounding quotes, equals aSSID. The current
     * connection is checked first and removed by its network id; otherwise the first matching
     * saved configuration is removed. Example: a current SSID of "\"TV_1\"" matches aSSID TV_1.
     */
    protected final void removeConfiguredNetwork(String aSSID) {
        final WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        if (wifiInfo != null && wifiInfo.getSSID() != null &&
                SvAccessPoint.removeDoubleQuotes(wifiInfo.getSSID()).equals(aSSID)) {
            final int id = wifiInfo.getNetworkId();
            Logger.d(CLASS_NAME, "removeConfiguredNetwork", "Removed network : " +
                    wifiInfo.getSSID() + ", id = " + id);
            mWifiManager.removeNetwork(id);
        } else {
            final List<WifiConfiguration> configuredList = mWifiManager.getConfiguredNetworks();
            // A null or empty list leaves nothing to remove.
            if (configuredList == null || configuredList.isEmpty()) {
                return;
            }

            for (WifiConfiguration savedConfig : configuredList) {
                if (SvAccessPoint.removeDoubleQuotes(savedConfig.SSID).equals(aSSID)) {
                    Logger.d(CLASS_NAME, "removeConfiguredNetwork", "Removed network : " +
                            savedConfig.SSID + ", id = " + savedConfig.networkId);
                    mWifiManager.removeNetwork(savedConfig.networkId);
                    break;
                }
            }
        }
	}

    protected final void startAndroidWifiSettings() {
        final Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // NEW_TASK is required when mContext is not an Activity.
        wifiSettingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(wifiSettingsIntent);
    }


}
