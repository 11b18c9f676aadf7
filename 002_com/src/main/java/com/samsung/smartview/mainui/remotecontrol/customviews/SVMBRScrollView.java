/*
 * A horizontal scroll view that ignores direct touch input and moves only through page scrolls. It
 * keeps a 1-based page number and reports it to a listener after each successful scroll. The
 * listener is also notified once, on the first layout pass, so it must be set before layout. Until
 * setPageCount is called with a value above 1, rightward scrolls leave the counter at 1.
 */
package com.samsung.smartview.mainui.remotecontrol.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.samsung.smartview.util.Logger;

public class SVMBRScrollView extends HorizontalScrollView {

    private final static String CLASS_NAME = SVMBRScrollView.class.getSimpleName();
    private SVMBRScrollViewListener mSVMBRScrollViewListener;
    /**
     * A value of 0 means no page scroll has happened yet; pageScroll treats it as page 1.
     */
    private int mPage = 0;
    private int mPageCount = 0;
    private boolean mIsFirstTime = true;

    public SVMBRScrollView(Context context) {
        super(context);
    }

    public SVMBRScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVMBRScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPageCount(int aPageCount) {
        this.mPageCount = aPageCount;
    }

    public void setSvHorScrollViewListener(SVMBRScrollViewListener aSVMBRScrollViewListener) {
        this.mSVMBRScrollViewListener = aSVMBRScrollViewListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every touch is consumed without reaching the superclass, so the user cannot drag the
        // content.
        return true;
    }

    @Override
    public boolean pageScroll(int direction) {
        boolean isScrolled = super.pageScroll(direction);
        if(isScrolled) {
            // Example: with mPageCount 3 and no earlier scroll, a right scroll turns 0 into 1 and
            // then into 2. The counter stays within 1..mPageCount even if the view itself scrolls
            // further.
            mPage = mPage == 0 ? 1 : mPage;
            switch (direction) {
                case FOCUS_LEFT:
                    if(mPage > 1) {
                        mPage--;
                    }
                    Logger.d(CLASS_NAME, "mPage - = " + mPage);
                    break;
                case FOCUS_RIGHT:
                    if(mPage < mPageCount) {
                        mPage++;
                    }
                    Logger.d(CLASS_NAME, "mPage + = " + mPage);
                    break;
            }
            mSVMBRScrollViewListener.onPageChanged(mPage);
        }
        return isScrolled;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if(mIsFirstTime) {
            mSVMBRScrollViewListener.onLayout();
            mIsFirstTime = false;
        }
    }

    public interface SVMBRScrollViewListener {
        public void onLayout();
        public void onPageChanged(int aPage);
    }
}
