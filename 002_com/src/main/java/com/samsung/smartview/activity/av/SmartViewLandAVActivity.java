package com.samsung.smartview.activity.av;

import android.os.Bundle;

/**
 * This class describes a landscape smart view activity template. This activity
 * is to be used as a super class for all landscape SmartView Activities.
 */
public class SmartViewLandAVActivity extends SmartViewAVActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default background is set only once the parent onCreate, including the power text,
        // has finished.
        setDefaultBackground();
    }
}
