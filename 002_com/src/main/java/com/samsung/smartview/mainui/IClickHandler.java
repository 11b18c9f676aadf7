package com.samsung.smartview.mainui;

import android.view.View;

/**
 * This receives single and hold touches on a view. A hold also passes a file type.
 */
public interface IClickHandler {

    /**
     * Callback method to be invoked when the touch event occurs.
     * 
     * @param view - The touched view
     */
    void onSingleTouch(View view);

    /**
     * Callback method to be invoked when the hold touch occurs.
     * 
     * @param view - The touched view
     */
    void onHoldTouch(View view,
            int fileType);
}
