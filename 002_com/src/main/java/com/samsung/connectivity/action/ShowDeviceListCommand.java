/*
 * Restarts device discovery while a progress dialog is shown, and schedules a refresh. execute
 * clears the held TV list, shows the dialog, asks the app core to refresh discovery, and posts the
 * caller's runnable on the caller's handler after REFRESH_TIME. cancelCommand dismisses the dialog
 * and unposts that runnable. The list holder, handler and runnable are the state that goes through
 * a CommandMemento. The dialog and the facade are fetched only in the constructor and are not part
 * of the saved state.
 */
package com.samsung.connectivity.action;

import android.os.Handler;

import com.samsung.application.providers.AppCoreActions;
import com.samsung.connectivity.TvInfoListWrapper;
import com.samsung.connectivity.command.CommandMemento;
import com.samsung.connectivity.command.ConnectivityCommand;
import com.samsung.dialogs.SVDialog;
import com.samsung.facade.DeviceFacade;
import com.samsung.smartview.util.SVBundle;

public class ShowDeviceListCommand implements ConnectivityCommand{
	
	/**
	 * Delay in milliseconds for postDelayed, so the refresh runs 5 seconds after execute.
	 */
	private static final int REFRESH_TIME = 5000;
	private TvInfoListWrapper mTvInfoListHolder;
	private Handler mHandler;
	private Runnable mRefreshRunnable;
	private SVDialog mSecondDialog;
	private AppCoreActions mDeviceFacade;
	
	private static final String TV_INFO_LIST_HOLDER = "com.samsung.connectivity.action.ShowDeviceListCommand.TV_INFO_LIST_HOLDER";
	private static final String HANDLER = "com.samsung.connectivity.action.ShowDeviceListCommand.HANDLER";
	private static final String REFRESH_RUNNABLE = "com.samsung.connectivity.action.ShowDeviceListCommand.REFRESH_RUNNABLE";
	
	public ShowDeviceListCommand(TvInfoListWrapper tvInfoListHolder, Handler handler, Runnable refreshRunnable) {
		mSecondDialog = SVDialog.getSecondInstance();
		mDeviceFacade = DeviceFacade.getDeviceFacadeInstance().getAppCoreManager();
		mTvInfoListHolder = tvInfoListHolder;
		mHandler = handler;
		mRefreshRunnable = refreshRunnable;
	}
	
	@Override
	public void execute() {
		// The list is cleared before discovery restarts, so the refresh sees only devices found
		// afterwards.
		mTvInfoListHolder.clear();
		mSecondDialog.showProgressDialog();
		mDeviceFacade.refreshDiscovery();
		mHandler.postDelayed(mRefreshRunnable, REFRESH_TIME);
	}

	@Override
	public CommandMemento saveCommandState() {
		SVBundle b = new SVBundle();
		b.putExtraInfo(TV_INFO_LIST_HOLDER, mTvInfoListHolder);
		b.putExtraInfo(HANDLER, mHandler);
		b.putExtraInfo(REFRESH_RUNNABLE, mRefreshRunnable);
		return new CommandMemento(b);
	}

	@Override
	public boolean restoreCommandState(CommandMemento commandMemento) {
		SVBundle bundle = commandMemento.getBundle();
		mTvInfoListHolder = (TvInfoListWrapper) bundle.getExtraInfo(TV_INFO_LIST_HOLDER);
		mHandler = (Handler) bundle.getExtraInfo(HANDLER);
		mRefreshRunnable = (Runnable) bundle.getExtraInfo(REFRESH_RUNNABLE);
		// The three references are restored, but the method always returns false, unlike
		// IrGenerator's true.
		return false;
	}

	@Override
	public void cancelCommand() {
		mSecondDialog.dismissDialog();
		// Drops only posts of the current mRefreshRunnable that have not run yet. Once
		// REFRESH_TIME has passed, the refresh has already executed.
		mHandler.removeCallbacks(mRefreshRunnable);
	}
}
