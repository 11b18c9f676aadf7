package com.samsung.smartview.activity.tv;

/**
 * This class describes a portrait session smart view activity template. This
 * activity is to be used as a super class for all portrait session SmartView
 * Activities.
 */
public class SmartViewPortTVActivity extends SmartViewTVActivity {
}
