/*
 * Three native calls with no Java body, so each needs its native library linked or throws
 * UnsatisfiedLinkError; every one returns a boolean and takes an ICIvyError and an ICCallType
 * last.
 */
package com.sec.android.jni.met.ivy;

import java.util.Vector;

/**
 * Java side of the favourite-folder calls.
 */
public class ICFavoriteList {

	public native boolean GetList(Vector<IvyProperty> referenceList,
			Vector<IvyChannel> newList, ICIvyError error, ICCallType callType);

	public native boolean AddChannelToFavoriteFolder(Vector<IvyChannel> chList,
			Vector<ICChannel.ChannelFavoriteFolder> folders, ICIvyError error,
			ICCallType callType);

	public native boolean RemoveChannelFromFavoriteFolder(
			Vector<IvyChannel> chList,
			Vector<ICChannel.ChannelFavoriteFolder> folders, ICIvyError error,
			ICCallType callType);
}
