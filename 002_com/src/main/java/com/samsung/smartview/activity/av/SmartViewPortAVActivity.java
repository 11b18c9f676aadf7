package com.samsung.smartview.activity.av;

import android.os.Bundle;

/**
 * This class describes a portrait smart view activity template. This activity
 * is to be used as a super class for all portrait SmartView Activities.
 */
public class SmartViewPortAVActivity extends SmartViewAVActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The portrait background is set after the parent onCreate has set the power text image.
        setAvActivityPortBackground();
    }
}
