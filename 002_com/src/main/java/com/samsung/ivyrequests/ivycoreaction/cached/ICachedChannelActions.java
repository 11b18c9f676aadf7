/*
 * Contract for channel, category and schedule-conflict queries against the core lists. List
 * methods fill a vector the caller supplies and return an ICIvyError carrying the status, while
 * the other methods return their result directly. CachedChannelActionsProvider hands out the
 * implementation.
 */
package com.samsung.ivyrequests.ivycoreaction.cached;

import com.samsung.application.jniwrappers.ivycore.ICFavoriteListInterface;
import com.sec.android.jni.met.ivy.ChannelListType;
import com.sec.android.jni.met.ivy.ICChannel;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ICSchedule;
import com.sec.android.jni.met.ivy.IvyChannel;
import com.sec.android.jni.met.ivy.IvySchedule;

import java.util.Vector;

public interface ICachedChannelActions {

    public ICChannel.AntennaMode getCurrentAntennaMode();

    /**
     * The implementation may return null here when the current category can't be read, so callers
     * should check before reading the error.
     */
    public ICIvyError getChannelList(Vector<IvyChannel> channels);
    
    public ICIvyError getChannelListByChannelFormat(Vector<IvyChannel> channels, ICChannel.ChannelFormat channelFormat);
    
    public ICIvyError getChannelListByFilter(Vector<IvyChannel> channels,
            ChannelListType channelType);

    public ICIvyError getChannelListForSchedule(Vector<IvyChannel> channels,
            ICSchedule.RecordType recordType);

    public Vector<ChannelListType> getAvailableCategoryList();

    public ChannelListType getCurrentCategory();

    /**
     * Gives a zero-based index into the current category's channel list, or -1 when the channel
     * isn't found there.
     */
    public int getChannelListOfPosition(IvyChannel ivyChannel);

    public ICFavoriteListInterface getICFavoriteList();

    public ICIvyError getConflictSchedule(Vector<IvySchedule> conflictList);

}
