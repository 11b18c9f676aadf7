package com.samsung.application.jniwrappers.ivycore;

/**
 * Initialize and de-initialize come in plain, UPnP and RA variants. Nothing in this interface ties
 * a de-initialize call to the initialize variant that was used.
 */
public interface ICIvyManagerInterface {

    /**
     * Init
     */
    boolean initializeIvyCore(String iPAddr);
    
    /**
     * Init with UPnP
     */
    boolean initializeIvyCoreWithUPnP(String iPAddr);
    
    /**
     * Init with RA
     */
    boolean initializeIvyCoreWithRA(String iPAddr);

    /**
     * De-init
     */
    boolean deInitializeIvyCore();
    
    /**
     * De-init
     */
    boolean deInitializeIvyCoreWithUPnP();
    
    /**
     * De-init
     */
    boolean deInitializeIvyCoreWithRA();

    /**
     * Factory Reset
     */
    boolean factoryReset();

    /**
     * Sleep
     */
    boolean sleep();

    /**
     * Wake up
     */
    boolean wakeUp();

    /**
     * @return Ivy Factory - for creation of concrete MET control instances
     */
    ICIvyObjectFactoryInterface getIvyFactory();

}
