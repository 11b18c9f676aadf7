/*
 * Connects to a TV the user picked by forcing a fresh discovery and waiting up to 15 seconds for
 * that TV to reappear in the device list, matched by MAC address. setParams must supply the list
 * wrapper and chosen TVINFO before onBackground runs. The list observer runs the matching, swaps
 * in the refreshed entry and wakes the waiting thread through mLock and mWaitForRefresh.
 * handleResult then posts either the TV info or a stop bundle, and the memento methods save and
 * restore the two inputs.
 */
package com.samsung.connectivity.action;

import android.content.Context;
import android.database.DataSetObserver;

import com.samsung.application.providers.IAppCoreManager;
import com.samsung.connectivity.TvInfoListWrapper;
import com.samsung.connectivity.command.CommandMemento;
import com.samsung.facade.DeviceFacade;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.ResUtil;
import com.samsung.smartview.util.SVBundle;
import com.sec.android.app.qwertyremocon.rccore.TVINFO;
import com.sec.smartview.tz.R;

import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Action which initiate auto-connection to TV after how it was selected by user in list of available TV's.
 */

public class WifiConnectToTv extends BaseWifiFlowAction<BaseWifiFlowAction.StateResultType>
{
    private TvInfoListWrapper mTvInfoListWrapper;

    private IAppCoreManager mAppCoreManager;

    /**
     * Written by the list observer and by onBackground, and read through mHookAction by the wait
     * helper, so it is volatile.
     */
    private volatile boolean mIsWaiting;

    private Lock mLock;

    private Condition mWaitForRefresh;

    /**
     * Starts as the user's selection and is replaced by the matching refreshed entry from the list
     * once discovery reports it.
     */
    private TVINFO mTvinfo;

    /**
     * 15 * 1000 = 15000 ms, used both as the wait length and to build the absolute deadline in
     * onBackground.
     */
    private final static long TIMEOUT_FOR_REFRESH_DISCOVERY = 15 * 1000; // 15
                                                                         // sec

    private final static String TV_INFO_LIST_HOLDER = "com.samsung.connectivity.action.WifiConnectToTv.TV_INFO_LIST_HOLDER";

    public WifiConnectToTv( Context context, SmartViewWifiConnectionEventHandler wifiConnectionEventHandler,
            SmartViewWifiConnectionEventHandler.WifiConnectionFlow nextFlowId )
{
        super( context, null, wifiConnectionEventHandler, nextFlowId );
        mAppCoreManager = DeviceFacade.getDeviceFacadeInstance().getAppCoreManager();
        mLock = new ReentrantLock();
        mWaitForRefresh = mLock.newCondition();
    }

    /**
     * Gives ConnectivityUtils.callAwaitForCondition access to mIsWaiting, which the observer
     * clears on a match.
     */
    private ConnectivityUtils.IHookCheckWaitFlagAction mHookAction = new ConnectivityUtils.IHookCheckWaitFlagAction()
{

@Override public boolean checkWaitFlag()
        {
            return mIsWaiting;
        }
    };

    private DataSetObserver mDeviceListObserver = new DataSetObserver()
{
@Override public void onChanged()
        {
            Logger.d( CLASS_NAME, "mDeviceListObserver:onChanged" );

            Logger.d( CLASS_NAME, "mDeviceListObserver:onChanged", "Want to connect to: " + mTvinfo );

            List<TVINFO> list = mTvInfoListWrapper.getTvInfoList();

            Logger.d( CLASS_NAME, "mDeviceListObserver:onChanged", "TVINFO list size = " + list.size() );

            for (TVINFO entry : list)
            {
                Logger.d( CLASS_NAME, "mDeviceListObserver:onChanged", "TVINFO = " + entry.toString() );


                // Only the MAC is compared, so the refreshed entry may differ in other fields and
                // replaces the stored one.
                if (mTvinfo.m_szMAC.equals( entry.m_szMAC ))
                {
                    mTvinfo = entry;
                    mIsWaiting = false;
                    callSignalForCondition( mWaitForRefresh );
                    // Unregisters itself after the first match so later list changes cannot
                    // overwrite mTvinfo or signal again.
                    mTvInfoListWrapper.unregisterDeviceListObserver( this );
                    break;
                }
            }
        };

    };

    @Override
    public void setParams( Object... params )
    {
        Logger.d( CLASS_NAME, "setParams" );

        for (Object e : params)
        {
            if (e instanceof TvInfoListWrapper)
            {
                mTvInfoListWrapper = (TvInfoListWrapper) e;
            }
            else if (e instanceof TVINFO)
            {
                mTvinfo = (TVINFO) e;
            }
        }

        // Needs exactly two params, one of each type; for example, a wrapper plus a String passes
        // the loop but fails here.
        if (mTvInfoListWrapper == null || mTvinfo == null || params.length != 2)
        {
            throw new IllegalArgumentException( "You must provide 2 params. Params can't be null" );
        }
    }

