package com.samsung.smartview.activity.tv;

/**
 * This class describes a landscape session SVSimple activity template. This
 * activity is to be used as a super class for all landscape session SVSimple
 * Activities.
 */
public class SVSimpleLandTVActivity extends SVSimpleTVActivity {
}
