/*
 * Bridges the native Ivy core to the app. It starts and stops the core once per process through a
 * static flag. It subscribes itself to the core's event manager so each incoming event is logged
 * and passed to the event provider. It connects to or disconnects from a TV at a given IP with
 * synchronous calls. A successful connect builds the seven info objects from the core's object
 * factory; until then the getters return null. Connect, disconnect and the connection check report
 * an error or false unless initializeIvyCore has run first, while availableFeature calls the core
 * with no such guard and records the TV's supported actions in AppInfo flags.
 */
package com.samsung.application.providers;

import android.os.Build;
import android.os.Handler;

import com.samsung.application.jniwrappers.ivycore.ICChannelListInterface;
import com.samsung.application.jniwrappers.ivycore.ICDeviceCommonControlInterface;
import com.samsung.application.jniwrappers.ivycore.ICDeviceListInterface;
import com.samsung.application.jniwrappers.ivycore.ICIvyManagerInterface;
import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.jniwrappers.ivycore.ICMBRControlInterface;
import com.samsung.application.jniwrappers.ivycore.ICProgramListInterface;
import com.samsung.application.jniwrappers.ivycore.ICSourceListInterface;
import com.samsung.application.jniwrappers.ivycore.ICViewControlInterface;
import com.samsung.application.jniwrappers.player.ATPTVOutRestrictionInterface;
import com.samsung.ivyrequests.ivycoreaction.cached.ICachedChannelActions;
import com.samsung.smartview.mainui.dualview.info.ChannelInfo;
import com.samsung.smartview.mainui.dualview.info.IChannelInfo;
import com.samsung.smartview.mainui.dualview.info.IIRInfo;
import com.samsung.smartview.mainui.dualview.info.IMbrInfo;
import com.samsung.smartview.mainui.dualview.info.IMobileInfo;
import com.samsung.smartview.mainui.dualview.info.IPlayerInfo;
import com.samsung.smartview.mainui.dualview.info.IRInfo;
import com.samsung.smartview.mainui.dualview.info.ISourceInfo;
import com.samsung.smartview.mainui.dualview.info.ITVInfo;
import com.samsung.smartview.mainui.dualview.info.MbrInfo;
import com.samsung.smartview.mainui.dualview.info.MobileInfo;
import com.samsung.smartview.mainui.dualview.info.PlayerInfo;
import com.samsung.smartview.mainui.dualview.info.SourceInfo;
import com.samsung.smartview.mainui.dualview.info.TVInfo;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.EventLog;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.MWUtil;
import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.IvyDevice;
import com.sec.android.jni.met.ivy.PCHandler;
import com.sec.android.jni.met.ivy.PTEvent;

import java.util.Vector;

//Event manager for IvyCore
public final class IvyCoreManager extends PCHandler implements IIvyCoreManager {
	/**
	 * Log tag used by every Logger call in this class.
	 */
	private final static String CLASS_NAME = IvyCoreManager.class
	.getSimpleName();
	// ----------------
	// Private members
	// ----------------
	private static volatile boolean bInitialize = false;
	/**
	 * Only used to dump each incoming event in OnEvent before it is forwarded.
	 */
	private EventLog mEventLog = new EventLog();
	/**
	 * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
	 * this manager; subscribe and unsubscribe run there later, after the caller has already
	 * returned.
	 */
	private Handler mHandler = new Handler();

	/**
	 * Passed through unchanged to PlayerInfo when load builds the providers.
	 */
	private final ATPTVOutRestrictionInterface mATPTVOutRestriction;
	/**
	 * Handed to ChannelInfo in load and not used otherwise here.
	 */
	private final ICachedChannelActions mCachedChannelActions;
	/**
	 * Receives every event delivered to OnEvent.
	 */
	private final IIvyCoreEventProvider mIvyCoreEventProvider;
	/**
	 * Source of core startup and shutdown, the object factory and, through it, the event manager.
	 */
	private final ICIvyManagerInterface mICIvyManager;

	// ---------------
	// Constructor
	// ---------------

	public IvyCoreManager(
			ATPTVOutRestrictionInterface _ATPTVOutRestriction,
			ICachedChannelActions _CachedChannelActions,
			IIvyCoreEventProvider ivyCoreEventProvider,
			ICIvyManagerInterface mICIvyManager) {
		super();

		mATPTVOutRestriction = _ATPTVOutRestriction;
		mCachedChannelActions = _CachedChannelActions;
		mIvyCoreEventProvider = ivyCoreEventProvider;
		this.mICIvyManager = mICIvyManager;
	}

