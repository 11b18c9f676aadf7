/*
 * Constant string values serve as fragment tags, each the lower-case form of its own constant
 * name; as interface fields they are implicitly public, static and final.
 */
package com.samsung.smartview.fragments;

/**
 * The tags of fragments that may be added in a fragment transaction.
 */
public interface FragmentsTags {
    /**
     * Keep every value distinct, since a fragment manager finds a fragment by its tag and a
     * duplicate would let one lookup match the wrong fragment.
     */
    public static final String REMOTE_CONTROL_FRAGMENT = "remote_control_fragment";
    public static final String REMOTE_CONTROL_PANEL_FRAGMENT = "remote_control_panel_fragment";
    public static final String REMOCON_KEYBOARD_FRAGMENT = "remocon_keyboard_fragment";
    public static final String MOVIE_NOTE_DETAILS = "movie_note_details";
    public static final String INFORMATION_DETAILS = "information_details";
    public static final String INFORMATION_FRAGMENT = "information_fragment";
    public static final String MOVIE_NOTE_PHOTO_VIEWER_DETAILS = "movie_note_photo_viewer_details";
    public static final String SCHEDULE_FRAGMENT = "schedule_fragment";
    public static final String CHANNEL_LIST_FRAGMENT = "channel_list_fragment";
    public static final String DUAL_VIEW_FRAGMENT = "dual_view_fragment";
    public static final String INTERNET_SERVICE_FRAGMENT = "internet_service_fragment";
    public static final String HTS_AUDIO_SETTINGS_FRAGMENT = "hts_audio_settings_fragment";
    public static final String RC_MBR_SOURCE_FRAGMENT = "rc_mbr_source_fragment";
    public static final String DV_MBR_SOURCE_FRAGMENT = "dv_mbr_source_fragment";
    /**
     * This value also follows the lower-cased naming pattern, so new entries should do the same.
     */
    public static final String SCHEDULE_FRAGMENT_MANAGER = "schedule_fragment_manager";
}
