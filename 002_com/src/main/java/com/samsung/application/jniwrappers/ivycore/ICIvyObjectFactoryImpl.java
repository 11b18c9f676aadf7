/*
 * Lazily builds and caches one Java wrapper per native control kind, each wrapping the object
 * returned by the matching getter on ICIvyManager.GetIvyFactory(). Every getter uses the same
 * double-checked locking pattern: a volatile read without the lock returns an existing wrapper,
 * and only on null does it take the shared mutex, re-check and create the wrapper. Fields are
 * never cleared, so each wrapper, and the native object it holds, lives as long as this factory.
 * ICIvyManagerImpl creates one such factory per manager.
 */
package com.samsung.application.jniwrappers.ivycore;

import com.samsung.smartview.util.Logger;
import com.sec.android.jni.met.ivy.ICIvyManager;

/**
 * Package-private with no explicit constructor, so construction only allocates the mutex and
 * leaves every cached field null.
 */
class ICIvyObjectFactoryImpl implements ICIvyObjectFactoryInterface {

    public static final String CLASS_NAME = ICIvyObjectFactoryImpl.class.getSimpleName();
    /**
     * One lock guards creation of all fourteen wrappers. A slow native getter for one kind
     * therefore delays the first creation of any other kind, but never a read of a wrapper that is
     * already cached.
     */
    private final Object mMutex = new Object();
    /**
     * Each cache field is volatile so that a thread reading a non-null reference outside the lock
     * also sees the wrapper's fully built state; without volatile, the unlocked first check could
     * observe a partly constructed object.
     */
    private volatile ICViewControlInterface mViewControl;
    private volatile ICDeviceCommonControlInterface mDeviceCommonControl;
    private volatile ICSourceListInterface mSourceList;
    private volatile ICProgramListInterface mProgramList;
    private volatile ICChannelListInterface mChannelList;
    private volatile ICFavoriteListInterface mFavoriteList;
    private volatile ICScheduleListInterface mScheduleList;
    private volatile ICEventManagerInterface mEventManager;
    private volatile ICBDControlInterface mBDControl;
    private volatile ICDeviceListInterface mDeviceList;
    private volatile ICHTSControlInterface mHTSControl;
    private volatile ICMBRControlInterface mMBRControl;
    private volatile ICRADeviceInterface mRADevice;
    private volatile ICAPControlInterface mAPControl;

    @Override
    public ICViewControlInterface getViewControl() {
        Logger.v(CLASS_NAME, "getViewControl");
        // Example: two threads call this at the same time while the field is null, and both pass
        // this check. One takes the lock and builds the wrapper; the other enters the lock
        // afterwards, finds the field set at the inner check, and returns the same instance. Later
        // calls skip the lock entirely.
        if (mViewControl == null) {
            synchronized (mMutex) {
                // This re-check inside the lock is what stops a thread that waited on the mutex
                // from building a second wrapper.
                if (mViewControl == null) {
                    // If the native factory getter throws, the assignment never happens: the field
                    // stays null and the next call tries again.
                    mViewControl = new ICViewControlImpl(ICIvyManager.GetIvyFactory().GetViewControl());
                }
            }
        }

        // The log line above runs on every call, whether or not the wrapper was already cached.
        return mViewControl;
    }

    @Override
    public ICDeviceCommonControlInterface getDeviceCommonControl() {
        Logger.v(CLASS_NAME, "getDeviceCommonControl");
        if (mDeviceCommonControl == null) {
            synchronized (mMutex) {
                if (mDeviceCommonControl == null) {
                    mDeviceCommonControl = new ICDeviceCommonControlImpl(ICIvyManager.GetIvyFactory().GetDeviceCommonControl());
                }
            }
        }

        return mDeviceCommonControl;
    }

    @Override
    public ICSourceListInterface getSourceList() {
        Logger.v(CLASS_NAME, "getSourceList");
        if (mSourceList == null) {
            synchronized (mMutex) {
                if (mSourceList == null) {
                    mSourceList = new ICSourceListImpl(ICIvyManager.GetIvyFactory().GetSourceList());
                }
            }
        }

        return mSourceList;
    }

    @Override
    public ICProgramListInterface getProgramList() {
        Logger.v(CLASS_NAME, "getProgramList");
        if (mProgramList == null) {
            synchronized (mMutex) {
                if (mProgramList == null) {
                    mProgramList = new ICProgramListImpl(ICIvyManager.GetIvyFactory().GetProgramList());
                }
            }
        }

        return mProgramList;
    }

