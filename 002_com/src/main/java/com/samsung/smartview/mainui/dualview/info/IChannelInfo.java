/*
 * Declares the channel operations used by the dual view: refreshing and reading channel and
 * program lists, getting and setting the channel on the TV and on the mobile view, stepping the
 * mobile channel back or forward, and fetching two record channels.
 */
package com.samsung.smartview.mainui.dualview.info;

import com.sec.android.jni.met.ivy.ChannelListType;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.IvyChannel;
import com.sec.android.jni.met.ivy.IvyProgram;

import java.util.Vector;

public interface IChannelInfo {

	public abstract ICIvyError setMobileChannel(IvyChannel mChannel);

	public abstract ICIvyError setTVChannel(IvyChannel mChannelInfo);

	public abstract Vector<IvyChannel> getChannelList();

	public abstract Vector<IvyProgram> getProgramList();

	public abstract IvyChannel getRecordChannel1();

	public abstract IvyChannel getRecordChannel2();

	public abstract void reset();

	public abstract ICIvyError requestChannelList();

	public abstract boolean getChannelSupportTypeList(Vector<ChannelListType> aChannelListTypeVector);

	public abstract ICIvyError getTVChannel(IvyChannel aIvyChannel);

	public abstract ICIvyError getMobileChannel(IvyChannel aIvyChannel);

	public abstract ICIvyError setMobilePrevChannel(IvyChannel ivyChannel);

	public abstract ICIvyError setMobileNextChannel(IvyChannel ivyChannel);

	public abstract IvyProgram getProgramInfoFromChannel(IvyChannel ivyChannel);

	/**
	 * Refreshes the program list that getProgramList returns and getProgramInfoFromChannel
	 * searches.
	 */
	public abstract ICIvyError requestProgramList();

	public abstract ICIvyError getRecordChannels();

}
