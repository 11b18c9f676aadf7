/*
 * A button that forwards touches and clicks to the hosting activity's listener as hold touches and
 * single touches, depending on which handler attributes its XML definition sets. The same
 * constructor reads up to four compound drawables and one shared width and height. It gives every
 * drawable that is present those bounds and then attaches them. Only the two-argument constructor
 * does this setup; the other two build a plain button.
 */
package com.samsung.smartview.mainui.remotecontrol.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.samsung.smartview.activity.SVActivity;
import com.sec.smartview.tz.R;

public class HoldableButton extends Button {

    /**
     * Set only when the context is an SVActivity; both listeners below read it.
     */
    private SVActivity mSvActivity;

    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            mSvActivity.getSVListener().onHoldTouch(HoldableButton.this, motionEvent);
            // Returning false keeps the event flowing to the normal button handling, so the click
            // listener can still fire after a hold touch is reported.
            return false;
        }

    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mSvActivity.getSVListener().onSingleTouch(HoldableButton.this);
        }
    };

    public HoldableButton(Context context) {
        super(context);
    }

    public HoldableButton(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.holdableButtonStyle);
        if(context instanceof SVActivity) {
            mSvActivity = (SVActivity) context;
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.button_touch);
            // index 1: hold touch handler, index 0: single touch handler
            if(null != a.getString(1)) {
                setOnTouchListener(mOnTouchListener);
            }
            if(null != a.getString(0)) {
                setOnClickListener(mOnClickListener);
            }
            a.recycle();
        }
        TypedArray b = context.obtainStyledAttributes(attrs, R.styleable.button_drawable);
        Drawable leftDrawable = b.getDrawable(0);
        Drawable topDrawable = b.getDrawable(1);
        Drawable rightDrawable = b.getDrawable(2);
        Drawable bottomDrawable = b.getDrawable(3);
        int drawableWidth = b.getDimensionPixelOffset(4, 0);
        int drawableHeight = b.getDimensionPixelOffset(5, 0);
        // A drawable needs both a width and a height that are not zero, or inflation is aborted.
        // For example, a left drawable with a width of 24px and no height gets a height of 0 and
        // throws.
        if((leftDrawable != null || topDrawable != null || rightDrawable != null || bottomDrawable != null)
        && (drawableWidth == 0 || drawableHeight == 0)) {
            throw new IllegalArgumentException("There are no drawable width || height. Check HoldableButton definition in xml");
        }
        setBounds(leftDrawable, topDrawable, rightDrawable, bottomDrawable, drawableWidth, drawableHeight);
        // Bounds must be set first, because setCompoundDrawables uses each drawable's existing
        // bounds rather than its intrinsic size.
        setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
        b.recycle();
    }

    private void setBounds(Drawable aLeftDrawable, Drawable aTopDrawable, Drawable aRightDrawable, Drawable aBottomDrawable, int aWidth, int aHeight) {
        if(aLeftDrawable != null) {
            aLeftDrawable.setBounds(0, 0, aWidth, aHeight);
        }
        if(aTopDrawable != null) {
            aTopDrawable.setBounds(0, 0, aWidth, aHeight);
        }
        if(aRightDrawable != null) {
            aRightDrawable.setBounds(0, 0, aWidth, aHeight);
        }
        if(aBottomDrawable != null) {
            aBottomDrawable.setBounds(0, 0, aWidth, aHeight);
        }
    }

    public HoldableButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
