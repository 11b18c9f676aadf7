/*
 * Sets up the action bar for the Home Theater audio settings screen: prepareFragmentBar applies
 * the shared states from ActionBarCommonUtil, then sets the screen title from a string resource.
 */
package com.samsung.htsaudiosettings;

import android.app.Activity;

import com.samsung.smartview.util.ActionBarCommonUtil;
import com.samsung.smartview.util.ResUtil;
import com.sec.smartview.tz.R;

/**
 * ActionBar utility for the Home Theater audio settings screen.
 */
public class ActionBarHTSASUtil extends ActionBarCommonUtil {

    public ActionBarHTSASUtil(Activity activity) {
        super(activity);
    }

    @Override
    public void prepareFragmentBar() {
        createBarForHTSAudioSettings();
    }

    private void createBarForHTSAudioSettings() {
        setCommonStates();
        mActionBar.setTitle(ResUtil.getString(R.string.COM_HOME_THEATER_AUDIO_SETTINGS));
    }
}
