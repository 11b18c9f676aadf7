package com.samsung.smartview.util;

import com.sec.smartview.tz.R;

/**
 * The Class ButtonMoreUtils.
 */
public class ButtonMoreUtils {

    /** The mIs first call. */
    private static boolean mIsFirstCall = true;

    /** Whether the device was a tablet on start. */
    private static boolean mOnStartIsTablet = false;

    /**
     * Instantiates a new button more utils.
     */
    private ButtonMoreUtils() {

    }

    /**
     * Inits the util.
     */
    public static void initUtil(boolean aOnStartIsTablet) {

        // Only the first call stores the flag, and later calls are ignored even if they pass a
        // different value. The drawable choice therefore stays fixed for the rest of the process.
        if (mIsFirstCall) {
            mOnStartIsTablet = aOnStartIsTablet;
            mIsFirstCall = false;
        }
    }

    /**
     * Gets the open states.
     * 
     * @return the open states
     */
    public static int getOpenStates() {
        // A tablet at start gets the landscape drawables, and anything else gets the portrait
        // ones. Before initUtil runs, the flag is false, so every getter returns the portrait
        // drawable.
        return mOnStartIsTablet ? R.drawable.n_btn_more_open_land_states
                : R.drawable.n_btn_more_open_port_states;

    }

    /**
     * Gets the close states.
     * 
     * @return the close states
     */
    public static int getCloseStates() {
        return mOnStartIsTablet ? R.drawable.n_btn_more_close_land_states
                : R.drawable.n_btn_more_close_port_states;

    }

    /**
     * Gets the open nor.
     * 
     * @return the open nor
     */
    public static int getOpenNor() {
        return mOnStartIsTablet ? R.drawable.n_btn_more_open_nor_land
                : R.drawable.n_btn_more_open_nor_port;

    }

    /**
     * Gets the open sel.
     * 
     * @return the open sel
     */
    public static int getOpenSel() {
        return mOnStartIsTablet ? R.drawable.n_btn_more_open_sel_land
                : R.drawable.n_btn_more_open_sel_port;

    }

    /**
     * Gets the close nor.
     * 
     * @return the close nor
     */
    public static int getCloseNor() {
        return mOnStartIsTablet ? R.drawable.n_btn_more_close_nor_land
                : R.drawable.n_btn_more_close_nor_port;

    }

    /**
     * Gets the close sel.
     * 
     * @return the close sel
     */
    public static int getCloseSel() {
        return mOnStartIsTablet ? R.drawable.n_btn_more_close_sel_land
                : R.drawable.n_btn_more_close_sel_port;

    }

}
