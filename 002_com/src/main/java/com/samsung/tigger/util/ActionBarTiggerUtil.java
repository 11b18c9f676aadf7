/*
 * Sets up the activity's action bar for fragment screens: prepareFragmentBar installs the
 * actionbar_internet_radiobutton_view layout, passes true for all three display flags, applies the
 * default logo and disables the home button.
 */
package com.samsung.tigger.util;

import android.app.Activity;

import com.samsung.smartview.util.ActionBarCommonUtil;
import com.sec.smartview.tz.R;

public class ActionBarTiggerUtil extends ActionBarCommonUtil {

    public ActionBarTiggerUtil(Activity activity) {
        super(activity);
    }

    @Override
    public void prepareFragmentBar() {
        createBarForSmartHub();
    }

    private void createBarForSmartHub() {
        mActionBar.setCustomView(R.layout.actionbar_internet_radiobutton_view);
        setDisplayOptions(true, true, true);
        setLogoDefault();
        mActionBar.setHomeButtonEnabled(false);
    }
}
