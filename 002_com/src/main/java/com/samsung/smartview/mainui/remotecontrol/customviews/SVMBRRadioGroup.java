package com.samsung.smartview.mainui.remotecontrol.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * Radio group of the source bar. It tells its listener after every layout pass, so the bar can
 * scroll to the checked source once its buttons are placed.
 */
public class SVMBRRadioGroup extends RadioGroup {

    private SVMBRRadioGroupListener mSVMBRRadioGroupListener;

    public SVMBRRadioGroup(Context context) {
        super(context);
    }

    public SVMBRRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSvMbrRadioGroupListener(SVMBRRadioGroupListener aSVMBRRadioGroupListener) {
        this.mSVMBRRadioGroupListener = aSVMBRRadioGroupListener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mSVMBRRadioGroupListener != null) {
            mSVMBRRadioGroupListener.onLayout();
        }
    }

    public interface SVMBRRadioGroupListener {
        public void onLayout();
    }
}