	// ---------------------------
	// Implement PCHandler method
	// ---------------------------

	@Override
	public void OnEvent(PTEvent eventData) {
		Logger.d(CLASS_NAME, "OnEvent");
		mEventLog.showEvent(eventData);
		// Forwarding happens on whatever thread the core delivers the event on; this method does
		// no thread switching.
		mIvyCoreEventProvider.sendEvent(eventData);
	}

	// ---------------------------
	// Implement IIvyCoreManager method
	// ---------------------------

	@Override
	public void initializeIvyCore() {

		Logger.v(CLASS_NAME, "initializeIvyCore");

		// On API level 7 or below the core is never started, so bInitialize stays false and the
		// other calls fall into their error branches.
		if (Build.VERSION.SDK_INT > 7) {

			try {
				// The static flag makes repeat calls do nothing until deInitializeIvyCore clears
				// it, and it is shared by every instance of this class.
				if (!bInitialize) {

					// Build.MODEL is the only argument passed to the core's UPnP startup.
					boolean nRet = mICIvyManager
							.initializeIvyCoreWithUPnP(Build.MODEL);

					Logger.i(CLASS_NAME, "initializeIvyCore: Result  = "
							+ nRet);
					Logger.d(CLASS_NAME, "initializeIvyCore", "Build.MODEL  = "
							+ Build.MODEL);

					// Set once the call returns, whatever its boolean result; only a thrown error
					// leaves the flag false.
					bInitialize = true;

				}
			} catch (Throwable e) {

				Logger.e(CLASS_NAME, e.getMessage());

				// Keeps the core marked as not started so the next call tries again.
				bInitialize = false;
			}
		}

	}

	@Override
	public void deInitializeIvyCore() {
		Logger.v(CLASS_NAME, "deInitializeIvyCore");
		if (Build.VERSION.SDK_INT > 7) {
			try {
				// Skipped when the core was never started, so a second call does nothing.
				if (bInitialize) {

					boolean nRet = mICIvyManager.deInitializeIvyCoreWithUPnP();

					Logger.i(CLASS_NAME, "deInitializeIvyCore: Result = " + nRet);
					// Cleared only after the native call returns; if it throws, the flag stays
					// true and a later call tries again.
					bInitialize = false;
				}
			} catch (Throwable e) {
				Logger.e(CLASS_NAME, e.getMessage());
			}
		}

	}

	@Override
	public void subscribeIvyCoreManager() {
		// Subscription is deferred to the handler's thread, so events cannot reach OnEvent before
		// that thread runs this runnable.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				Logger.i(CLASS_NAME,
						"ICIvyManager: subscribe observer = " + IvyCoreManager.this);

