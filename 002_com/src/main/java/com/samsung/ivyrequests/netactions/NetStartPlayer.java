/*
 * Starts media playback for a view URL on an Android Surface through the core manager's player
 * info. buildRequest expects the URL at index 0 and the surface at index 1, and returns
 * startPlayer's int result as the only list element. parseRequest only logs.
 */
package com.samsung.ivyrequests.netactions;

import android.view.Surface;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.smartview.util.Logger;

import java.util.ArrayList;

public class NetStartPlayer extends NetHandler {

    public NetStartPlayer(IIvyCoreManager ivyCoreManager,
                          ICIvyObjectFactoryInterface ivyObjectFactoryInterface) {

        super(ivyCoreManager, ivyObjectFactoryInterface);

    }

    @Override
    public ArrayList<Object> buildRequest(ArrayList<Object> obj) throws InterruptedException {

        Logger.d(CLASS_NAME, "buildRequest");

        String mViewURL = (String) obj.get(0);
        Surface mSurface = (Surface) obj.get(1);
        
        int nRet = mIvyCoreManager.getPlayerInfo().startPlayer(mViewURL, mSurface);

        ArrayList<Object> obj1 = new ArrayList<Object>();
        obj1.add(nRet);
        return obj1;
    }

    @Override
    public void parseRequest(ArrayList<Object> obj) {
        Logger.d(CLASS_NAME, "parseRequest");

    }


}
