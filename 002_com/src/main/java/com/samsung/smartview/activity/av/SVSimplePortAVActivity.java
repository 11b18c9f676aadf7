package com.samsung.smartview.activity.av;

import android.os.Bundle;

/**
 * This class describes a portrait SVSimple activity template. This activity is
 * to be used as a super class for all portrait SVSimple Activities.
 */
public class SVSimplePortAVActivity extends SVSimpleAVActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is applied after the parent onCreate, so the power text image is already set.
        setAvActivityPortBackground();
    }
}
