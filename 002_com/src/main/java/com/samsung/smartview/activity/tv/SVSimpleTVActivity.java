package com.samsung.smartview.activity.tv;

import android.os.Bundle;
import android.view.View;

import com.samsung.application.providers.AppCoreEventListener;
import com.samsung.application.providers.Events;
import com.samsung.smartview.activity.SVSimpleActivity;
import com.samsung.smartview.util.Logger;
import com.sec.smartview.tz.R;

/**
 * This class describes an SVSimple activity template. This activity is to be
 * used as a super class for all SVSimple TV Activities.
 */
public class SVSimpleTVActivity extends SVSimpleActivity implements Events, AppCoreEventListener {

    private static final String CLASS_NAME = SVSimpleTVActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(CLASS_NAME, "onCreate");
        // The default background is set after the parent onCreate has finished.
        setDefaultBackground();
    }

    @Override
    public void onActionBarRadioButtonClick(View view) {
        super.onActionBarRadioButtonClick(view);
        // Only the remote control button switches views here. Any other button is handled by super
        // alone.
        switch (view.getId()) {
            case R.id.radio_button_remote_control:
                mSVLoader.switchToRemoteControl();
                break;
        }
    }

}
