package com.samsung.smartview.activity.tv;

/**
 * This class describes a portrait session SVSimple activity template. This
 * activity is to be used as a super class for all portrait session SVSimple
 * Activities.
 */
public class SVSimplePortTVActivity extends SVSimpleTVActivity {
}
