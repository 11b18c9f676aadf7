/*
 * Wraps the native favorite list so callers can read it and move channels into or out of favorite
 * folders. Each method logs its name, then forwards its arguments unchanged and in the same order
 * to the wrapped ICFavoriteList, returning that call's boolean.
 */
package com.samsung.application.jniwrappers.ivycore;

import com.samsung.smartview.util.Logger;
import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICFavoriteList;
import com.sec.android.jni.met.ivy.ICIvyError;

import java.util.Vector;

class ICFavoriteListImpl implements ICFavoriteListInterface {

    public static final String CLASS_NAME = ICFavoriteListImpl.class.getSimpleName();
    /**
     * ICIvyObjectFactoryImpl.getFavoriteList creates only one instance per factory, so every
     * caller of that factory shares this reference.
     */
    private final ICFavoriteList mFavoriteList;

    public ICFavoriteListImpl(ICFavoriteList favoriteList) {
        mFavoriteList = favoriteList;
    }

    @Override
    public boolean getList(Vector getProperties, Vector outElements, ICIvyError ivyError,
            ICCallType callType) {
        Logger.v(CLASS_NAME, "getList");
        return mFavoriteList.GetList(getProperties, outElements, ivyError, callType);
    }

    /**
     * Both channels and folders are passed through as received; the wrapper does not check their
     * sizes or how they pair up.
     */
    @Override
    public boolean addChannelToFavoriteFolder(Vector channels, Vector folders,
            ICIvyError ivyError,
            ICCallType callType) {
        Logger.v(CLASS_NAME, "addChannelToFavoriteFolder");
        return mFavoriteList.AddChannelToFavoriteFolder(channels, folders, ivyError, callType);
    }

    @Override
    public boolean removeChannelFromFavoriteFolder(Vector channels, Vector folders,
            ICIvyError ivyError,
            ICCallType callType) {
        Logger.v(CLASS_NAME, "removeChannelFromFavoriteFolder");
        return mFavoriteList.RemoveChannelFromFavoriteFolder(channels, folders, ivyError, callType);
    }

}
