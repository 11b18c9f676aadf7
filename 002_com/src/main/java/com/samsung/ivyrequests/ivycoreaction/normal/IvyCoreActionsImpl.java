/*
 * Starts network actions by building a NetHandler subclass through reflection, configuring it and
 * launching its request. Every public overload fills in defaults and delegates to
 * performNetActionInternal, which calls createClassInstance with the two collaborators fetched
 * once in the constructor, applies the progress and listener settings, then calls netRequest. All
 * actions created by one instance share the same manager and factory objects. A failed
 * construction yields null instead of an action.
 */
package com.samsung.ivyrequests.ivycoreaction.normal;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.facade.DeviceFacade;
import com.samsung.ivyrequests.netactions.NetHandler;
import com.samsung.ivyrequests.netactions.NetResponseHandler;
import com.samsung.smartview.util.Logger;

import java.lang.reflect.InvocationTargetException;
import java.util.Date;

/**
 * Implementation of IIvyCoreActions
 * 
 */
public class IvyCoreActionsImpl implements IIvyCoreActions {

    private static final String mClassName = IvyCoreActionsImpl.class.getSimpleName();

    private IIvyCoreManager mIvyCoreManager;
    private ICIvyObjectFactoryInterface mIvyObjectFactoryInterface;

    /**
     * Both collaborators come from the device facade when this object is built and are handed, in
     * this order, to each action's two-argument constructor.
     */
    public IvyCoreActionsImpl() {
        mIvyCoreManager = DeviceFacade.getDeviceFacadeInstance().getIvyCoreManager();
        mIvyObjectFactoryInterface = DeviceFacade.getDeviceFacadeInstance().getICIvyManager().getIvyFactory();
    }

    /**
     * Looks up the declared constructor matching the given parameter types and invokes it with the
     * arguments; each of the four caught reflective exceptions is only logged and leaves the
     * result null, so callers must check for null.
     */
    private <T> T createClassInstance(Class<T> aClass, Class<?>[] someConstructorParamsTypes, Object[] someConstructorParams) {
        Logger.v(mClassName, "createClassInstance");
        Logger.v(mClassName + ":createClassInstance", "Class = " + aClass);
        T lRet = null;

        Logger.v(mClassName, "Reflection class create begin time = " + new Date().toString());
        try {
            lRet = aClass.getDeclaredConstructor(someConstructorParamsTypes).newInstance(someConstructorParams);
        } catch (InstantiationException e) {
            Logger.e(mClassName, "createClassInstance", e);
        } catch (IllegalAccessException e) {
            Logger.e(mClassName, "createClassInstance", e);
        } catch (InvocationTargetException e) {
            Logger.e(mClassName, "createClassInstance", e);
        } catch (NoSuchMethodException e) {
            Logger.e(mClassName, "createClassInstance", e);
        }
        Logger.v(mClassName, "Reflection class create end time = " + new Date().toString());

        if (lRet == null) {
            Logger.e(mClassName, "createClassInstance", "action execution failed for class = " + aClass);
        }

        return lRet;
    }

    /**
     * someActionParams are settings applied by their runtime type: a Boolean sets the progress
     * flag and a NetResponseHandler becomes the listener. Any other value, including null, matches
     * neither check and is ignored. someParams are passed unchanged to netRequest.
     */
    private NetHandler performNetActionInternal(Class<? extends NetHandler> aClazz, Object[] someActionParams, Object[] someParams) {
        Logger.v(mClassName, "performNetActionInternal entry");

        final NetHandler instance = createClassInstance(aClazz, new Class[] { IIvyCoreManager.class, ICIvyObjectFactoryInterface.class },
                new Object[] { mIvyCoreManager, mIvyObjectFactoryInterface });
        if (null != instance) {
            // The settings are applied before netRequest, so the request starts with its progress
            // flag and listener already in place.
            for (Object param : someActionParams) {
                if (param instanceof Boolean) {
                    instance.setShowProgress((Boolean) param);
                } else if (param instanceof NetResponseHandler) {
                    instance.setNetResponseHandler((NetResponseHandler) param);
                }
            }

            // Reached only when construction succeeded; otherwise nothing is started and null is
            // returned.
            instance.netRequest(someParams);
            Logger.v(mClassName, "performNetActionInternal exit");
        }
        return instance;
    }

    // ----------------------------overriding methods--------------------------//
    @Override
    public NetHandler executeNetAction(Class<? extends NetHandler> aClazz, Boolean showProgress, Object... someParams) {
        Logger.v(mClassName, "executeNetAction entry");
        // A null showProgress fails the Boolean check, so setShowProgress is never called and the
        // action keeps its own default.
        return performNetActionInternal(aClazz, new Object[] { showProgress }, someParams);
    }

    @Override
    public NetHandler executeNetAction(Class<? extends NetHandler> aClazz, Boolean showProgress, NetResponseHandler aResponseHandler,
            Object... someParams) {
        Logger.v(mClassName, "executeNetAction entry");
        return performNetActionInternal(aClazz, new Object[] { showProgress, aResponseHandler }, someParams);
    }

    @Override
    public NetHandler executeNetAction(Class<? extends NetHandler> aClazz, boolean showProgress, NetResponseHandler aResponseHandler) {
        Logger.v(mClassName, "executeNetAction entry");
        return performNetActionInternal(aClazz, new Object[] { showProgress, aResponseHandler }, new Object[] {});
    }

    @Override
    public NetHandler executeNetAction(Class<? extends NetHandler> aClazz, NetResponseHandler aResponseHandler, Object... someParams) {
        Logger.v(mClassName, "executeNetAction entry");
        // Overloads without a progress argument pass true. For example, executeNetAction(X.class,
        // handler) becomes settings {true, handler} and request parameters {}.
        return performNetActionInternal(aClazz, new Object[] { true, aResponseHandler }, someParams);
    }

    @Override
    public NetHandler executeNetAction(Class<? extends NetHandler> aClazz, NetResponseHandler aResponseHandler) {
        Logger.v(mClassName, "executeNetAction entry");
        return performNetActionInternal(aClazz, new Object[] { true, aResponseHandler }, new Object[] {});
    }

    @Override
    public NetHandler executeNetAction(Class<? extends NetHandler> aClazz, Object... someParams) {
        Logger.v(mClassName, "executeNetAction entry");
        return performNetActionInternal(aClazz, new Object[] { true }, someParams);
    }

    @Override
    public NetHandler executeNetAction(Class<? extends NetHandler> aClazz, boolean showProgress) {
        return performNetActionInternal(aClazz, new Object[] { showProgress }, new Object[] {});
    }

    @Override
    public NetHandler executeNetAction(Class<? extends NetHandler> aClazz) {
        // Simplest form: progress on, no listener and an empty parameter array; a listener can
        // only be attached afterwards through the returned NetHandler.
        return performNetActionInternal(aClazz, new Object[] { true }, new Object[] {});
    }

}
