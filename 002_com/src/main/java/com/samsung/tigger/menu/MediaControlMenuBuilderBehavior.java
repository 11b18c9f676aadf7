/*
 * Builds the full media remote panel: a fixed-size inflated layout whose buttons each send one
 * remote-control code through ICommandInfo. Navigation, colour, toolbar, enter and playback
 * buttons are always wired. The three volume buttons are wired only for server types other than
 * 120, 121, 122, 128 and 130, and are disabled for those. The four toolbar buttons also get bottom
 * icons sized from dimension resources. Each listener captures its own code and the commandInfo
 * passed to this draw, so nothing is shared between calls.
 */
package com.samsung.tigger.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.samsung.application.providers.IAppCoreEventProvider;
import com.samsung.application.providers.IAppCoreManager;
import com.samsung.smartview.util.ICommandInfo;
import com.samsung.smartview.util.ResUtil;
import com.samsung.tigger.entities.MenuItem;
import com.sec.android.app.qwertyremocon.rccore.REMOCONCODE;
import com.sec.smartview.tz.R;

public class MediaControlMenuBuilderBehavior implements MenuBuilderBehavior {
    @Override
    public View draw(MenuItem menuItem, Context context, ICommandInfo commandInfo, IAppCoreManager appCoreManager, IAppCoreEventProvider appCoreEventProvider) {

        View mediaControlMainView = LayoutInflater.from(context).inflate(R.layout.media_control, null);
        
        // Width comes from the 480dp or 360dp width dimension and height from the 630dp or 500dp
        // height dimension, whichever ResUtil.getDimension returns for each pair.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ResUtil.getDimension(
				R.dimen.dimen_480dp_w,
				R.dimen.dimen_360dp_w), ResUtil.getDimension(
				R.dimen.dimen_630dp_h,
				R.dimen.dimen_500dp_h));

        mediaControlMainView.setLayoutParams(params);
        
        // For these server types the volume and mute buttons are only disabled; no click handler
        // is attached to them.
        if (appCoreManager.getSavedServerInfo().m_nType == 120
                || appCoreManager.getSavedServerInfo().m_nType == 121
                || appCoreManager.getSavedServerInfo().m_nType == 122 
                || appCoreManager.getSavedServerInfo().m_nType == 128 
                || appCoreManager.getSavedServerInfo().m_nType == 130) {

        	mediaControlMainView.findViewById(R.id.media_control_volume_down).setEnabled(false);
        	mediaControlMainView.findViewById(R.id.media_control_volume_up).setEnabled(false);
        	mediaControlMainView.findViewById(R.id.media_control_mute).setEnabled(false);

        } else {
        	
        	setButtonClickHandler(R.id.media_control_volume_down, REMOCONCODE.REMOCON_VOLDOWN, mediaControlMainView, commandInfo);
        	setButtonClickHandler(R.id.media_control_volume_up, REMOCONCODE.REMOCON_VOLUP, mediaControlMainView, commandInfo);
        	setButtonClickHandler(R.id.media_control_mute, REMOCONCODE.REMOCON_MUTE, mediaControlMainView, commandInfo);
        }

        // Runs for every server type and touches only the four toolbar buttons, never the volume
        // ones.
        determineButtonsDrawable(mediaControlMainView);
        
        setButtonClickHandler(R.id.media_control_up, REMOCONCODE.REMOCON_UP, mediaControlMainView, commandInfo);
        setButtonClickHandler(R.id.media_control_down, REMOCONCODE.REMOCON_DOWN, mediaControlMainView, commandInfo);
        setButtonClickHandler(R.id.media_control_left, REMOCONCODE.REMOCON_LEFT, mediaControlMainView, commandInfo);
        setButtonClickHandler(R.id.media_control_right, REMOCONCODE.REMOCON_RIGHT, mediaControlMainView, commandInfo);

        // The four line buttons map in order to the red, green, yellow and blue codes.
        setButtonClickHandler(R.id.media_control_line_1, REMOCONCODE.REMOCON_RED, mediaControlMainView, commandInfo);
        setButtonClickHandler(R.id.media_control_line_2, REMOCONCODE.REMOCON_GREEN, mediaControlMainView, commandInfo);
        setButtonClickHandler(R.id.media_control_line_3, REMOCONCODE.REMOCON_YELLOW, mediaControlMainView, commandInfo);
        setButtonClickHandler(R.id.media_control_line_4, REMOCONCODE.REMOCON_BLUE, mediaControlMainView, commandInfo);

        // The toolbar holders are numbered 1 to 4 but map to return, tools, info and exit,
        // matching the icons set in determineButtonsDrawable.
        setButtonClickHandler(R.id.media_control_toolbar_1_holder, REMOCONCODE.REMOCON_RETURN, mediaControlMainView, commandInfo);
        setButtonClickHandler(R.id.media_control_toolbar_2_holder, REMOCONCODE.REMOCON_TOOLS, mediaControlMainView, commandInfo);
        setButtonClickHandler(R.id.media_control_toolbar_3_holder, REMOCONCODE.REMOCON_INFO, mediaControlMainView, commandInfo);
        setButtonClickHandler(R.id.media_control_toolbar_4_holder, REMOCONCODE.REMOCON_EXIT, mediaControlMainView, commandInfo);

        setButtonClickHandler(R.id.media_control_enter, REMOCONCODE.REMOCON_ENTER, mediaControlMainView, commandInfo);

        setButtonClickHandler(R.id.media_control_ff, REMOCONCODE.REMOCON_FF, mediaControlMainView, commandInfo);
        setButtonClickHandler(R.id.media_control_rew, REMOCONCODE.REMOCON_REW, mediaControlMainView, commandInfo);
        setButtonClickHandler(R.id.media_control_pause, REMOCONCODE.REMOCON_PAUSE, mediaControlMainView, commandInfo);
        setButtonClickHandler(R.id.media_control_play, REMOCONCODE.REMOCON_PLAY, mediaControlMainView, commandInfo);
        setButtonClickHandler(R.id.media_control_stop, REMOCONCODE.REMOCON_STOP, mediaControlMainView, commandInfo);

        return mediaControlMainView;
    }
    
    /**
     * Gives each toolbar button a state-list icon drawn below its text. Unlike
     * setButtonClickHandler it does not check for null, so a missing id throws
     * NullPointerException, and a holder that is not a Button throws ClassCastException.
     */
    private void determineButtonsDrawable(View view) {
		Drawable iconDrawable = null;
		final Button backButton = (Button) view.findViewById(R.id.media_control_toolbar_1_holder);
		
		iconDrawable = ResUtil.getDrawable(R.drawable.media_control_return_states);
		int size = ResUtil.getDimension(
				R.dimen.dimen_92dp_w,
				R.dimen.dimen_69dp_w);

		int size2 = ResUtil.getDimension(
				R.dimen.dimen_99dp_h,
				R.dimen.dimen_69dp_h);

		// setCompoundDrawables draws with whatever bounds the drawable already has, unlike the
		// intrinsic-bounds variant, so bounds must be set before the call. The fourth argument
		// puts the icon at the bottom.
		iconDrawable.setBounds(0, 0, size, size2);
		backButton.setCompoundDrawables(null, null, null, iconDrawable);

		// The same width and height pair is looked up again for each button, so all four icons end
		// up the same size.
		final Button exitButton = (Button) view.findViewById(R.id.media_control_toolbar_4_holder);
		
		iconDrawable = ResUtil.getDrawable(R.drawable.media_control_exit_states);
		size = ResUtil.getDimension(
				R.dimen.dimen_92dp_w,
				R.dimen.dimen_69dp_w);

		size2 = ResUtil.getDimension(
				R.dimen.dimen_99dp_h,
				R.dimen.dimen_69dp_h);

		iconDrawable.setBounds(0, 0, size, size2);
		exitButton.setCompoundDrawables(null, null, null, iconDrawable);
		
		final Button toolsButton = (Button) view.findViewById(R.id.media_control_toolbar_2_holder);
		
		iconDrawable = ResUtil.getDrawable(R.drawable.media_control_tools_states);
		size = ResUtil.getDimension(
				R.dimen.dimen_92dp_w,
				R.dimen.dimen_69dp_w);

		size2 = ResUtil.getDimension(
				R.dimen.dimen_99dp_h,
				R.dimen.dimen_69dp_h);

		iconDrawable.setBounds(0, 0, size, size2);
		toolsButton.setCompoundDrawables(null, null, null, iconDrawable);
		
		final Button infoButton = (Button) view.findViewById(R.id.media_control_toolbar_3_holder);
		
		iconDrawable = ResUtil.getDrawable(R.drawable.media_control_info_states);
		size = ResUtil.getDimension(
				R.dimen.dimen_92dp_w,
				R.dimen.dimen_69dp_w);

		size2 = ResUtil.getDimension(
				R.dimen.dimen_99dp_h,
				R.dimen.dimen_69dp_h);

		iconDrawable.setBounds(0, 0, size, size2);
		infoButton.setCompoundDrawables(null, null, null, iconDrawable);
	}
    
	/**
	 * A missing id is skipped silently, which leaves that button without a handler. The code and
	 * commandInfo are captured as finals, so each listener sends the code it was created with,
	 * always with 0 as the second argument.
	 */
	private void setButtonClickHandler(int btnId, final REMOCONCODE idCode, View layout, final ICommandInfo commandInfo) {
        View viewButton = layout.findViewById(btnId);
        if (viewButton != null) {
            viewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                   commandInfo.sendCommandByRemoconCode(idCode, 0);
                }
            });
        }
    }
}