				// Registers this object so the core calls OnEvent; unsubscribing is posted to the
				// same handler, so the two run in the order they were posted.
				mICIvyManager.getIvyFactory().getEventManager()
				.subscribeEvents(IvyCoreManager.this);

			}
		});
	}

	@Override
	public void unSubscribeIvyCoreManager() {
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				Logger.i(CLASS_NAME,
						"ICIvyManager: unSubscribe observer = " + IvyCoreManager.this);

				mICIvyManager.getIvyFactory().getEventManager()
				.unSubscribeEvents(IvyCoreManager.this);
				
			}
		});

	}

	@Override
	public ICIvyError ivyCoreConnectTV(String ip) {
		Logger.v(CLASS_NAME, "ivyCoreConnectTV");
		ICIvyError icIvyError;

		// Same API level guard as initializeIvyCore; MWUtil.errorReturn supplies the result for
		// every failing path in this method.
		if (Build.VERSION.SDK_INT <= 7) {
			icIvyError = MWUtil.errorReturn();
		} else {

			try {

				// Without a prior initializeIvyCore no native call is made.
				if (bInitialize) {

					// Filled in by connectDevice and returned to the caller as is, even when
					// bResult is false.
					icIvyError = new ICIvyError();
					ICCallType icCallType = new ICCallType(
							ICCallType.ECallType.SYNC);
					IvyDevice ivyDevice = new IvyDevice();
					// The IP address is the only field set on the device passed to connectDevice.
					ivyDevice.SetIPAddress(ip);
					boolean bResult = mICIvyManager.getIvyFactory()
							.getICDeviceList()
							.connectDevice(ivyDevice, icIvyError, icCallType);

					Logger.d(CLASS_NAME, "ivyCoreConnectTV", "Result = "
							+ bResult);

					// Success marks core support in AppInfo and rebuilds every info provider;
					// failure clears the flag but keeps any providers from an earlier connect.
					if (bResult) {

						AppInfo.isSupportIvyCore = true;
						load(mICIvyManager.getIvyFactory());

					} else {
						AppInfo.isSupportIvyCore = false;
					}

				} else {
					// Initialize was called ? Please check
					icIvyError = MWUtil.errorReturn();
				}
			} catch (Throwable e) {

				Logger.e(CLASS_NAME, e.getMessage());
				// Any throwable, including one from load, becomes the generic error;
				// AppInfo.isSupportIvyCore may already be true at that point.
				icIvyError = MWUtil.errorReturn();
			}
		}
		return icIvyError;

	}

	@Override
	public ICIvyError ivyCoreDisconnectTV() {
		Logger.i(CLASS_NAME, "ivyCoreDisconnectTV");
		ICIvyError icIvyError;
		if (Build.VERSION.SDK_INT <= 7) {
			icIvyError = MWUtil.errorReturn();
		} else {

			try {
				if (bInitialize) {

					icIvyError = new ICIvyError();
					ICCallType icCallType = new ICCallType(
							ICCallType.ECallType.SYNC);
					// No address is passed, only the error holder and call type; the info
					// providers are kept, so the getters still return the objects from the last
					// connect.
					boolean bResult = mICIvyManager.getIvyFactory()
							.getICDeviceList()
							.disconnectDevice(icIvyError, icCallType);

					Logger.v(CLASS_NAME, "ivyCoreDisconnectTV",
							"DisconnectDevice result = " + bResult);
					// The error code is logged, and the filled error object is returned whatever
					// bResult was.
					Logger.v(CLASS_NAME, "ivyCoreDisconnectTV", "ICIvyError = "
							+ icIvyError.GetErrorCode());

				} else {

					// Initialize was called ? Please check
					icIvyError = MWUtil.errorReturn();
				}
			} catch (Throwable e) {

				Logger.e(CLASS_NAME, "ivyCoreDisconnectTV", e);

				icIvyError = MWUtil.errorReturn();
			}
		}
		return icIvyError;
	}

	@Override
	public boolean isIvyCoreConnectTV() {

		Logger.v(CLASS_NAME, "isIvyCoreConnectTV");
		if (Build.VERSION.SDK_INT <= 7) {
			return false;
		} else {
			boolean bResult = false;
			try {
				// Returns false without asking the core when it was not started.
				if (bInitialize) {

					ICCallType icCallType = new ICCallType(
							ICCallType.ECallType.SYNC);

					// Asks the core for its own connection state, independent of
					// AppInfo.isSupportIvyCore.
					bResult = mICIvyManager.getIvyFactory().getICDeviceList()
							.isPairedDeviceConnected(icCallType);

					Logger.d(CLASS_NAME, "isIvyCoreConnectTV", "Result = "
							+ bResult);

				} else {

					// Initialize was called ? Please check
					bResult = false;
				}
			} catch (Throwable e) {

				Logger.e(CLASS_NAME, e.getMessage());

				bResult = false;
			}
			return bResult;
		}
	}

	@Override
	public ICIvyError availableFeature() {
		Logger.v(CLASS_NAME, "availableFeature");
		// Filled in place by getAvailableActions.
		Vector<String> vAvailableActions = new Vector<String>();
		ICIvyError icIvyError = new ICIvyError();
		ICCallType icCallType = new ICCallType(
				ICCallType.ECallType.SYNC);

		// Unlike the methods above, there is no bInitialize or API level check here, and
		// exceptions propagate to the caller.
		mICIvyManager.getIvyFactory().getICDeviceList()
		.getAvailableActions(vAvailableActions, icIvyError,
				icCallType);

		// AppInfo changes only on success; on error the vector is discarded and only the error is
		// returned.
		if (icIvyError.GetErrorCode() == ICIvyError.IvyErrorCodes.SUCCESS_NOERROR) {

			// The flags below are only ever set to true here, never back to false. Example:
			// actions [StartCloneView, StopRecord] set isSupportCloneView, while recording stays
			// unset because StartInstantRecording is missing.
			AppInfo.availableFeatures = vAvailableActions;

			if (AppInfo.availableFeatures
					.contains("StartCloneView")) {

				AppInfo.isSupportCloneView = true;
			}

			if (AppInfo.availableFeatures
					.contains("StartSecondTVView")) {

				AppInfo.isSupportSecondTVView = true;
			}

			if (AppInfo.availableFeatures
					.contains("StartExtSourceView")) {

				AppInfo.isSupportExtSourceView = true;
			}

			if (AppInfo.availableFeatures
					.contains("StartInstantRecording")
					&& AppInfo.availableFeatures
					.contains("StopRecord")) {

				AppInfo.isSupportRecording = true;
			}

			if (AppInfo.availableFeatures
					.contains("GetHTSSpeakerConfig")) {
				AppInfo.isSupportAudioSettings = true;
			}

			for (String name : vAvailableActions) {
				Logger.d(CLASS_NAME, "availableFeature", "Available Action : ["
						+ name + "]");
			}

		}
		return icIvyError;

	}

	/**
	 * Fetches each interface once and shares it: view control goes to MobileInfo, ChannelInfo,
	 * SourceInfo and TVInfo, common control to ChannelInfo and SourceInfo, and the channel list to
	 * ChannelInfo and TVInfo.
	 */
	private void load(ICIvyObjectFactoryInterface ivyObjectFactory) {

		Logger.v(CLASS_NAME, "load");

		// Load all interface implementations

		ICViewControlInterface viewControl = ivyObjectFactory
		.getViewControl();

		ICDeviceCommonControlInterface icDeviceCommonControl = ivyObjectFactory
		.getDeviceCommonControl();

		ICChannelListInterface icChannelList = ivyObjectFactory
		.getChannelList();

		ICSourceListInterface icSourceList = ivyObjectFactory
		.getSourceList();

		ICDeviceListInterface icDeviceList = ivyObjectFactory
		.getICDeviceList();

		ICMBRControlInterface icmbrControl = ivyObjectFactory
		.getMBRControl();

		ICProgramListInterface icProgramList = ivyObjectFactory
		.getProgramList();

		// Replacing the fields makes later getter calls return the new objects; references handed
		// out earlier still point to the old ones.
		secondTVInfo = new MobileInfo(viewControl);

		channelInfo = new ChannelInfo(viewControl, icDeviceCommonControl,
				icChannelList, icProgramList, mCachedChannelActions);

		sourceInfo = new SourceInfo(icSourceList, icDeviceCommonControl,
				viewControl);

		mainTVInfo = new TVInfo(icDeviceList, icChannelList, viewControl);

		// PlayerInfo and IRInfo take nothing from the factory.
		playerInfo = new PlayerInfo(mATPTVOutRestriction);

		mbrInfo = new MbrInfo(icmbrControl);

		irInfo = new IRInfo();
	}

	// --------------------------
	// IVY Information Providers
	// --------------------------
	@Override
	public void resetIvyCoreInfo() {
		
		Logger.d(CLASS_NAME, "resetIvyCoreInfo");
		
		// Only the channel and player providers are reset; the null checks cover calls made before
		// the first successful connect.
		if (channelInfo != null) {
			channelInfo.reset();
		}

		if (playerInfo != null) {
			playerInfo.reset();
		}

	}

	/**
	 * This and the getters below return null until ivyCoreConnectTV has succeeded once.
	 */
	@Override
	public IMobileInfo getSecondTVInfo() {
		return secondTVInfo;
	}

	@Override
	public IChannelInfo getChannelInfo() {
		return channelInfo;
	}

	@Override
	public ISourceInfo getSourceInfo() {
		return sourceInfo;
	}

	@Override
	public ITVInfo getMainTVInfo() {
		return mainTVInfo;
	}

	@Override
	public IPlayerInfo getPlayerInfo() {
		return playerInfo;
	}

	@Override
	public IMbrInfo getMbrInfo() {
		return mbrInfo;
	}

	@Override
	public IIRInfo getIRInfo() {
		return irInfo;
	}

	// ---------------
	// Private members
	// ---------------

	// MobileProvider from IVYCore
	private volatile IMobileInfo secondTVInfo;

	// ChannelProvider from IVYCore
	private volatile IChannelInfo channelInfo;

	// SourceProvider from IVYCore
	private volatile ISourceInfo sourceInfo;

	// TVProvider from IVYCore
	private volatile ITVInfo mainTVInfo;

	// PlayerProvider from IVYCore
	private volatile IPlayerInfo playerInfo;

	// MBRProvider from IVYCore
	private volatile IMbrInfo mbrInfo;

	// IRProvider from IVYCore
	private volatile IIRInfo irInfo;

}
