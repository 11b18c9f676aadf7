package com.samsung.ivyrequests.ivycoreaction.normal;

import com.samsung.ivyrequests.netactions.NetHandler;
import com.samsung.ivyrequests.netactions.NetResponseHandler;

/**
 * Interface for launching action classes that work with IvyCore.
 * 
 */
public interface IIvyCoreActions {
    /**
     * Launching action that works with IvyCore.
     * 
     * The action object of type {@link NetHandler} is created, its request is
     * started and the object is returned. For listening result use :</br>
     * {@link NetHandler#setNetResponseHandler(NetResponseHandler)}
     * 
     * @param aClazz
     *            Action Class.
     *            Action Class must extend NetHandler and have a constructor
     *            taking IIvyCoreManager and ICIvyObjectFactoryInterface.
     * @param someParams
     *            List of parameters.
     *            Array of objects that will be passed to the request of the
     *            action.
     * 
     * @return Action execution object.
     */
    public NetHandler executeNetAction(Class<? extends NetHandler> aClazz, Object... someParams);

    /**
     * Launching action that works with IvyCore.
     * 
     * The action object of type {@link NetHandler} is created, its request is
     * started and the object is returned. For listening result use :</br>
     * {@link NetHandler#setNetResponseHandler(NetResponseHandler)}
     * 
     * @param aClazz
     *            Action Class.
     *            Action Class must extend NetHandler and have a constructor
     *            taking IIvyCoreManager and ICIvyObjectFactoryInterface.
     * @return Action execution object.
     */
    public NetHandler executeNetAction(Class<? extends NetHandler> aClazz);

    /**
     * Launching action that works with IvyCore.
     * 
     * The action object of type {@link NetHandler} is created, its request is
     * started and the object is returned.
     * 
     * @param aClazz
     *            Action Class.
     *            Action Class must extend NetHandler and have a constructor
     *            taking IIvyCoreManager and ICIvyObjectFactoryInterface.
     * @param aResponseHandler
     *            The NetResponseHandler object set on the action.
     * 
     * @return Action execution object.
     */
    public NetHandler executeNetAction(Class<? extends NetHandler> aClazz, NetResponseHandler aResponseHandler);

    /**
     * Launching action that works with IvyCore.
     * 
     * The action object of type {@link NetHandler} is created, its request is
     * started and the object is returned.
     * 
     * @param aClazz
     *            Action Class.
     *            Action Class must extend NetHandler and have a constructor
     *            taking IIvyCoreManager and ICIvyObjectFactoryInterface.
     * @param aResponseHandler
     *            The NetResponseHandler object set on the action.
     * 
     * @param someParams
     *            List of parameters.
     *            Array of objects that will be passed to the request of the
     *            action.
     * 
     * @return Action execution object.
     */
    public NetHandler executeNetAction(Class<? extends NetHandler> aClazz, NetResponseHandler aResponseHandler, Object... someParams);

    /**
     * Launching action that works with IvyCore.
     * 
     * The action object of type {@link NetHandler} is created, its request is
     * started and the object is returned.
     * 
     * @param aClazz
     *            Action Class.
     *            Action Class must extend NetHandler and have a constructor
     *            taking IIvyCoreManager and ICIvyObjectFactoryInterface.
     * @param showProgress
     *            Whether the action shows progress.
     * 
     * @return Action execution object.
     */
    public NetHandler executeNetAction(Class<? extends NetHandler> aClazz, boolean showProgress);

    /**
     * Launching action that works with IvyCore.
     * 
     * The action object of type {@link NetHandler} is created, its request is
     * started and the object is returned.
     * 
     * @param aClazz
     *            Action Class.
     *            Action Class must extend NetHandler and have a constructor
     *            taking IIvyCoreManager and ICIvyObjectFactoryInterface.
     *
     * @param someParams
     *            List of parameters.
     *            Array of objects that will be passed to the request of the
     *            action.
     * @param showProgress
     *            Whether the action shows progress.
     * 
     * @return Action execution object.
     */
    public NetHandler executeNetAction(Class<? extends NetHandler> aClazz, Boolean showProgress, Object... someParams);

    /**
     * Launching action that works with IvyCore.
     * 
     * The action object of type {@link NetHandler} is created, its request is
     * started and the object is returned.
     * 
     * @param aClazz
     *            Action Class.
     *            Action Class must extend NetHandler and have a constructor
     *            taking IIvyCoreManager and ICIvyObjectFactoryInterface.
     * @param showProgress
     *            Whether the action shows progress.
     * @param aResponseHandler
     *            The NetResponseHandler object set on the action.
     * @param someParams
     *            List of parameters.
     *            Array of objects that will be passed to the request of the
     *            action.
     * 
     * @return Action execution object.
     */
     public NetHandler executeNetAction(Class<? extends NetHandler> aClazz, Boolean showProgress,
     
     NetResponseHandler aResponseHandler, Object... someParams);

    /**
     * Launching action that works with IvyCore.
     * 
     * The action object of type {@link NetHandler} is created, its request is
     * started and the object is returned.
     * 
     * @param aClazz
     *            Action Class.
     *            Action Class must extend NetHandler and have a constructor
     *            taking IIvyCoreManager and ICIvyObjectFactoryInterface.
     * 
     * @param showProgress
     *            Whether the action shows progress.
     * 
     * @param aResponseHandler
     *            The NetResponseHandler object set on the action.
     * 
     * @return Action execution object.
     */
    public NetHandler executeNetAction(Class<? extends NetHandler> aClazz, boolean showProgress, NetResponseHandler aResponseHandler);

}
