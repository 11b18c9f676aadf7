/*
 * Wraps an ICProgramList behind ICProgramListInterface, logging each method name before passing
 * the arguments on unchanged. getList and getFilteredPrograms go through the held instance and
 * return its success flag, while searchSimilarStringList calls a static method instead.
 */
package com.samsung.application.jniwrappers.ivycore;

import com.samsung.smartview.util.Logger;
import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.ICProgramList;
import com.sec.android.jni.met.ivy.IvyProperty;

import java.util.Vector;

class ICProgramListImpl implements ICProgramListInterface {

    public static final String CLASS_NAME = ICProgramListImpl.class.getSimpleName();
    private final ICProgramList mICProgramList;

    public ICProgramListImpl(ICProgramList mObjectOfProgramList) {
        mICProgramList = mObjectOfProgramList;
    }

    @Override
    public boolean getList(Vector getProperties, Vector outElements, ICIvyError ivyError, ICCallType mCallTypeInterface) {
        Logger.v(CLASS_NAME, "getList");
        return mICProgramList.GetList(getProperties, outElements, ivyError, mCallTypeInterface);
    }

    @Override
    public void searchSimilarStringList(IvyProperty searchProperty, Vector inElements, Vector outElements) {
        Logger.v(CLASS_NAME, "searchSimilarStringList");
        // This static call never touches mICProgramList, so it works even if the wrapper was built
        // with a null instance. The method returns nothing, so its result arrives only through
        // outElements.
        ICProgramList.SearchSimilarStringList(searchProperty, inElements, outElements);
    }

    @Override
    public boolean getFilteredPrograms(String keyword, Vector program, ICIvyError ivyError, ICCallType mCallTypeInterface) {
        Logger.v(CLASS_NAME, "getFilteredPrograms");
        return mICProgramList.GetFilteredPrograms(keyword, program, ivyError,
                mCallTypeInterface);
    }

}