    /**
     * Takes mLock around signalAll because a ReentrantLock condition may only be signalled while
     * its lock is held.
     */
    private void callSignalForCondition( Condition condition )
    {
        Logger.v( CLASS_NAME, "callSignalForCondition" );
        mLock.lock();
        try
        {
            condition.signalAll();
        }
        finally
        {
            mLock.unlock();
        }
    }

    @Override
    protected WifiFlowActionResult<StateResultType> onBackground() throws InterruptedException
    {
        Logger.d( CLASS_NAME, "onBackground" );
        WifiFlowActionResult<StateResultType> result = new WifiFlowActionResult<StateResultType>(
                StateResultType.UNKNOWN_STATE );
        long timeOutForRefresh;
        // The observer is registered before refreshDiscovery so a list change caused by the
        // refresh is not missed.
        mTvInfoListWrapper.registerDeviceListObserver( mDeviceListObserver );

        mAppCoreManager.refreshDiscovery();

        mLock.lock();
        try
        {
            mIsWaiting = true;

            timeOutForRefresh = System.currentTimeMillis() + TIMEOUT_FOR_REFRESH_DISCOVERY;
            if (!ConnectivityUtils.callAwaitForCondition( mWaitForRefresh, TIMEOUT_FOR_REFRESH_DISCOVERY,
                    timeOutForRefresh, mHookAction ))
            {

                // Clears the flag so a late observer callback does not leave the action marked as
                // waiting.
                mIsWaiting = false;

                result.setResultType( StateResultType.ERROR_AUTO_CONNECT_TO_TV_TIMEOUT );

                // On timeout the observer is removed here because it never matched and never
                // removed itself.
                mTvInfoListWrapper.unregisterDeviceListObserver( mDeviceListObserver );

                return result;
            }

            result.setResultType( StateResultType.SUCCESS );

        }
        catch (InterruptedException e)
        {
            // Removes the observer so an interrupted wait does not leave it attached to the
            // wrapper.
            mTvInfoListWrapper.unregisterDeviceListObserver( mDeviceListObserver );
            throw new InterruptedException( e.getMessage() );
        }
        finally
        {
            mLock.unlock();
        }

        return result;
    }

    @Override
    protected void handleResult( WifiFlowActionResult<StateResultType> result )
    {
        Logger.d( CLASS_NAME, "handleResult", String.valueOf( result.getResultType().toString() ) );
        SVBundle bundle;

        // Every branch builds exactly one bundle and posts it once at the end.
        switch (result.getResultType())
        {
            case SUCCESS:
                bundle = new SVBundle();
                // Posts the refreshed TV entry chosen by the observer, not necessarily the
                // original selection.
                bundle.putExtraInfo( "com.sec.android.app.qwertyremocon.rccore.TV_INFO", mTvinfo );
                break;
            case ERROR_AUTO_CONNECT_TO_TV_TIMEOUT:
            case UNKNOWN_STATE:
                // Timeout and unknown state both tell the user to retry and end the Smart View
                // flow.
                mUserDialog.showTextDialog( null, ResUtil.getString( R.string.COM_UNABLE_CONNECT_TV_TRY_AGAIN ),
                        1 );
                bundle = createStopSmartViewBundle();
                break;
            default:
                Logger.w( CLASS_NAME, "handleCommandResult. There is no handler for case: "
                        + String.valueOf( result.getResultType() ) );
                bundle = createStopSmartViewBundle();
        }
        postResult( bundle );

    }

    @Override
    public void clearState()
    {
        mIsWaiting = false;
        // Drops both inputs, so setParams or restoreCommandState must run again before
        // onBackground.
        mTvInfoListWrapper = null;
        mTvinfo = null;
    }

    @Override
    public CommandMemento saveCommandState()
    {
        SVBundle bundle = new SVBundle();
        bundle.putExtraInfo( "com.sec.android.app.qwertyremocon.rccore.TV_INFO", mTvinfo );
        // Saves the two inputs needed to rerun the action, under the same keys read back by
        // restoreCommandState.
        bundle.putExtraInfo( TV_INFO_LIST_HOLDER, mTvInfoListWrapper );
        return new CommandMemento( bundle );
    }

    @Override
    public boolean restoreCommandState( CommandMemento commandMemento )
    {
        // Clears first so the waiting flag is reset and no earlier input survives a restore; it
        // always reports success.
        clearState();
        SVBundle bundle = commandMemento.getBundle();
        mTvinfo = (TVINFO) bundle.getExtraInfo( "com.sec.android.app.qwertyremocon.rccore.TV_INFO" );
        mTvInfoListWrapper = (TvInfoListWrapper) bundle.getExtraInfo( TV_INFO_LIST_HOLDER );
        return true;
    }
}
