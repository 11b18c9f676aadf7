/*
 * Stops the player through the core manager's player info and then reports success. parseRequest
 * only logs and takes no further action.
 */
package com.samsung.ivyrequests.netactions;

import com.samsung.application.jniwrappers.ivycore.ICIvyObjectFactoryInterface;
import com.samsung.application.providers.IIvyCoreManager;
import com.samsung.smartview.util.Logger;
import com.sec.android.jni.met.ivy.ICIvyError;

import java.util.ArrayList;

public class NetStopPlayer extends NetHandler {

    public NetStopPlayer(IIvyCoreManager aIvyCoreManager,
                         ICIvyObjectFactoryInterface aIvyObjectFactory) {
        super(aIvyCoreManager, aIvyObjectFactory);
    }

    @Override
    public ArrayList<Object> buildRequest(ArrayList<Object> objects)
            throws InterruptedException {
        Logger.d(CLASS_NAME, "buildRequest");
        mIvyCoreManager.getPlayerInfo().stopPlayer();

        // No outcome of stopPlayer is checked; the single-element result always carries
        // SUCCESS_NOERROR.
        ICIvyError mError = new ICIvyError();
        mError.SetErrorCode(ICIvyError.IvyErrorCodes.SUCCESS_NOERROR);

        ArrayList<Object> resultList = new ArrayList<>();
        resultList.add(mError);
        return resultList;
    }

    @Override
    public void parseRequest(ArrayList<Object> objects) {
        Logger.d(CLASS_NAME, "parseRequest");
    }
}
