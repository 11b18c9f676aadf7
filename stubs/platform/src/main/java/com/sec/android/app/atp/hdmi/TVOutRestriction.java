/*
 * Stand-in for the phone's platform class com.sec.android.app.atp.hdmi.TVOutRestriction, which
 * stops the phone's HDMI/TV-out while protected video plays. This machine has no TV-out: the
 * stand-in only keeps the state that the app sets, so that the app's own code runs.
 */
package com.sec.android.app.atp.hdmi;

import android.content.Context;

public class TVOutRestriction {

    private boolean created;
    private boolean cablePlugged;
    private boolean suspended;

    public TVOutRestriction(Context context) {
    }

    public void create() {
        created = true;
    }

    public void finish() {
        created = false;
        suspended = false;
    }

    public void setCablePlugged(boolean value) {
        cablePlugged = value;
    }

    public void suspendTvOut() {
        suspended = created && cablePlugged;
    }

    public void resumeTvOut() {
        suspended = false;
    }
}
