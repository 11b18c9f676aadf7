/*
 * Value holder for one speaker button: its title, sound level, distance and placement. These are
 * set only in the constructor and read through getters, as the adapter does when it draws each
 * button.
 */
package com.samsung.htsaudiosettings;

/**
 * HTSSet preferences buttons data model implementation.
 */
public class HTSDataButtons {
    private String mTitle;
    private int mSoundLevel;
    private int mDistance;
    private SpeakerPlacement mPlacement;

    public HTSDataButtons(String htsTitle, int htsSoundLevel, int htsDistance, SpeakerPlacement placement) {
        mTitle = htsTitle;
        mSoundLevel = htsSoundLevel;
        mDistance = htsDistance;
        mPlacement = placement;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getSoundLevel() {
        return mSoundLevel;
    }

    public int getDistance() {
        return mDistance;
    }

    public SpeakerPlacement getPlacement() {
        return mPlacement;
    }

}