    @Override
    public ICChannelListInterface getChannelList() {
        Logger.v(CLASS_NAME, "getChannelList");
        if (mChannelList == null) {
            synchronized (mMutex) {
                if (mChannelList == null) {
                    mChannelList = new ICChannelListImpl(ICIvyManager.GetIvyFactory().GetChannelList());
                }
            }
        }

        return mChannelList;
    }

    @Override
    public ICFavoriteListInterface getFavoriteList() {
        Logger.v(CLASS_NAME, "getFavoriteList");
        if (mFavoriteList == null) {
            synchronized (mMutex) {
                if (mFavoriteList == null) {
                    mFavoriteList = new ICFavoriteListImpl(ICIvyManager.GetIvyFactory().GetFavoriteList());
                }
            }
        }

        return mFavoriteList;
    }

    @Override
    public ICScheduleListInterface getScheduleList() {
        Logger.v(CLASS_NAME, "getScheduleList");
        if (mScheduleList == null) {
            synchronized (mMutex) {
                if (mScheduleList == null) {
                    mScheduleList = new ICScheduleListImpl(ICIvyManager.GetIvyFactory().GetScheduleList());
                }
            }
        }

        return mScheduleList;
    }

    @Override
    public ICEventManagerInterface getEventManager() {
        Logger.v(CLASS_NAME, "getEventManager");
        if (mEventManager == null) {
            synchronized (mMutex) {
                if (mEventManager == null) {
                    mEventManager = new ICEventManagerImpl(ICIvyManager.GetIvyFactory().GetEventManager());
                }
            }
        }

        return mEventManager;
    }

    @Override
    public ICBDControlInterface getBDControl() {
        Logger.v(CLASS_NAME, "getBDControl");
        if (mBDControl == null) {
            synchronized (mMutex) {
                if (mBDControl == null) {
                    mBDControl = new ICBDControlImpl(ICIvyManager.GetIvyFactory().GetBDControl());
                }
            }
        }

        return mBDControl;
    }

    @Override
    public ICDeviceListInterface getICDeviceList() {
        Logger.v(CLASS_NAME, "getICDeviceList");
        if (mDeviceList == null) {
            synchronized (mMutex) {
                if (mDeviceList == null) {
                    mDeviceList = new ICDeviceListImpl(ICIvyManager.GetIvyFactory().GetICDeviceList());
                }
            }
        }

        return mDeviceList;
    }

    @Override
    public ICHTSControlInterface getHTSControl() {
        Logger.v(CLASS_NAME, "getHTSControl");
        if (mHTSControl == null) {
            synchronized (mMutex) {
                if (mHTSControl == null) {
                    mHTSControl = new ICHTSControlImpl(ICIvyManager.GetIvyFactory().GetHTSControl());
                }
            }
        }

        return mHTSControl;
    }

    @Override
    public ICMBRControlInterface getMBRControl() {
        Logger.v(CLASS_NAME, "getMBRControl");
        if (mMBRControl == null) {
            synchronized (mMutex) {
                if (mMBRControl == null) {
                    mMBRControl = new ICMBRControlImpl(ICIvyManager.GetIvyFactory().GetMBRControl());
                }
            }
        }

        return mMBRControl;
    }

    @Override
    public ICRADeviceInterface getRADevice() {
        Logger.v(CLASS_NAME, "getRADevice");
        if (mRADevice == null) {
            synchronized (mMutex) {
                if (mRADevice == null) {
                    mRADevice = new ICRADeviceImpl(ICIvyManager.GetIvyFactory().GetRADevice());
                }
            }
        }

        return mRADevice;
    }

    @Override
    public ICAPControlInterface getAPControl() {
        Logger.v(CLASS_NAME, "getAPControl");
        if (mAPControl == null) {
            synchronized (mMutex) {
                if (mAPControl == null) {
                    // Same pattern as every getter above. A new control kind needs its own
                    // volatile field and must re-check inside this same mutex to keep the
                    // one-wrapper-per-factory rule.
                    mAPControl = new ICAPControlImpl(ICIvyManager.GetIvyFactory().GetAPControl());
                }
            }
        }

        return mAPControl;
    }

}
