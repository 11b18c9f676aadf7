/*
 * A sliding drawer that can place its handle and content at offsets given in XML. It reports
 * touches on its content, and every touch in full-screen mode, to the hosting activity as single
 * touches. When neither offset attribute is set, layout, drawing and touch handling fall back to
 * the platform drawer. Otherwise the handle moves horizontally on tablets and vertically on other
 * devices, with custom layout, custom drawing, and open or close on release.
 */
package com.samsung.smartview.mainui.remotecontrol.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SlidingDrawer;

import com.samsung.smartview.activity.SVActivity;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.ResUtil;
import com.sec.smartview.tz.R;

public class SmartViewSlidingDrawer extends SlidingDrawer {

    private int mContentLeftOffset;
    private int mHandlerTopOffset;
    /**
     * True only when the two-argument constructor finds neither offset attribute; the
     * three-argument constructor leaves it false and both offsets at 0.
     */
    private boolean mDefaultSliding;
    private static final int DEFAULT_VALUE = -1;

    public SmartViewSlidingDrawer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.sliding_drawer);
        // index 1: handler top offset, index 0: content left offset
        mHandlerTopOffset = a.getInt(1, DEFAULT_VALUE);
        mContentLeftOffset = a.getInt(0, DEFAULT_VALUE);

        if(mHandlerTopOffset == DEFAULT_VALUE && mContentLeftOffset == DEFAULT_VALUE) {
            mDefaultSliding = true;
        }
    }

    public SmartViewSlidingDrawer(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if(!mDefaultSliding) {
            int width = r - l;
            View handle = getHandle();
            int height = b - t;
            int childWidth = handle.getMeasuredWidth();
            int childHeight = handle.getMeasuredHeight();
            int childLeft;
            // Without a top offset the handle is centered vertically; for example, a height of 600
            // and a handle of 100 give 250.
            int childTop = mHandlerTopOffset != DEFAULT_VALUE ? mHandlerTopOffset : (height - childHeight) / 2;
            boolean isVertical = !ResUtil.isTabletDevice();
            if(isVertical) {
                childLeft = (width - childWidth) / 2;
                // Layout runs here only while the drawer is open, so a closed handle keeps the
                // position the superclass gave it.
                childTop = isOpened() ? childTop : height - childHeight;
                if(isOpened()) {
                    handle.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
                }
            } else {
                // On tablets an open drawer puts the handle at the content left offset, and a
                // closed one puts it flush with the right edge.
                childLeft = isOpened() ? mContentLeftOffset : width - childWidth;
                handle.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = getContent();
        content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                performOnSingleTouch();
                // Consuming every content touch means the activity listener sees it and the
                // content's own touch handling never runs.
                return true;
            }
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if(mDefaultSliding) {
            super.dispatchDraw(canvas);
        } else {
            final long drawingTime = getDrawingTime();
            final View handle = getHandle();
            final boolean isVertical = !ResUtil.isTabletDevice();
            final View mContent = getContent();
            // While the drawer moves, the content is drawn shifted by the handle position and the
            // handle at the fixed offset, translated only along the device's slide axis.
            if (isMoving()) {
                canvas.save();
                canvas.translate(isVertical ? 0 : handle.getLeft(), isVertical ? handle.getTop() : 0);
                drawChild(canvas, mContent, drawingTime);
                canvas.restore();
                canvas.save();
                canvas.translate(isVertical ? 0 : mContentLeftOffset, isVertical ? mHandlerTopOffset : 0);
                drawChild(canvas, handle, drawingTime);
                canvas.restore();
            } else if (isOpened()) {
                drawChild(canvas, mContent, drawingTime);
                drawChild(canvas, handle, drawingTime);
            } else {
                drawChild(canvas, handle, drawingTime);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On release an open drawer always closes. On tablets a closed drawer opens, unless the
        // release x lies left of getRight() minus the content's left edge, in which case the
        // superclass alone handles it.
        if(!mDefaultSliding && event.getAction() == MotionEvent.ACTION_UP) {
            if(isOpened()) {
                animateClose();
                return true;
            } else if(ResUtil.isTabletDevice() && event.getX() < (getRight() - getContent().getLeft())) {
                return super.onTouchEvent(event);
            } else if(ResUtil.isTabletDevice()) {
                animateOpen();
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // In full-screen mode every touch reaching the drawer is reported before normal dispatch,
        // whatever its action.
        if(AppInfo.isFullScreenMode) {
            performOnSingleTouch();
        }
        return super.dispatchTouchEvent(ev);
    }

    private void performOnSingleTouch() {
        ((SVActivity) getContext()).getSVListener().onSingleTouch(this);
    }

}
