/*
 * Entry point to the native Ivy core. Lifecycle calls are logged and forwarded to static
 * ICIvyManager methods, while getIvyFactory hands out the single factory this manager creates.
 * Each initialize variant takes an address string and has a matching deInitialize variant. Because
 * the forwarded calls are static, separate manager instances reach the same entry points, though
 * each one has its own factory and wrapper cache.
 */
package com.samsung.application.jniwrappers.ivycore;

import com.samsung.smartview.util.Logger;
import com.sec.android.jni.met.ivy.ICIvyManager;

public class ICIvyManagerImpl implements ICIvyManagerInterface {

    public static final String CLASS_NAME = ICIvyManagerImpl.class.getSimpleName();
    /**
     * Created in the constructor and never replaced, so every getIvyFactory call on this manager
     * returns the same factory. The factory does not call into ICIvyManager until one of its
     * getters is used, so constructing a manager touches no native factory.
     */
    private final ICIvyObjectFactoryInterface mIvyObjectFactory;

    public ICIvyManagerImpl() {
        mIvyObjectFactory = new ICIvyObjectFactoryImpl();
    }

    @Override
    public boolean initializeIvyCore(String iPAddr) {
        Logger.v(CLASS_NAME, "initializeIvyCore");
        return ICIvyManager.InitializeIvyCore(iPAddr);
    }

    @Override
    public boolean initializeIvyCoreWithUPnP(String iPAddr) {
        Logger.v(CLASS_NAME, "initializeIvyCoreWithUPnP");
        return ICIvyManager.InitializeIvyCoreWithUPnP(iPAddr);
    }
    
    @Override
    public boolean initializeIvyCoreWithRA(String iPAddr) {
        Logger.v(CLASS_NAME, "initializeIvyCoreWithRA");
        return ICIvyManager.InitializeIvyCoreWithRA(iPAddr);
    }    

    @Override
    public boolean deInitializeIvyCore() {
        Logger.v(CLASS_NAME, "deInitializeIvyCore");
        return ICIvyManager.DeInitializeIvyCore();
    }
    
    @Override
    public boolean deInitializeIvyCoreWithUPnP() {
        Logger.v(CLASS_NAME, "deInitializeIvyCoreWithUPnP");
        return ICIvyManager.DeInitializeIvyCoreWithUPnP();
    }
    
    @Override
    public boolean deInitializeIvyCoreWithRA() {
        Logger.v(CLASS_NAME, "deInitializeIvyCoreWithRA");
        return ICIvyManager.DeInitializeIvyCoreWithRA();
    }

    @Override
    public boolean factoryReset() {
        Logger.v(CLASS_NAME, "factoryReset");
        return ICIvyManager.FactoryReset();
    }

    @Override
    public boolean sleep() {
        Logger.v(CLASS_NAME, "sleep");
        return ICIvyManager.Sleep();
    }

    @Override
    public boolean wakeUp() {
        Logger.v(CLASS_NAME, "wakeUp");
        return ICIvyManager.WakeUp();
    }

    @Override
    public ICIvyObjectFactoryInterface getIvyFactory() {
        Logger.v(CLASS_NAME, "getIvyFactory");
        return mIvyObjectFactory;
    }

}
