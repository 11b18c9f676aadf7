package com.samsung.smartview.mainui.dualview.common;

/**
 * Defines the contract for the Dual view controllers
 */
public interface IDualViewStream {
    /**
     * Starts the video stream
     */
    public abstract void startStream();

    /**
     * Stops the video stream
     */
    public abstract void stopStream();

    /**
     * Destroy the ivy player
     */
    public abstract void destroyPlayer();

    /**
     * Starts the player progress
     */
    public abstract void startPlayerProgress();

    /**
     * Dismiss the ivy player progress
     */
    public abstract void dismissPlayerProgress();


}
