/*
 * Shows the device-specific power artwork on an SVSimple AV screen. After the parent onCreate, the
 * power text view gets a background picked from the shared AppInfo.deviceType.
 */
package com.samsung.smartview.activity.av;

import android.os.Bundle;

import com.samsung.smartview.activity.SVSimpleActivity;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.Logger;
import com.sec.smartview.tz.R;

/**
 * This class describes an SVSimple activity template. This activity is to be
 * used as a super class for all SVSimple AV Activities.
 */
public class SVSimpleAVActivity extends SVSimpleActivity {

    private static final String CLASS_NAME = SVSimpleAVActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(CLASS_NAME, "onCreate");
        // This must run after super.onCreate because it looks up smart_view_power_text among the
        // activity's views.
        setPowerText();
    }

    private void setPowerText() {
        if (AppInfo.deviceType == AppInfo.DeviceType.TYPE_BD_HTS) {
            findViewById(R.id.smart_view_power_text).setBackgroundResource(R.drawable.n_power_hts);
        } else if (AppInfo.deviceType == AppInfo.DeviceType.TYPE_STB) {
            findViewById(R.id.smart_view_power_text).setBackgroundResource(R.drawable.n_power_stb);
        } else {
            // Any device type other than BD_HTS or STB, including an unset one, falls back to the
            // BD artwork.
            findViewById(R.id.smart_view_power_text).setBackgroundResource(R.drawable.n_power_bd);
        }
    }
}
