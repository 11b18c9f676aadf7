/*
 * Base for action bar setup: it captures the activity and its action bar once, at construction. It
 * offers shared helpers for the logo, display flags and the up-navigation layout, which subclasses
 * combine in prepareFragmentBar.
 */
package com.samsung.smartview.util;

import android.app.ActionBar;
import android.app.Activity;

import com.sec.smartview.tz.R;

public abstract class ActionBarCommonUtil {

    protected Activity mActivity;

    protected ActionBar mActionBar;

    public ActionBarCommonUtil(Activity activity) {
        mActivity = activity;
        mActionBar = mActivity.getActionBar();
    }

    protected void setCommonStates() {
        // Shows the title and the up arrow, hides any custom view, and makes the logo clickable as
        // home.
        setDisplayOptions(true, true, false);
        setLogoAsUp();
        mActionBar.setHomeButtonEnabled(true);
    }

    protected void setLogoAsUp() {
        mActionBar.setLogo(R.drawable.n_title_logo_dualview_as_up_states);
    }

    protected void setLogoDefault() {
        mActionBar.setLogo(R.drawable.n_title_logo_dualview);
    }

    protected void setDisplayOptions(boolean showTitle, boolean showHomeAsUp, boolean showCustom) {
        mActionBar.setDisplayShowTitleEnabled(showTitle);
        mActionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        mActionBar.setDisplayShowCustomEnabled(showCustom);
    }

    public abstract void prepareFragmentBar();
}
