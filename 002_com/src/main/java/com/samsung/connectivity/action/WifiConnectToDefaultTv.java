/*
 * Connects to a default TV by waiting for a device with a known MAC to show up in discovery
 * results. setParams supplies the TV list wrapper and the MAC, and must run before onBackground.
 * onBackground registers a list observer, starts discovery and blocks on a lock condition for up
 * to ten seconds. The observer records the matching TVINFO, clears the shared volatile waiting
 * flag and signals the condition. handleResult then turns the outcome into a bundle for
 * postResult.
 */
package com.samsung.connectivity.action;

import android.content.Context;
import android.database.DataSetObserver;

import com.samsung.application.providers.IAppCoreManager;
import com.samsung.connectivity.TvInfoListWrapper;
import com.samsung.connectivity.command.CommandMemento;
import com.samsung.facade.DeviceFacade;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.SVBundle;
import com.sec.android.app.qwertyremocon.rccore.TVINFO;

import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class WifiConnectToDefaultTv extends BaseWifiFlowAction<BaseWifiFlowAction.StateResultType> {

	/**
	 * Milliseconds, so 10 * 1000 gives a ten second wait for the default TV to appear.
	 */
	private static final long TIMEOUT_FOR_REFRESH_DISCOVERY = 10 * 1000;

	private static final String DEFAULT_DEVICE_MAC = "com.samsung.connectivity.action.WifiConnectToDefaultTv.DEFAULT_DEVICE_MAC";
	private static final String TV_INFO_LIST_HOLDER = "com.samsung.connectivity.action.WifiConnectToDefaultTv.TV_INFO_LIST_HOLDER";

	private IAppCoreManager mAppCoreManager;

	private TvInfoListWrapper mTvInfoListWrapper;

	private TVINFO mTvinfo;

	private String mDefaultMac;

	/**
	 * Volatile because the observer callback clears it while onBackground reads it through
	 * mHookAction.
	 */
	private volatile boolean mIsWaiting;

	private Lock mLock = new ReentrantLock();

	private Condition mWaitForRefresh = mLock.newCondition();

	public WifiConnectToDefaultTv(Context context, SmartViewWifiConnectionEventHandler handler,
			SmartViewWifiConnectionEventHandler.WifiConnectionFlow next) {
		super(context, null, handler, next);
		mAppCoreManager = DeviceFacade.getDeviceFacadeInstance().getAppCoreManager();
	}

	@Override
	public void setParams(Object... params) {
		Logger.d(CLASS_NAME, "setParams");

		// Matching is by type, so if two Strings are passed the last one becomes the MAC.
		for (Object e : params) {
			if (e instanceof TvInfoListWrapper) {
				mTvInfoListWrapper = (TvInfoListWrapper) e;
			} else if (e instanceof String) {
				mDefaultMac = (String) e;
			}
		}

		// Both values must be set and exactly two params given; a valid wrapper and MAC plus any
		// third object still throws.
		if ((null == mTvInfoListWrapper) || (null == mDefaultMac) || (2 != params.length)) {
			throw new IllegalArgumentException("You must provide 2 params. Params can't be null");
		}
	}

	private void callSignalForCondition(Condition condition) {
		Logger.v(CLASS_NAME, "callSignalForCondition");

		// signalAll may only be called while holding the lock the condition was made from, or Java
		// throws IllegalMonitorStateException.
		mLock.lock();
		try {
			condition.signalAll();
		} finally {
			mLock.unlock();
		}
	}

	private DataSetObserver mDeviceListObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			Logger.d(CLASS_NAME, "mDeviceListObserver:onChanged");
			List<TVINFO> list = mTvInfoListWrapper.getTvInfoList();
			Logger.d(CLASS_NAME, "mDeviceListObserver:onChanged", "TVINFO list size = "
					+ list.size());

			for (TVINFO tvInfo : list) {
				Logger.d(CLASS_NAME, "mDeviceListObserver:onChanged", "TVINFO = "
						+ tvInfo.toString());
				// Only the first entry whose MAC equals the default is taken; the observer then
				// unregisters itself, so later list changes are ignored.
				if (mDefaultMac.equals(tvInfo.m_szMAC)) {
					mTvinfo = tvInfo;
					mIsWaiting = false;
					// The flag is cleared before signalling so that a woken waiter already sees
					// the wait as finished.
					callSignalForCondition(mWaitForRefresh);
					mTvInfoListWrapper.unregisterDeviceListObserver(this);
					break;
				}
			}
		}
	};

	private ConnectivityUtils.IHookCheckWaitFlagAction mHookAction = new ConnectivityUtils.IHookCheckWaitFlagAction() {

		@Override
		public boolean checkWaitFlag() {
			return mIsWaiting;
		}
	};

	@Override
	protected WifiFlowActionResult<StateResultType> onBackground() throws InterruptedException {
		Logger.d(CLASS_NAME, "onBackground");
		WifiFlowActionResult<StateResultType> result = new WifiFlowActionResult<StateResultType>(
				StateResultType.UNKNOWN_STATE);

		/**
		 * register device list observer to listen for device list changes
		 * * call refreshDiscovery to start discovery service
		 * * use callAwaitForCondition() to set up a timeout while waiting for
		 * the default TV to appear in the TvInfo list
		 * * on timeout or interruption unregister device list observer
		 */

		// Set before the observer is registered, so that a match found at once is not undone.
		mIsWaiting = true;
		mTvInfoListWrapper.registerDeviceListObserver(mDeviceListObserver);
		mAppCoreManager.refreshDiscovery();
		// The condition's lock is held for the whole wait because waiting on a Condition requires
		// its owning lock.
		mLock.lock();
		try {
			long eventTime = System.currentTimeMillis();
			// For example, an event time of 5000 ms gives a deadline of 15000 ms.
			long timeoutTime = eventTime + TIMEOUT_FOR_REFRESH_DISCOVERY;

			/**
			 * if the default device is not found before the timeout,
			 * return result
			 * @{ERROR_AUTO_CONNECT_TO_TV_TIMEOUT}
			 */
			boolean status;
			status = ConnectivityUtils.callAwaitForCondition(mWaitForRefresh, TIMEOUT_FOR_REFRESH_DISCOVERY, timeoutTime,
					mHookAction);
			// A false status is treated as a timeout; the observer is removed here because no
			// match cleared it.
			if (false == status) {
				mIsWaiting = false;
				result.setResultType(StateResultType.ERROR_AUTO_CONNECT_TO_TV_TIMEOUT);
				mTvInfoListWrapper.unregisterDeviceListObserver(mDeviceListObserver);
				return result;
			}

			result.setResultType(StateResultType.SUCCESS);
		} catch (InterruptedException e) {
			// Unregisters on interrupt, then rethrows a new InterruptedException with the same
			// message.
			mTvInfoListWrapper.unregisterDeviceListObserver(mDeviceListObserver);
			throw new InterruptedException(e.getMessage());
		} finally {
			mLock.unlock();
		}
		return result;
	}

	@Override
	protected void handleResult(WifiFlowActionResult<StateResultType> result) {
		Logger.d(CLASS_NAME, "handleResult", result.getResultType().toString());
		SVBundle bundle = null;
		switch (result.getResultType()) {
		// Only a success carries the matched TVINFO on to the next step.
		case SUCCESS:
			bundle = new SVBundle();
			bundle.putExtraInfo("com.sec.android.app.qwertyremocon.rccore.TV_INFO", mTvinfo);
			break;
		case ERROR_AUTO_CONNECT_TO_TV_TIMEOUT:
			// A timeout posts a null bundle, since bundle is never assigned in this case.
			break;
		case UNKNOWN_STATE: {
			bundle = createStopSmartViewBundle();
		}

			break;
		default:
			Logger.w(CLASS_NAME, "handleCommandResult. There is no handler for case: "
					+ String.valueOf(result.getResultType()));
			// Any result type without its own case stops Smart View, the same as UNKNOWN_STATE.
			bundle = createStopSmartViewBundle();
			break;
		}

		postResult(bundle);
	}

	@Override
	public void clearState() {
		mIsWaiting = false;
		mTvInfoListWrapper = null;
		mDefaultMac = null;
		mTvinfo = null;
	}

	@Override
	public CommandMemento saveCommandState() {
		// Only the MAC and the wrapper are saved; a matched TVINFO is not kept and must be found
		// again after a restore.
		SVBundle memento = new SVBundle();
		memento.putExtraInfo(DEFAULT_DEVICE_MAC, mDefaultMac);
		memento.putExtraInfo(TV_INFO_LIST_HOLDER, mTvInfoListWrapper);
		return new CommandMemento(memento);
	}

	@Override
	public boolean restoreCommandState(CommandMemento commandMemento) {
		// Clearing first resets the waiting flag and the matched TVINFO, so restoring always
		// starts a fresh search; the method always reports true.
		clearState();
		SVBundle memento = commandMemento.getBundle();
		mDefaultMac = (String) memento.getExtraInfo(DEFAULT_DEVICE_MAC);
		mTvInfoListWrapper = (TvInfoListWrapper) memento.getExtraInfo(TV_INFO_LIST_HOLDER);
		return true;
	}
}
