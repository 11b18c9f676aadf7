/*
 * Turns a held press into repeated actions. Once a finger has stayed down for 800 ms,
 * onHoldingAction is called with ACTION_MOVE every 125 ms. A release or cancel after that point
 * sends one ACTION_CANCEL. It is not a View listener itself, so callers must forward their touch
 * events to onTouch.
 */
package com.samsung.smartview.mainui.remotecontrol.customviews;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public abstract class ViewHoldPressListener implements Runnable {

    private static final int START_DELAY = 800;
    private static final int DELAY = 125;

    private Handler mHandler = new Handler();
    private View mPressedView;

    private long mActionDownTime;

    public boolean onTouch(View view, MotionEvent motionEvent) {
        mPressedView = view;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clearing pending callbacks first keeps a repeated down from starting a second
                // repeat chain.
                mHandler.removeCallbacks(this);
                mActionDownTime = System.currentTimeMillis();
                mHandler.postDelayed(this, START_DELAY);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mHandler.removeCallbacks(this);
                // Example: released 500 ms after the down, no hold action has run and none is
                // sent. Released at 900 ms, one move has run and a cancel follows.
                if(System.currentTimeMillis() - mActionDownTime >= START_DELAY) {
                    onHoldingAction(view, MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        return false;
    }

    @Override
    public void run() {
        onHoldingAction(mPressedView, MotionEvent.ACTION_MOVE);
        mHandler.postDelayed(this, DELAY);
    }

    public abstract void onHoldingAction(View pressedView, int aAction);
}
