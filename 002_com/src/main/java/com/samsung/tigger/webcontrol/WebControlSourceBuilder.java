/*
 * Shows a web-control source inside the root view's web-control holder. Each draw discards the
 * previous view, then builds and configures a new WebControlView. It loads the item's HTML with a
 * base URL made from the saved server IP on port 55001, so relative links in the page resolve
 * against that server. clear acts on the view from the last draw.
 */
package com.samsung.tigger.webcontrol;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.samsung.application.providers.IAppCoreManager;
import com.samsung.smartview.mainui.remotecontrol.controllers.ISensorWatcher;
import com.samsung.smartview.util.Logger;
import com.samsung.tigger.ReorderSourceListView;
import com.samsung.tigger.TiggerViewBuilder;
import com.samsung.tigger.entities.MetaDataItem;
import com.samsung.tigger.entities.WebControlData;
import com.sec.smartview.tz.R;

public class WebControlSourceBuilder extends TiggerViewBuilder {

    private WebControlView mWebControlView;
    private ViewGroup mWebHolder;
    private IAppCoreManager mAppCoreManager;
    private ISensorWatcher mSensorWatcher;

    public WebControlSourceBuilder(View rootView, IAppCoreManager appCoreManager, ISensorWatcher sensorWatcher) {
        // The superclass gets the source list view and the context from rootView, and mWebHolder
        // is looked up in the same root.
        super((ReorderSourceListView) rootView.findViewById(R.id.source_holder), rootView.getContext());
        mAppCoreManager = appCoreManager;
        mSensorWatcher = sensorWatcher;
        mWebHolder = (ViewGroup) rootView.findViewById(R.id.web_control_holder);
    }

    @Override
    public void draw(MetaDataItem metaData) {

        // Removing the old children first keeps at most one web view in the holder after each
        // draw.
        mWebHolder.removeAllViews();
        Logger.d(CLASS_NAME, "instance of WebControlData");
        mWebControlView = new WebControlView(mContext, mAppCoreManager, mSensorWatcher);
        // init must run before loading so that JavaScript is on and the command-handling client is
        // attached.
        mWebControlView.init();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        mWebHolder.addView(mWebControlView, params);
        mWebControlView.loadWebControlData("http://" + mAppCoreManager.getSavedServerInfo().m_szIP + ":55001/",(WebControlData) metaData);
    }

    @Override
    public void clear() {
        // Needs an earlier draw, since mWebControlView is created only there.
        mWebControlView.clearView();

    }

    @Override
    public void onSourceChanged(String result) {
        //nop
    }
    
}
