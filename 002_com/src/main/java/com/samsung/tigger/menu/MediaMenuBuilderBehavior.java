/*
 * Builds the media menu, whose buttons send fixed "media?button=..." action strings through
 * IAppCoreManager.sendAction. The playback buttons are always wired. The three volume buttons are
 * wired only when the saved server type is not 120, 121, 122, 128 or 130.
 */
package com.samsung.tigger.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.application.providers.IAppCoreEventProvider;
import com.samsung.application.providers.IAppCoreManager;
import com.samsung.smartview.util.ICommandInfo;
import com.samsung.tigger.entities.MenuItem;
import com.sec.smartview.tz.R;

public class MediaMenuBuilderBehavior implements MenuBuilderBehavior {

    @Override
    public View draw(MenuItem menuItem, Context context, ICommandInfo commandInfo, IAppCoreManager appCoreManager, IAppCoreEventProvider appCoreEventProvider) {
        View view = LayoutInflater.from(context).inflate(R.layout.media_menu, null);

        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // For the listed types the volume buttons are made unclickable and left without listeners.
        // Setting a click listener makes an Android view clickable again, so the two branches must
        // not both touch the same buttons.
        if (appCoreManager.getSavedServerInfo().m_nType == 120
                || appCoreManager.getSavedServerInfo().m_nType == 121
                || appCoreManager.getSavedServerInfo().m_nType == 122 
                || appCoreManager.getSavedServerInfo().m_nType == 128 
                || appCoreManager.getSavedServerInfo().m_nType == 130) {
        	view.findViewById(R.id.btn_vol_plus).setClickable(false);
        	view.findViewById(R.id.btn_vol_minus).setClickable(false);
        	view.findViewById(R.id.btn_vol_mute).setClickable(false);
        } else {
            setButtonClickHandler(R.id.btn_vol_plus, "media?button=volup", appCoreManager, view);
            setButtonClickHandler(R.id.btn_vol_minus, "media?button=voldown", appCoreManager, view);
            setButtonClickHandler(R.id.btn_vol_mute, "media?button=mute", appCoreManager, view);
        }

        // Each button sends its string unchanged: prev and next back the skip buttons, and ff and
        // rew back the seek buttons.
        setButtonClickHandler(R.id.btn_play, "media?button=play", appCoreManager, view);
        setButtonClickHandler(R.id.btn_stop, "media?button=stop", appCoreManager, view);
        setButtonClickHandler(R.id.btn_pause, "media?button=pause", appCoreManager, view);
        setButtonClickHandler(R.id.btn_skip_back, "media?button=prev", appCoreManager, view);
        setButtonClickHandler(R.id.btn_skip_forward, "media?button=next", appCoreManager, view);
        setButtonClickHandler(R.id.btn_fast_forward, "media?button=ff", appCoreManager, view);
        setButtonClickHandler(R.id.btn_rewind, "media?button=rew", appCoreManager, view);

        return view;
    }

    /**
     * Each listener captures its own action string and the appCoreManager of this draw. A missing
     * id is skipped, and the braceless if guards only the listener assignment.
     */
    private void setButtonClickHandler(int btnId, final String action, final IAppCoreManager appCoreManager, View view) {
        View btn = view.findViewById(btnId);
        if (btn != null)
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    appCoreManager.sendAction(action);
                }
            });
    }

}
