package com.samsung.smartview.activity.tv;

/**
 * This class describes a landscape session smart view activity template. This
 * activity is to be used as a super class for all landscape session SmartView
 * Activities.
 */
public class SmartViewLandTVActivity extends SmartViewTVActivity {
}
