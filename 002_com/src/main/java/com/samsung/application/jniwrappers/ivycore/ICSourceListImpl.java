/*
 * Wraps an ICSourceList behind ICSourceListInterface with the same log-then-forward pattern as the
 * program list wrapper. getList goes through the held instance, while searchSimilarStringList
 * calls a static method.
 */
package com.samsung.application.jniwrappers.ivycore;

import com.samsung.smartview.util.Logger;
import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ICSourceList;
import com.sec.android.jni.met.ivy.IvyProperty;

import java.util.Vector;

class ICSourceListImpl implements ICSourceListInterface {

    public static final String CLASS_NAME = ICSourceListImpl.class.getSimpleName();
    private final ICSourceList mICSourceList;

    public ICSourceListImpl(ICSourceList mObjectOfSourceList) {
        mICSourceList = mObjectOfSourceList;
    }

    @Override
    public boolean getList(Vector getProperties, Vector outElements,
                           ICIvyError ivyError, ICCallType mCallTypeInterface) {
        Logger.v(CLASS_NAME, "getList");
        return mICSourceList.GetList(getProperties, outElements, ivyError,
                mCallTypeInterface);
    }

    @Override
    public void searchSimilarStringList(IvyProperty searchProperty,
                                        Vector inElements, Vector outElements) {
        Logger.v(CLASS_NAME, "searchSimilarStringList");
        // Does not use mICSourceList. The method returns void, so output goes only into
        // outElements, and the raw Vectors leave element types unchecked.
        ICSourceList.SearchSimilarStringList(searchProperty, inElements, outElements);
    }

}
