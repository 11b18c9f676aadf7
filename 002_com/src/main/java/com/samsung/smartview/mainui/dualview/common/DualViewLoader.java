/*
 * Drives the dual view stream from the loader lifecycle, with each controller call bracketed by
 * the shared transaction helper. The first start only marks the loader as started. Later starts
 * call startStream if the loader is stopped, and stops call stopStream if it is started. A reset
 * destroys the player once; another destroy is allowed only after a later start has restarted the
 * stream.
 */
package com.samsung.smartview.mainui.dualview.common;

import android.content.Context;
import android.content.Loader;

import com.samsung.smartview.fragments.FragmentTransactionHelper;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.Logger;

/**
 * Loader that starts, stops and destroys the dual view stream along the loader lifecycle
 */

public class DualViewLoader extends Loader<Object> {

    private static final String CLASS_NAME = DualViewLoader.class.getSimpleName();
    private IDualViewStream mController;
    /**
     * True between a start that counted and the next stop or reset. It keeps startStream and
     * stopStream from running twice in a row.
     */
    private boolean mIsStartLoading;
    private final FragmentTransactionHelper mFragmentTransactionHelper;
    /**
     * Makes the first onStartLoading only record the started state, without calling startStream.
     */
    private boolean mIsFirstStart = true;
    /**
     * Allows one destroyPlayer per reset. It is re-armed only when a later start actually restarts
     * the stream.
     */
    private boolean mIsFirstReset = true;

    /**
     * Creates a new DualViewLoader
     *
     * @param aContext   is the activity context
     * @param aControler is The controller
     */
    public DualViewLoader(Context aContext,
                                   IDualViewStream aControler) {
        super(aContext);
        mFragmentTransactionHelper = FragmentTransactionHelper.getInstance();
        this.mController = aControler;
    }

    @Override
    protected void onStartLoading() {
        // Starts outside DUAL_VIEW_MODE are ignored completely and change no flags.
        if (AppInfo.mMainContentMode == AppInfo.MainContentMode.DUAL_VIEW_MODE) {
            Logger.d(CLASS_NAME, "onStartLoading", "mIsFirstStart = " + mIsFirstStart + ", mIsStartLoading = " + mIsStartLoading);

            // Trace: first start sets the flags only. A stop calls stopStream. The next start then
            // calls startStream and re-arms reset.
            if (mIsFirstStart) {
                mIsFirstStart = false;
                mIsStartLoading = true;
            } else if (!mIsStartLoading) {
                mFragmentTransactionHelper.transactionBegins();

                this.mController.startStream();

                mFragmentTransactionHelper.transactionEnded();

                this.mIsStartLoading = true;
                mIsFirstReset = true;
            }
        }
    }

    @Override
    protected void onStopLoading() {
        Logger.d(CLASS_NAME, "onStopLoading", "mIsStartLoading = " + mIsStartLoading);

        // Stopping an already stopped loader does nothing.
        if (mIsStartLoading) {
            mFragmentTransactionHelper.transactionBegins();

            this.mController.stopStream();

            mFragmentTransactionHelper.transactionEnded();

            this.mIsStartLoading = false;
        }
    }

    @Override
    protected void onAbandon() {
        Logger.d(CLASS_NAME, "onAbandon");
        super.onAbandon();
    }

    @Override
    protected void onForceLoad() {

        Logger.d(CLASS_NAME, "onForceLoad");
        super.onForceLoad();
    }

    @Override
    protected void onReset() {
        Logger.d(CLASS_NAME, "onReset", "mIsFirstReset = " + mIsFirstReset);
        // A second reset with no restart in between does nothing. After destroying, the loader
        // counts as stopped, so the next start calls startStream again.
        if (mIsFirstReset) {
            mFragmentTransactionHelper.transactionBegins();

            this.mController.destroyPlayer();

            mFragmentTransactionHelper.transactionEnded();
            mIsFirstReset = false;
            mIsStartLoading = false;
        }
    }
}
