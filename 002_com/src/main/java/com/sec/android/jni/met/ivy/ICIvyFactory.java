/*
 * Holds one instance of each of fourteen control classes, all built with their no-argument
 * constructors when the factory itself is built. The getters hand them out and do no further work.
 * Because the fields are final and set during construction, Java's final-field rules let any
 * thread that obtains the factory see these references without locking.
 */
package com.sec.android.jni.met.ivy;

/**
 * Returned by ICIvyManager.GetIvyFactory(). Each getter returns the one control object of its
 * kind, made with the factory.
 */
public class ICIvyFactory {

	/**
	 * Final and created here rather than on first use, so the getters never return null and never
	 * construct anything.
	 */
	private final ICViewControl mViewControl = new ICViewControl();
	private final ICDeviceCommonControl mDeviceCommonControl = new ICDeviceCommonControl();
	private final ICSourceList mSourceList = new ICSourceList();
	private final ICProgramList mProgramList = new ICProgramList();
	private final ICChannelList mChannelList = new ICChannelList();
	private final ICFavoriteList mFavoriteList = new ICFavoriteList();
	private final ICScheduleList mScheduleList = new ICScheduleList();
	private final ICEventManager mEventManager = new ICEventManager();
	private final ICBDControl mBDControl = new ICBDControl();
	private final ICDeviceList mDeviceList = new ICDeviceList();
	private final ICHTSControl mHTSControl = new ICHTSControl();
	private final ICMBRControl mMBRControl = new ICMBRControl();
	private final ICRADevice mRADevice = new ICRADevice();
	private final ICAPControl mAPControl = new ICAPControl();

	/**
	 * Package-private, so code outside this package cannot build a second factory; ICIvyManager
	 * keeps one in a static field.
	 */
	ICIvyFactory() {
	}

	public ICViewControl GetViewControl() {
		return mViewControl;
	}

	public ICDeviceCommonControl GetDeviceCommonControl() {
		return mDeviceCommonControl;
	}

	public ICSourceList GetSourceList() {
		return mSourceList;
	}

	public ICProgramList GetProgramList() {
		return mProgramList;
	}

	public ICChannelList GetChannelList() {
		return mChannelList;
	}

	public ICFavoriteList GetFavoriteList() {
		return mFavoriteList;
	}

	public ICScheduleList GetScheduleList() {
		return mScheduleList;
	}

	public ICEventManager GetEventManager() {
		return mEventManager;
	}

	public ICBDControl GetBDControl() {
		return mBDControl;
	}

	public ICDeviceList GetICDeviceList() {
		return mDeviceList;
	}

	public ICHTSControl GetHTSControl() {
		return mHTSControl;
	}

	public ICMBRControl GetMBRControl() {
		return mMBRControl;
	}

	public ICRADevice GetRADevice() {
		return mRADevice;
	}

	public ICAPControl GetAPControl() {
		return mAPControl;
	}
}
