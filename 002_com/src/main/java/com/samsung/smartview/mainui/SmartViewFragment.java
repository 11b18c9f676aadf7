/*
 * Base fragment for the main screens. On creation it takes the activity's shared touch listener
 * and builds and prepares an action-bar helper bound to itself; subclasses supply the
 * click-listener, panel, video-size and source-change hooks.
 */
package com.samsung.smartview.mainui;

import android.app.Fragment;
import android.os.Bundle;

import com.samsung.smartview.activity.SVActivity;
import com.samsung.smartview.util.ActionBarUtil;

public abstract class SmartViewFragment extends Fragment {
    /**
     * Provides all needed related to single/hold touch event.
     */
    protected SmartViewHoldSingleTouchListener mSVListener;

    protected MBRSourceController mMBRSourceController;

    protected ActionBarUtil mBarUtil;

    public abstract void removeClickListeners();

    public abstract void addClickListeners();

    public abstract boolean closePanel();

    public abstract void toggleVideoSize();

    public abstract void handleMBRSourceChanged();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host activity to be an SVActivity, or onCreate throws
        // ClassCastException.
        mSVListener = ((SVActivity) getActivity()).getSVListener();
        mBarUtil = new ActionBarUtil(getActivity(), this);
        mBarUtil.prepare();
    }

}
