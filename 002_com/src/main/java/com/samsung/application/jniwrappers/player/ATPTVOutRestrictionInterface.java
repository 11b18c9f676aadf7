/*
 * Declares the TV-out restriction calls that ATPTVOutRestrictionImpl forwards to the native layer.
 */
package com.samsung.application.jniwrappers.player;

public interface ATPTVOutRestrictionInterface {
    void setCablePlugged(final boolean plugged);

    void suspendTvOut();

    void resumeTvOut();

    void create();

    void finish();
}
