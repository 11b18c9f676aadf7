/*
 * Builds the channel and volume control strip and wires its five buttons to send commands. draw
 * inflates the layout, then, depending on the saved server's type, either greys out every button
 * and makes it unclickable or gives all five one shared listener. A click forwards the tapped
 * view's resource id to the ICommandInfo stored by the latest draw.
 */
package com.samsung.tigger.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.samsung.application.providers.IAppCoreEventProvider;
import com.samsung.application.providers.IAppCoreManager;
import com.samsung.smartview.util.ICommandInfo;
import com.samsung.tigger.entities.MenuItem;
import com.sec.smartview.tz.R;

public class ChVolControlMenuBuilderBehavior implements MenuBuilderBehavior {

	/**
	 * Replaced on every draw and read at click time, so buttons from an earlier draw send through
	 * the most recent ICommandInfo.
	 */
	private ICommandInfo mCommandInfo;

    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The view's own resource id selects the command, which lets this single listener
            // serve all five buttons.
            mCommandInfo.sendCommandByResourceID(v.getId(), 0);
        }
    };

    @Override
    public View draw(MenuItem menuItem, Context context, ICommandInfo commandInfo,
            IAppCoreManager appCoreManager, IAppCoreEventProvider appCoreEventProvider) {

        mCommandInfo = commandInfo;

        View layout = View.inflate(context, R.layout.chvolcontrol_menu, null);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View channelDownView = layout.findViewById(R.id.remote_control_channel_down);
        View channelUpView = layout.findViewById(R.id.remote_control_channel_up);
        View volumePlusView = layout.findViewById(R.id.remote_control_volume_plus);
        View volumeMinusView = layout.findViewById(R.id.remote_control_volume_minus);
        View muteView = layout.findViewById(R.id.remote_control_mute);

        // Server types 120, 121, 122, 128 and 130 get the disabled look and no listeners, and any
        // other value gets live buttons. The saved server info is fetched again for each
        // comparison.
        if (appCoreManager.getSavedServerInfo().m_nType == 120
                || appCoreManager.getSavedServerInfo().m_nType == 121
                || appCoreManager.getSavedServerInfo().m_nType == 122 
                || appCoreManager.getSavedServerInfo().m_nType == 128 
                || appCoreManager.getSavedServerInfo().m_nType == 130) {
        	// Show the controls as disabled for these device types
        	layout.findViewById(R.id.chvolcontrol_background).setBackgroundResource(R.drawable.tigger_soft_bg_dis);
            channelDownView.setBackgroundResource(R.drawable.chvol_control_down_dis);
            channelUpView.setBackgroundResource(R.drawable.chvol_control_up_dis);
            volumePlusView.setBackgroundResource(R.drawable.chvol_control_plus_dis);
            volumeMinusView.setBackgroundResource(R.drawable.chvol_control_minus_dis);
            muteView.setBackgroundResource(R.drawable.chvol_control_mute_dis);
        	// No listener is attached in this branch, so the clickable flag stays false.
        	setViewsClickable(false, channelDownView, channelUpView, volumePlusView, volumeMinusView, muteView);
        } else {
            channelDownView.setOnClickListener(mOnClickListener);
            channelUpView.setOnClickListener(mOnClickListener);
            volumePlusView.setOnClickListener(mOnClickListener);
            volumeMinusView.setOnClickListener(mOnClickListener);
            muteView.setOnClickListener(mOnClickListener);
        }

        return layout;
    }
    
    private void setViewsClickable(boolean isClickable, View... views) {
    	for (View view : views) {
    		view.setClickable(isClickable);
    	}
    }
}
