package com.samsung.smartview.activity.av;

import android.os.Bundle;

/**
 * This class describes a landscape SVSimple activity template. This activity is
 * to be used as a super class for all landscape SVSimple Activities.
 */
public class SVSimpleLandAVActivity extends SVSimpleAVActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is applied after the parent onCreate, which has already set the power text image.
        setDefaultBackground();
    }
}
