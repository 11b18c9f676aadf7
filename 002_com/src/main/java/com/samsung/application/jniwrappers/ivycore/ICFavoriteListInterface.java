/*
 * Declares reading the favorite list and adding or removing a vector of channels for a vector of
 * folders. Each reports success as a boolean and takes an ICIvyError.
 */
package com.samsung.application.jniwrappers.ivycore;

import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICIvyError;

import java.util.Vector;

public interface ICFavoriteListInterface {

    boolean getList(Vector getProperties, Vector outElements, ICIvyError ivyError, ICCallType callType);

    boolean addChannelToFavoriteFolder(Vector channels, Vector folders, ICIvyError ivyError, ICCallType callType);

    boolean removeChannelFromFavoriteFolder(Vector channels, Vector folders, ICIvyError ivyError, ICCallType callType);

}
