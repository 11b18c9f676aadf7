package com.samsung.facade;

import android.content.Context;

import com.samsung.application.LibraryLoader;
import com.samsung.application.jniwrappers.ivycore.ICFavoriteListInterface;
import com.samsung.application.jniwrappers.ivycore.ICIvyManagerImpl;
import com.samsung.application.jniwrappers.ivycore.ICIvyManagerInterface;
import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.jniwrappers.player.ATPTVOutRestrictionImpl;
import com.samsung.application.jniwrappers.player.ATPTVOutRestrictionInterface;
import com.samsung.application.jniwrappers.player.DualTvPlayerImpl;
import com.samsung.application.jniwrappers.player.DualTvPlayerInterface;
import com.samsung.application.providers.AppCoreEventListener;
import com.samsung.application.providers.AppCoreEventProvider;
import com.samsung.application.providers.AppCoreManager;
import com.samsung.application.providers.IAppCoreEventProvider;
import com.samsung.application.providers.IAppCoreManager;
import com.samsung.application.providers.IIvyCoreEventProvider;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.application.providers.IvyCoreEventListener;
import com.samsung.application.providers.IvyCoreEventProvider;
import com.samsung.application.providers.IvyCoreManager;
import com.samsung.ivyrequests.ivycoreaction.cached.CachedChannelActionsImpl;
import com.samsung.ivyrequests.ivycoreaction.cached.ICachedChannelActions;
import com.samsung.ivyrequests.ivycoreaction.normal.IIvyCoreActions;
import com.samsung.ivyrequests.ivycoreaction.normal.IvyCoreActionsImpl;
import com.samsung.ivyrequests.netactions.NetHandler;
import com.samsung.ivyrequests.netactions.NetResponseHandler;
import com.samsung.smartview.mainui.dualview.info.IChannelInfo;
import com.samsung.smartview.mainui.dualview.info.IIRInfo;
import com.samsung.smartview.mainui.dualview.info.IMbrInfo;
import com.samsung.smartview.mainui.dualview.info.IMobileInfo;
import com.samsung.smartview.mainui.dualview.info.IPlayerInfo;
import com.samsung.smartview.mainui.dualview.info.ISourceInfo;
import com.samsung.smartview.mainui.dualview.info.ITVInfo;
import com.samsung.smartview.util.Logger;
import com.sec.android.app.qwertyremocon.rccore.MOUSECODE;
import com.sec.android.app.qwertyremocon.rccore.REMOCONCODE;
import com.sec.android.app.qwertyremocon.rccore.TVINFO;
import com.sec.android.jni.met.ivy.ChannelListType;
import com.sec.android.jni.met.ivy.ICChannel;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ICSchedule;
import com.sec.android.jni.met.ivy.IvyChannel;
import com.sec.android.jni.met.ivy.IvySchedule;
import com.sec.android.jni.met.ivy.PTEvent;
import com.sec.android.jni.player.ATPTVOutRestriction;
import com.sec.android.jni.player.DualTVPlayer;

import java.util.Vector;

/**
 * Single entry point for the app and ivy cores. Every method except the static ones and the two
 * player factories reads a field filled by initDeviceFacadeHelper, so initialize first. After
 * releaseDeviceFacade, the forwarding methods throw NullPointerException and the getters return
 * null.
 */
