/*
 * Forwards each TV-out restriction call (cable state, suspend, resume, create, finish) unchanged
 * to a wrapped ATPTVOutRestriction from the native layer. Callers work against
 * ATPTVOutRestrictionInterface while this class holds the JNI object.
 */
package com.samsung.application.jniwrappers.player;

import com.sec.android.jni.player.ATPTVOutRestriction;

public class ATPTVOutRestrictionImpl implements ATPTVOutRestrictionInterface {
    /**
     * Set once in the constructor and never null-checked, so a null argument makes every later
     * call throw NullPointerException.
     */
    private final ATPTVOutRestriction mATPTVOutRestriction;

    public ATPTVOutRestrictionImpl(ATPTVOutRestriction atpTVOutRestriction) {
        mATPTVOutRestriction = atpTVOutRestriction;
    }

    @Override
    public void setCablePlugged(final boolean plugged) {
        mATPTVOutRestriction.setCablePlugged(plugged);
    }

    @Override
    public void suspendTvOut() {
        mATPTVOutRestriction.suspendTvOut();
    }

    @Override
    public void resumeTvOut() {
        mATPTVOutRestriction.resumeTvOut();
    }

    @Override
    public void create() {
        mATPTVOutRestriction.create();
    }

    @Override
    public void finish() {
        mATPTVOutRestriction.finish();
    }
}