public class DeviceFacade implements IAppCoreManager, IAppCoreEventProvider, IIvyCoreEventProvider, IIvyCoreManager, ICachedChannelActions,
		IIvyCoreActions {

	/**
	 * Log tag shared by every message from this class.
	 */
	private static final String mClassName = DeviceFacade.class.getSimpleName();

	/**
	 * The fields are written only under the instance lock (init and release) but read without it
	 * by the forwarding methods. Volatile makes each reference visible to other threads as soon as
	 * it is written.
	 */
	private volatile IAppCoreEventProvider mAppCoreEventProvider;
	private volatile IIvyCoreEventProvider mIvyCoreEventProvider;
	private volatile IAppCoreManager mAppCoreManager;
	private volatile IIvyCoreManager mIvyCoreManager;
	private volatile Context mApplicationContext;
	private volatile IIvyCoreActions mNetActions;

	private volatile ICIvyManagerInterface mICIvyManager;
	private volatile ICachedChannelActions mCachedChannelAction;

	private volatile ATPTVOutRestrictionInterface mATPTVOutRestriction;

	/**
	 * Static so getDeviceFacadeInstance can check it before touching the holder. Volatile because
	 * that check runs without the lock.
	 */
	private static volatile boolean initialized = false;

	/** Constructor */
	private DeviceFacade() {

		// Private, so DeviceFacadeHolder creates the only instance.
		Logger.i(mClassName, "created");
	}

	/** SynchronizedOnLock */
	public static void initDeviceFacade(Context context) {
		// Creates the singleton on first use and initializes it under its monitor. Calls made
		// while it is already initialized only log a warning, so the context given to a later call
		// is ignored.
		Logger.i(mClassName, "initDeviceFacade");
		DeviceFacadeHolder.INSTANCE.initDeviceFacadeHelper(context);
	}

	/** SynchronizedOnLock */
	public synchronized void initDeviceFacadeHelper(Context context) {
		Context applicationContext;

		// A second init keeps every existing field. Only releaseDeviceFacade clears the flag and
		// allows a rebuild.
		if (initialized) {
			Logger.w(mClassName, "DeviceFacade is ALREADY INITIALIZED");
		} else {
			Logger.d(mClassName, "initDeviceFacadeHelper");
			// Runs before any wrapper below is constructed. Moving it later would build those
			// objects before the library load has run.
			LibraryLoader.load();

			mAppCoreEventProvider = new AppCoreEventProvider();
			mIvyCoreEventProvider = new IvyCoreEventProvider();
			// Must come after mAppCoreEventProvider is created, because the manager receives it
			// here.
			mAppCoreManager = new AppCoreManager(context, mAppCoreEventProvider);

			// Only the application-wide context is stored for getGlobalApplicationContext.
			// AppCoreManager and ATPTVOutRestriction still receive the caller's context as passed.
			applicationContext = context.getApplicationContext();
			mApplicationContext = applicationContext;

			mICIvyManager = new ICIvyManagerImpl();
			ICIvyObjectFactoryInterface ivy_factory = mICIvyManager.getIvyFactory();

			// All three lists come from the same ivy factory and are attached before the cache is
			// shared, so no caller sees a partly set-up cache.
			CachedChannelActionsImpl cachedChannelActionsImpl = new CachedChannelActionsImpl();

			cachedChannelActionsImpl.setICChannelList(ivy_factory.getChannelList());
			cachedChannelActionsImpl.setICFavoriteList(ivy_factory.getFavoriteList());
			cachedChannelActionsImpl.setICScheduleList(ivy_factory.getScheduleList());

			mCachedChannelAction = cachedChannelActionsImpl;
			mATPTVOutRestriction = new ATPTVOutRestrictionImpl(ATPTVOutRestriction.getInstance(context));
			// Takes four objects built above: the restriction, the cache, the ivy event provider
			// and the ivy manager. Each must exist before this line.
			mIvyCoreManager = new IvyCoreManager(mATPTVOutRestriction, mCachedChannelAction, mIvyCoreEventProvider, mICIvyManager);

			// From here on getDeviceFacadeInstance stops throwing.
			initialized = true;

			// Built last. Every executeNetAction overload and getIvyCoreActions goes through this
			// field.
			mNetActions = new IvyCoreActionsImpl();// all NetActions available via DeviceFacade
		}
	}

	/** SynchronizedOnLock */
	public synchronized void releaseDeviceFacade() {
		Logger.i(mClassName, "deinitialization DeviceFacade");

		// Clears the references in no particular order. The cores are not deinitialized here. Call
		// deInitializeAppCore and deInitializeIvyCore first if they are running.
		mAppCoreEventProvider = null;
		mIvyCoreEventProvider = null;
		mAppCoreManager = null;
		mIvyCoreManager = null;
		mApplicationContext = null;
		mNetActions = null;
		mICIvyManager = null;
		mCachedChannelAction = null;
		mATPTVOutRestriction = null;

		// Lets a later initDeviceFacade rebuild every field on the same instance.
		initialized = false;
	}

	// LazyHolder
	private static final class DeviceFacadeHolder {
		/**
		 * The holder class, and with it INSTANCE, is initialized on first access. The JVM runs
		 * this once, even under concurrent callers.
		 */
		private static final DeviceFacade INSTANCE = new DeviceFacade();
	}

	/** UnSynchronized */
	public static DeviceFacade getDeviceFacadeInstance() {

		// Throws AssertionError, not an exception type callers usually catch, whenever init has
		// not run or release has reset the flag.
		if (!initialized) {
			throw new AssertionError("DeviceFacade must be initialized first");
		}

		return DeviceFacadeHolder.INSTANCE;
	}

	
	/**
	 * All executeNetAction overloads pass their arguments unchanged to mNetActions and return its
	 * handler.
	 */
	public NetHandler executeNetAction(Class<? extends NetHandler> handlerClass) {
		return mNetActions.executeNetAction(handlerClass);
	}

	public NetHandler executeNetAction(Class<? extends NetHandler> handlerClass, Boolean isOverridePendingRequest, Object... args) {
		return mNetActions.executeNetAction(handlerClass, isOverridePendingRequest, args);
	}

	public NetHandler executeNetAction(Class<? extends NetHandler> handlerClass, Object... args) {
		return mNetActions.executeNetAction(handlerClass, args);
	}

	public NetHandler executeNetAction(Class<? extends NetHandler> handlerClass, NetResponseHandler responseHandler) {
		return mNetActions.executeNetAction(handlerClass, responseHandler);
	}

	public NetHandler executeNetAction(Class<? extends NetHandler> handlerClass, NetResponseHandler responseHandler, Object... arg) {
		return mNetActions.executeNetAction(handlerClass, responseHandler, arg);
	}

	public NetHandler executeNetAction(Class<? extends NetHandler> handlerClass, Boolean isOverridePendingRequest,
			NetResponseHandler responseHandler, Object... arg) {
		return mNetActions.executeNetAction(handlerClass, isOverridePendingRequest, responseHandler, arg);
	}

	public NetHandler executeNetAction(Class<? extends NetHandler> handlerClass, boolean isOverridePendingRequest,
			NetResponseHandler responseHandler) {
		return mNetActions.executeNetAction(handlerClass, isOverridePendingRequest, responseHandler);
	}

	public NetHandler executeNetAction(Class<? extends NetHandler> handlerClass, boolean isOverridePendingRequest) {
		return mNetActions.executeNetAction(handlerClass, isOverridePendingRequest);
	}
	
	public ICIvyError getConflictSchedule(Vector<IvySchedule> mConflictSchedule) {
		Logger.v(mClassName, "getConflictSchedule entry");

		ICIvyError ret;
		// The caller's vector is passed straight through. The outcome comes back only as the
		// returned ICIvyError.
		ret = mCachedChannelAction.getConflictSchedule(mConflictSchedule);

		Logger.v(mClassName, "getConflictSchedule exit");
		return ret;
	}

	public ICFavoriteListInterface getICFavoriteList() {
		Logger.v(mClassName, "getICFavoriteList entry");

		ICFavoriteListInterface ret;
		ret = mCachedChannelAction.getICFavoriteList();

		Logger.v(mClassName, "getICFavoriteList exit");
		return ret;
	}

	/**
	 * Forwards to the channel cache that init attached to the ivy factory's channel list.
	 */
	public int getChannelListOfPosition(IvyChannel nChannelPosition) {
		Logger.v(mClassName, "getChannelListOfPosition entry");

		int ret;
		ret = mCachedChannelAction.getChannelListOfPosition(nChannelPosition);

		Logger.v(mClassName, "getChannelListOfPosition exit");
		return ret;
	}

	public ChannelListType getCurrentCategory() {
		Logger.v(mClassName, "getCurrentCategory entry");

		ChannelListType ret;
		ret = mCachedChannelAction.getCurrentCategory();

		Logger.v(mClassName, "getCurrentCategory exit");
		return ret;
	}

	/**
	 * The returned vector is whatever the cache returns. Nothing is copied here.
	 */
	public Vector<ChannelListType> getAvailableCategoryList() {
		Logger.v(mClassName, "getAvailableCategoryList entry");

		Vector<ChannelListType> ret;
		ret = mCachedChannelAction.getAvailableCategoryList();

		Logger.v(mClassName, "getAvailableCategoryList exit");
		return ret;
	}

	public ICIvyError getChannelListByChannelFormat(Vector<IvyChannel> channel_list, ICChannel.ChannelFormat nFormat) {
		Logger.v(mClassName, "getChannelListByChannelFormat entry");

		ICIvyError ret;
		ret = mCachedChannelAction.getChannelListByChannelFormat(channel_list, nFormat);

		Logger.v(mClassName, "getChannelListByChannelFormat exit");
		return ret;
	}

	public ICIvyError getChannelListForSchedule(Vector<IvyChannel> channel_list, ICSchedule.RecordType nRecordType) {
		Logger.v(mClassName, "getChannelListForSchedule entry");

		ICIvyError ret;
		ret = mCachedChannelAction.getChannelListForSchedule(channel_list, nRecordType);

		Logger.v(mClassName, "getChannelListForSchedule exit");
		return ret;
	}

	public ICIvyError getChannelListByFilter(Vector<IvyChannel> channels, ChannelListType channelListType) {
		Logger.v(mClassName, "getChannelListByFilter entry");

		ICIvyError ret;
		ret = mCachedChannelAction.getChannelListByFilter(channels,channelListType);

		Logger.v(mClassName, "getChannelListByFilter exit");
		return ret;
	}
	
	public ICIvyError getChannelList(Vector<IvyChannel> channel_list) {
		Logger.v(mClassName, "getChannelList entry");

		ICIvyError ret;
		ret = mCachedChannelAction.getChannelList(channel_list);

		Logger.v(mClassName, "getChannelList exit");
		return ret;
	}

	public ICChannel.AntennaMode getCurrentAntennaMode() {
		Logger.v(mClassName, "getCurrentAntennaMode entry");

		ICChannel.AntennaMode ret;
		ret = mCachedChannelAction.getCurrentAntennaMode();

		Logger.v(mClassName, "getCurrentAntennaMode exit");
		return ret;
	}
	
	@Override
	public void subscribeIvyCoreEventListener(IvyCoreEventListener listener) {
		Logger.v(mClassName, "subscribeIvyCoreEventListener entry");
		Logger.v(mClassName, "subscribeIvyCoreEventListener", "listener = " + listener);

		// Ivy-core listeners live in mIvyCoreEventProvider. App-core listeners use the separate
		// mAppCoreEventProvider.
		mIvyCoreEventProvider.subscribeIvyCoreEventListener(listener);
	}

	@Override
	public void unSubscribeIvyCoreEventListener(IvyCoreEventListener listener) {
		Logger.v(mClassName, "unSubscribeIvyCoreEventListener entry");
		Logger.v(mClassName, "unSubscribeIvyCoreEventListener", "listener = " + listener);

		mIvyCoreEventProvider.unSubscribeIvyCoreEventListener(listener);
	}

	@Override
	public void unSubscribeAllIvyCoreEventListeners() {
		Logger.v(mClassName, "unSubscribeAllIvyCoreEventListeners entry");

		mIvyCoreEventProvider.unSubscribeAllIvyCoreEventListeners();
	}

	@Override
	public void sendEvent(PTEvent aEvent) {
		Logger.v(mClassName, "sendEvent entry");

		// A PTEvent goes to the ivy event provider. The sendEvent(int, Object) overload goes to
		// the app core provider instead.
		mIvyCoreEventProvider.sendEvent(aEvent);
	}

	@Override
	public void clearIvyCoreEventProvider() {
		Logger.v(mClassName, "clearIvyCoreEventProvider entry");

		mIvyCoreEventProvider.clearIvyCoreEventProvider();
	}

	@Override
	public void initializeIvyCore() {
		Logger.v(mClassName, "initializeIvyCore entry");

		// Runs on the IvyCoreManager built in init, which already holds the cache, restriction and
		// event provider.
		mIvyCoreManager.initializeIvyCore();

		Logger.v(mClassName, "initializeIvyCore exit");
	}

	@Override
	public void deInitializeIvyCore() {
		Logger.v(mClassName, "deInitializeIvyCore entry");

		mIvyCoreManager.deInitializeIvyCore();

		Logger.v(mClassName, "deInitializeIvyCore exit");
	}

	@Override
	public ICIvyError ivyCoreConnectTV(String strIP) {
		Logger.v(mClassName, "ivyCoreConnectTV entry");

		// Returns the manager's ICIvyError as is. Nothing is checked or logged on the result here.
		return mIvyCoreManager.ivyCoreConnectTV(strIP);

	}

	@Override
	public ICIvyError ivyCoreDisconnectTV() {
		Logger.v(mClassName, "ivyCoreDisconnectTV entry");

		return mIvyCoreManager.ivyCoreDisconnectTV();
	}

	@Override
	public boolean isIvyCoreConnectTV() {
		Logger.v(mClassName, "isIvyCoreConnectTV entry");

		return mIvyCoreManager.isIvyCoreConnectTV();
	}

	@Override
	public ICIvyError availableFeature() {
		Logger.v(mClassName, "availableFeature entry");

		return mIvyCoreManager.availableFeature();
	}

	@Override
	public void subscribeIvyCoreManager() {
		Logger.v(mClassName, "subscribeIvyCoreManager entry");

		mIvyCoreManager.subscribeIvyCoreManager();
	}

	@Override
	public void unSubscribeIvyCoreManager() {
		Logger.v(mClassName, "unSubscribeIvyCoreManager entry");

		mIvyCoreManager.unSubscribeIvyCoreManager();
	}
	
	
	
	/**
	* Call to connect any device
	* @param tvInfo TVINFO instance
	* @return return int
	*/
	public int connectDevice(TVINFO tvInfo) {
		Logger.v(mClassName, "connectDevice entry");
		
		// The only forwarding method that logs the returned value.
		int ret = mAppCoreManager.connectDevice(tvInfo);
		
		Logger.v(mClassName, "connectDevice: return = " + ret);
		Logger.v(mClassName, "connectDevice exit");
		return ret;
	}

	/**
	* Call to connect interactive device
	* @return return int
	*/
	public int connectInteractiveDevice() {
		Logger.v(mClassName, "connectInteractiveDevice entry");
		
		int ret = mAppCoreManager.connectInteractiveDevice();
		
		Logger.v(mClassName, "connectInteractiveDevice exit");
		return ret;
	}

	/**
	* Call to close interactive connection
	* @return return int
	*/
	public int closeInteractiveConnection() {
		Logger.v(mClassName, "closeInteractiveConnection entry");
		
		int ret = mAppCoreManager.closeInteractiveConnection();
		
		Logger.v(mClassName, "closeInteractiveConnection exit");
		return ret;
	}

	/**
	* Check is Interactive connect
	* @return return bool
	*/
	public boolean isInteractiveConnect() {
		Logger.v(mClassName, "isInteractiveConnect entry");
		
		boolean ret = mAppCoreManager.isInteractiveConnect();
		
		Logger.v(mClassName, "isInteractiveConnect exit");
		return ret;
	}

	/**
	* Refresh TV searching
	*/
	public void refreshDiscovery() {
		Logger.v(mClassName, "refreshDiscovery entry");
		
		mAppCoreManager.refreshDiscovery();
		
		Logger.v(mClassName, "refreshDiscovery exit");
	}

	/**
	* Request connecting TV for server info
	* @return return TVINFO
	*/
	public TVINFO getSavedServerInfo() {
		Logger.v(mClassName, "getSavedServerInfo entry");
		
		TVINFO ret = mAppCoreManager.getSavedServerInfo();
		
		Logger.v(mClassName, "getSavedServerInfo exit");
		return ret;
	}

	/**
	* deinitialize all appcore fields
	*/
	public void deInitializeAppCore() {
		Logger.v(mClassName, "deInitializeAppCore entry");
		
		mAppCoreManager.deInitializeAppCore();
		
		Logger.v(mClassName, "deInitializeAppCore exit");
	}

	/**
	* Disconnect from TV server
	*/
	public void appCoreDisconnectTV() {
		Logger.v(mClassName, "appCoreDisconnectTV entry");
		
		mAppCoreManager.appCoreDisconnectTV();
		
		Logger.v(mClassName, "appCoreDisconnectTV exit");
	}

	/**
	* Call to change TV state according to jsonAction parameter
	* @param jsonAction json action
	*/
	public void sendAction(String jsonAction) {
		Logger.v(mClassName, "sendAction entry");
		
		mAppCoreManager.sendAction(jsonAction);
		
		Logger.v(mClassName, "sendAction exit");
	}

	/**
	* Send remote button request
	* @param rccode REMOCONCODE
	* @param type int
	* @return return bool
	*/
	public boolean sendRemocon(REMOCONCODE rccode, int type) {
		Logger.v(mClassName, "sendRemocon entry");
		
		Logger.v(mClassName, "sendRemocon", "REMOCONCODE = "+rccode);
		Logger.v(mClassName, "sendRemocon", "Type = "+type);
		
		// The code and type are logged before the call and the result after it, so a failed send
		// still leaves its inputs in the log.
		boolean result = mAppCoreManager.sendRemocon(rccode,type);
		
		Logger.v(mClassName, "sendRemocon", "result = "+result);
		
		Logger.v(mClassName, "sendRemocon exit");
		
		return result;
	}

	/**
	* Send is input key end
	* @return return int
	*/
	public int sendKeyInputEnd() {
		Logger.v(mClassName, "sendKeyInputEnd entry");
		
		int ret = mAppCoreManager.sendKeyInputEnd();
		
		Logger.v(mClassName, "sendKeyInputEnd exit");
		return ret;
	}

	/**
	* Get device status
	* @return return int
	*/
	public int getDeviceStatus() {
		Logger.v(mClassName, "getDeviceStatus entry");
		
		int ret = mAppCoreManager.getDeviceStatus();
		
		Logger.v(mClassName, "getDeviceStatus exit");
		return ret;
	}

	/**
	* Is application core connect to tv server
	* @return return bool
	*/
	public boolean isAppCoreConnect() {
		Logger.v(mClassName, "isAppCoreConnect entry");
		
		boolean ret = mAppCoreManager.isAppCoreConnect();
		
		Logger.v(mClassName, "isAppCoreConnect exit");
		return ret;
	}

	/**
	* Call to close main and normal connections to the TV
	* @return return int
	*/
	public int appCoreCloseConnection() {
		Logger.v(mClassName, "appCoreCloseConnection entry");
		
		int ret = mAppCoreManager.appCoreCloseConnection();
		
		Logger.v(mClassName, "appCoreCloseConnection exit");
		return ret;
	}

	/**
	* Send data which is in strBody parameter
	* @param strBody string body data
	* @return return int
	*/
	public int sendData(String strBody) {
		Logger.v(mClassName, "sendData entry");
		
		int ret = mAppCoreManager.sendData(strBody);
		
		Logger.v(mClassName, "sendData exit");
		return ret;
	}

	/**
	* Call to leave interactive mode 
	*/
	public void leaveInteractiveMode() {
		Logger.v(mClassName, "leaveInteractiveMode entry");
		
		mAppCoreManager.leaveInteractiveMode();
		
		Logger.v(mClassName, "leaveInteractiveMode exit");
	}

	/**
	* Call to set default TV while BT power on
	* @param TVMac TV mac data
	* @param BTMac BT mac data
	* @return return bool
	*/
	public boolean setDefaultTVTemporaryForBTPowerON(String TVMac, String BTMac) {
		Logger.v(mClassName, "setDefaultTVTemporaryForBTPowerON entry");
		
		boolean ret = mAppCoreManager.setDefaultTVTemporaryForBTPowerON(TVMac, BTMac);
		
		Logger.v(mClassName, "setDefaultTVTemporaryForBTPowerON exit");
		return ret;
	}

	/**
	* Request connecting TV for default TV
	* @param TVMac TV mac data
	* @param BTMac BT mac data
	* @return return bool
	*/
	public boolean connectToDefaultTV(String TVMac, String BTMac) {
		Logger.v(mClassName, "connectToDefaultTV entry");
		
		boolean ret = mAppCoreManager.connectToDefaultTV(TVMac, BTMac);
		
		Logger.v(mClassName, "connectToDefaultTV exit");
		return ret;
	}

	/**
	* Call to send touch press
	* @param x x point data
	* @param y y point data
	*/
	public void sendTouchPress(short x, short y) {
		Logger.v(mClassName, "sendTouchPress entry");
		
		mAppCoreManager.sendTouchPress(x,y);
		
		Logger.v(mClassName, "sendTouchPress exit");
	}

	/**
	* Call to send touch release
	* @param x x point data
	* @param y y point data
	*/
	public void sendTouchRelease(short x, short y) {
		Logger.v(mClassName, "sendTouchRelease entry");
		
		mAppCoreManager.sendTouchRelease(x,y);
		
		Logger.v(mClassName, "sendTouchRelease exit");
	}

	/**
	* Call to send touch move
	* @param x x point data
	* @param y y point data
	* @param dx delta x data
	* @param dy delta y data
	*/
	public void sendTouchMove(short x, short y, short dx, short dy) {
		Logger.v(mClassName, "sendTouchMove entry");
		
		mAppCoreManager.sendTouchMove(x,y,dx,dy);
		
		Logger.v(mClassName, "sendTouchMove exit");
	}

	/**
	* Call to send stretch data
	* @param px px point data
	* @param py py point data
	* @param angle angle data
	* @param distance distance data
	*/
	public void sendStretch(short px, short py, short angle, short distance) {
		Logger.v(mClassName, "sendStretch entry");
		
		mAppCoreManager.sendStretch(px,py,angle,distance);
		
		Logger.v(mClassName, "sendStretch exit");
	}

	/**
	* Call send accelerometer 
	* @param ax ax point data
	* @param ay ay point data
	* @param az az point data
	*/
	public void sendAccelerometer(float ax, float ay, float az) {
		Logger.v(mClassName, "sendAccelerometer entry");
		
		mAppCoreManager.sendAccelerometer(ax,ay,az);
		
		Logger.v(mClassName, "sendAccelerometer exit");
	}

	/**
	* Send touch flick point
	* @param px px point data
	* @param py py point data
	* @param x x point data
	* @param y y point data
	* @param angle angle point data
	* @param distance distance point data
	*/
	public void sendTouchFlick(short px, short py, short x, short y, short angle, short distance) {
		Logger.v(mClassName, "sendTouchFlick entry");
		
		mAppCoreManager.sendTouchFlick(px,py,x,y,angle,distance);
		
		Logger.v(mClassName, "sendTouchFlick exit");
	}

	/**
	* Send touch pinch data
	* @param px px point data
	* @param py py point data
	* @param angle angle point data
	* @param distance distance point data
	*/
	public void sendPinch(short px, short py, short angle, short distance) {
		Logger.v(mClassName, "sendPinch entry");
		
		mAppCoreManager.sendPinch(px,py,angle,distance);
		
		Logger.v(mClassName, "sendPinch exit");
	}

	/**
	* Send direct remote button request
	* @param rccode REMOCONCODE 
	* @param type type data
	* @return return bool
	*/
	public boolean sendDirectRemocon(REMOCONCODE rccode, int type) {
		Logger.v(mClassName, "sendDirectRemocon entry");
		
		boolean ret = mAppCoreManager.sendDirectRemocon(rccode,type);
		
		Logger.v(mClassName, "sendDirectRemocon exit");
		return ret;
	}

	/**
	* Call to set area info
	* @param areaInfo area info data
	*/
	public void setAreaInfo(String areaInfo) {
		Logger.v(mClassName, "setAreaInfo entry");
		
		mAppCoreManager.setAreaInfo(areaInfo);
		
		Logger.v(mClassName, "setAreaInfo exit");
	}

	/**
	* Call to get server info
	* @return return TVINFO
	*/
	public TVINFO getServerInfo() {
		Logger.v(mClassName, "getServerInfo entry");
		
		TVINFO ret = mAppCoreManager.getServerInfo();
		
		Logger.v(mClassName, "getServerInfo exit");
		return ret;
	}

	/**
	* Call to get server info array
	* @return return TVINFO[], empty if the request fails
	*/
	public TVINFO[] getServerInfoArray() {
		Logger.v(mClassName, "getServerInfoArray entry");
		
		TVINFO[] ret = null;
		// Any exception from the manager becomes an empty array, so callers need no try block. A
		// null returned without an exception is passed on unchanged.
		try{	
			ret = mAppCoreManager.getServerInfoArray();
		} catch(Exception e) {
			// Zero length means failure and "no servers" alike. Callers cannot tell the two apart.
			ret= new TVINFO[0];
		}
		
		Logger.v(mClassName, "getServerInfoArray exit");
		return ret;
	}

	/**
	* Call to send data which is in DATA parameter
	* @param data data which will be sent
	* @return return int
	*/
	public int sendData(int data) {
		Logger.v(mClassName, "sendData entry");
		
		int ret = mAppCoreManager.sendData(data);
		
		Logger.v(mClassName, "sendData exit");
		return ret;
	}

	/**
	* Call to enter or leave suspend mode
	* @param bEnterSuspendMode true to enter suspend mode
	* @return return int
	*/
	public int onPowerSuspendModeChange(boolean bEnterSuspendMode) {
		Logger.v(mClassName, "onPowerSuspendModeChange entry");
		
		int ret = mAppCoreManager.onPowerSuspendModeChange(bEnterSuspendMode);
		
		Logger.v(mClassName, "onPowerSuspendModeChange exit");
		return ret;
	}

	/**
	* Request device status
	* @return return int
	*/
	public  int requestDeviceStatus() {
		Logger.v(mClassName, "requestDeviceStatus entry");
		
		int ret = mAppCoreManager.requestDeviceStatus();
		
		Logger.v(mClassName, "requestDeviceStatus exit");
		return ret;
	}

	/**
	* Get core lib version
	* @return return float
	*/
	public float getCoreLibVersion() {
		Logger.v(mClassName, "getCoreLibVersion entry");
		
		float ret = mAppCoreManager.getCoreLibVersion();
		
		Logger.v(mClassName, "getCoreLibVersion exit");
		return ret;
	}
	
	/**
	* Request native image download
	* @param strPath Path
	*/
	public void requestNativeImageDownload(String strPath) {
		Logger.v(mClassName, "requestNativeImageDownload entry");
		
		mAppCoreManager.requestNativeImageDownload(strPath);
		
		Logger.v(mClassName, "requestNativeImageDownload exit");
	}
	
	/**
	* Send touch event press
	* @param x x point data
	* @param y y point data
	* @param index index data
	* @param distance distance data
	* @param finger finger data
	* @param flag flag data
	*/
	public void sendTouchEventPress(int x, int y, int index, int distance, int finger, int flag) {
		Logger.v(mClassName, "sendTouchEventPress entry");
		
		mAppCoreManager.sendTouchEventPress(x,y,index,distance,finger,flag);
		
		Logger.v(mClassName, "sendTouchEventPress exit");
	}
	
	/**
	* Send touch event release
	* @param x x point data
	* @param y y point data
	* @param index index data
	* @param distance distance data
	* @param finger finger data
	* @param flag flag data
	*/
	public void sendTouchEventRelease(int x, int y, int index, int distance, int finger, int flag) {
		Logger.v(mClassName, "sendTouchEventRelease entry");
		
		mAppCoreManager.sendTouchEventRelease(x,y,index,distance,finger,flag);
		
		Logger.v(mClassName, "sendTouchEventRelease exit");
	}
	
	/**
	* Send touch event move
	* @param x x point data
	* @param y y point data
	* @param index index data
	* @param distance distance data
	* @param finger finger data
	* @param flag flag data
	*/
	public void sendTouchEventMove(int x, int y, int index, int distance, int finger, int flag) {
		Logger.v(mClassName, "sendTouchEventMove entry");
		
		mAppCoreManager.sendTouchEventMove(x,y,index,distance,finger,flag);
		
		Logger.v(mClassName, "sendTouchEventMove exit");
	}
	
	/**
	* Send touch event key press
	* @param x x point data
	* @param y y point data
	* @param index index data
	* @param distance distance data
	* @param finger finger data
	* @param flag flag data
	*/
	public void sendTouchEventKeyPress(int x, int y, int index, int distance, int finger, int flag) {
		Logger.v(mClassName, "sendTouchEventKeyPress entry");
		
		mAppCoreManager.sendTouchEventKeyPress(x,y,index,distance,finger,flag);
		
		Logger.v(mClassName, "sendTouchEventKeyPress exit");
	}
	
	/**
	* Send touch event key release
	* @param x x point data
	* @param y y point data
	* @param index index data
	* @param distance distance data
	* @param finger finger data
	* @param flag flag data
	*/
	public void sendTouchEventKeyRelease(int x, int y, int index, int distance, int finger, int flag) {
		Logger.v(mClassName, "sendTouchEventKeyRelease entry");
		
		mAppCoreManager.sendTouchEventKeyRelease(x,y,index,distance,finger,flag);
		
		Logger.v(mClassName, "sendTouchEventKeyRelease exit");
	}
	
	/**
	* Mouse press event; not forwarded, does nothing
	* @param x x point data
	* @param y y point data
	* @param index index data
	* @param distance distance data
	* @param scroll scroll data
	*/
	public void sendMouseEventPress(int x, int y, int index, int distance, MOUSECODE scroll) {
	}
	
	/**
	* Mouse release event; not forwarded, does nothing
	* @param x x point data
	* @param y y point data
	* @param index index data
	* @param distance distance data
	* @param scroll scroll data
	*/
	public void sendMouseEventRelease(int x, int y, int index, int distance, MOUSECODE scroll) {
	}
	
	/**
	* Mouse move event; not forwarded, does nothing
	* @param x x point data
	* @param y y point data
	* @param index index data
	* @param distance distance data
	* @param scroll scroll data
	*/
	public void sendMouseEventMove(int x, int y, int index, int distance, MOUSECODE scroll) {
	}
	
	/**
	* Mouse wheel event; not forwarded, does nothing
	* @param x x point data
	* @param y y point data
	* @param index index data
	* @param distance distance data
	* @param scroll scroll data
	*/
	public void sendMouseEventWheel(int x, int y, int index, int distance, MOUSECODE scroll) {
	}
	
	/**
	* Send multi touch begin
	* @param finger finger data
	* @param w w data
	* @param px px point data
	* @param py py point data
	*/
	public void sendMultiTouchBegin(int finger, int w, int px, int py) {
		Logger.v(mClassName, "sendMultiTouchBegin entry");
		
		mAppCoreManager.sendMultiTouchBegin(finger,w,px,py);
		
		Logger.v(mClassName, "sendMultiTouchBegin exit");
	}
	
	/**
	* Send multi touch move
	* @param finger finger data
	* @param w w data
	* @param px px point data
	* @param py py point data
	*/
	public void sendMultiTouchMove(int finger, int w, int px, int py) {
		Logger.v(mClassName, "sendMultiTouchMove entry");
		
		mAppCoreManager.sendMultiTouchMove(finger,w,px,py);
		
		Logger.v(mClassName, "sendMultiTouchMove exit");
	}
	
	/**
	* Send multi touch end
	* @param finger finger data
	* @param w w data
	* @param px px point data
	* @param py py point data
	*/
	public void sendMultiTouchEnd(int finger, int w, int px, int py) {
		Logger.v(mClassName, "sendMultiTouchEnd entry");
		
		mAppCoreManager.sendMultiTouchEnd(finger,w,px,py);
		
		Logger.v(mClassName, "sendMultiTouchEnd exit");
	}
	
	/**
	* Call to send remocon string
	* @param strRemocon strRemocon
	*/
	public void sendRemoconString(String strRemocon) {
		Logger.v(mClassName, "sendRemoconString entry");
		
		mAppCoreManager.sendRemoconString(strRemocon);
		
		Logger.v(mClassName, "sendRemoconString exit");
	}
	
	/**
	 * Passes the string through unchanged. There is no null or empty check here.
	 */
	public void sendMultiControlCommand(String strData) {
		Logger.v(mClassName, "sendMultiControlCommand entry");
		
		mAppCoreManager.sendMultiControlCommand(strData);
		
		Logger.v(mClassName, "sendMultiControlCommand exit");
	}
	
	public String getUUID() {
		Logger.v(mClassName, "getUUID entry");
		
		String ret = mAppCoreManager.getUUID();
		
		Logger.v(mClassName, "getUUID exit");
		return ret;
	}
	
	public void updateSettings() {
		Logger.v(mClassName, "updateSettings entry");
		
		mAppCoreManager.updateSettings();
		
		Logger.v(mClassName, "updateSettings exit");
	}
	
	public void initializeAppCore() {
		Logger.v(mClassName, "initializeAppCore entry");
		
		mAppCoreManager.initializeAppCore();
		
		Logger.v(mClassName, "initializeAppCore exit");
	}
	
	public void requestInteractiveImage(String strPath) {
		Logger.v(mClassName, "requestInteractiveImage entry");
		
		mAppCoreManager.requestInteractiveImage(strPath);
		
		Logger.v(mClassName, "requestInteractiveImage exit");
	}
	
	@Override
	public void subscribeAppCoreEventListener(AppCoreEventListener listener) {
		Logger.v(mClassName, "subscribeAppCoreEventListener entry");
		Logger.v(mClassName, "subscribeAppCoreEventListener", "listener = " + listener);

		mAppCoreEventProvider.subscribeAppCoreEventListener(listener);

		Logger.v(mClassName, "subscribeAppCoreEventListener exit");
	}

	@Override
	public void unSubscribeAppCoreEventListener(AppCoreEventListener listener) {
		Logger.v(mClassName, "unSubscribeAppCoreEventListener entry");
		Logger.v(mClassName, "unSubscribeAppCoreEventListener", "listener = " + listener);

		mAppCoreEventProvider.unSubscribeAppCoreEventListener(listener);

		Logger.v(mClassName, "unSubscribeAppCoreEventListener exit");
	}

	@Override
	public void sendEvent(int nEventID, Object object) {
		Logger.v(mClassName, "sendEvent entry");

		// Event ids and payloads go unchanged to the app core provider.
		mAppCoreEventProvider.sendEvent(nEventID, object);

		Logger.v(mClassName, "sendEvent exit");
	}

	@Override
	public void unSubscribeAllAppCoreEventListeners() {
		Logger.v(mClassName, "unSubscribeAllAppCoreEventListeners entry");

		mAppCoreEventProvider.unSubscribeAllAppCoreEventListeners();

		Logger.v(mClassName, "unSubscribeAllAppCoreEventListeners exit");
	}

	@Override
	public void clearAppCoreEventProvider() {
		Logger.v(mClassName, "clearAppCoreEventProvider entry");

		mAppCoreEventProvider.clearAppCoreEventProvider();

		Logger.v(mClassName, "clearAppCoreEventProvider exit");
	}

	/**
	 * The getters return the live internal objects, not copies. They give null after
	 * releaseDeviceFacade.
	 */
	public IIvyCoreManager getIvyCoreManager() {
		Logger.v(mClassName, "getIvyCoreManager entry");

		return mIvyCoreManager;
	}

	public IIvyCoreEventProvider getIvyCoreEventProvider() {
		Logger.v(mClassName, "getIvyCoreEventProvider entry");

		return mIvyCoreEventProvider;
	}

	public IAppCoreEventProvider getAppCoreEventProvider() {
		Logger.v(mClassName, "getAppCoreEventProvider entry");

		return mAppCoreEventProvider;
	}

	public IAppCoreManager getAppCoreManager() {
		Logger.v(mClassName, "getAppCoreManager entry");

		return mAppCoreManager;
	}

	/**
	 * Same object that supplied the channel, favorite and schedule lists to the cache.
	 */
	public ICIvyManagerInterface getICIvyManager() {
		return mICIvyManager;
	}

	public IIvyCoreActions getIvyCoreActions() {
		// Returns the facade, not mNetActions. Each call then reads mNetActions at that moment, so
		// it uses whatever init has built most recently.
		return this;
	}

	/**
	 * Same cache the channel query methods above forward to.
	 */
	public ICachedChannelActions getCachedChannelActions() {
		return mCachedChannelAction;
	}
	
	public ATPTVOutRestrictionInterface getATPTVOutRestriction() {
		return mATPTVOutRestriction;
	}

	public DualTvPlayerInterface newDualTvPlayerInstance() {
		// Each call builds a new player. It is not stored here and releaseDeviceFacade does not
		// touch it, so the caller owns it.
		return new DualTvPlayerImpl(new DualTVPlayer());
	}

	public DualTvPlayerInterface newNullDualTvPlayerInstance() {
		// Wraps a null player. What the wrapper does with null is decided in DualTvPlayerImpl.
		return new DualTvPlayerImpl(null);
	}

	public Context getGlobalApplicationContext() {
		// Null before init and after release.
		return mApplicationContext;
	}

	public void resetIvyCoreInfo() {
		Logger.v(mClassName, "reset entry");

		// Resets the info held by the ivy manager. The facade's own fields stay as they are.
		mIvyCoreManager.resetIvyCoreInfo();

		Logger.v(mClassName, "reset exit");
	}

	public IMobileInfo getSecondTVInfo() {
		Logger.v(mClassName, "getSecondTVInfo entry");

		// The info getters below return whatever the ivy manager currently holds. They do no
		// caching or null handling of their own.
		IMobileInfo result = mIvyCoreManager.getSecondTVInfo();

		Logger.v(mClassName, "getSecondTVInfo exit");

		return result;
	}

	public IChannelInfo getChannelInfo() {
		Logger.v(mClassName, "getChannelInfo entry");

		IChannelInfo result = mIvyCoreManager.getChannelInfo();

		Logger.v(mClassName, "getChannelInfo exit");

		return result;
	}

	public ISourceInfo getSourceInfo() {
		Logger.v(mClassName, "getSourceInfo entry");

		ISourceInfo result = mIvyCoreManager.getSourceInfo();

		Logger.v(mClassName, "getSourceInfo exit");

		return result;
	}

	public ITVInfo getMainTVInfo() {
		Logger.v(mClassName, "getMainTVInfo entry");

		ITVInfo result = mIvyCoreManager.getMainTVInfo();

		Logger.v(mClassName, "getMainTVInfo exit");

		return result;
	}

	public IPlayerInfo getPlayerInfo() {
		Logger.v(mClassName, "getPlayerInfo entry");

		IPlayerInfo result = mIvyCoreManager.getPlayerInfo();

		Logger.v(mClassName, "getPlayerInfo exit");

		return result;
	}

	public IMbrInfo getMbrInfo() {
		Logger.v(mClassName, "getMbrInfo entry");

		IMbrInfo result = mIvyCoreManager.getMbrInfo();

		Logger.v(mClassName, "getMbrInfo exit");

		return result;
	}

	public IIRInfo getIRInfo() {
		Logger.v(mClassName, "getIRInfo entry");

		IIRInfo result = mIvyCoreManager.getIRInfo();

		Logger.v(mClassName, "getIRInfo exit");

		return result;
	}
}
