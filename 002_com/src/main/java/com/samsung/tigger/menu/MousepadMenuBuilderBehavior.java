/*
 * Turns touches on an inflated mousepad layout into "mousepad?" action strings sent through
 * IAppCoreManager.sendAction. One finger sends touch, throttled move and untouch events with raw
 * view coordinates. A second finger starts a pinch, reported as zoomstart, zoom and zoomend with
 * the distance between the first two pointers. The previous position, distance and move time are
 * fields shared across the events of a gesture, and the time is reset on the first finger down.
 */
package com.samsung.tigger.menu;

import android.content.Context;
import android.util.FloatMath;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.application.providers.IAppCoreEventProvider;
import com.samsung.application.providers.IAppCoreManager;
import com.samsung.smartview.util.ICommandInfo;
import com.samsung.tigger.entities.MenuItem;
import com.sec.smartview.tz.R;

public class MousepadMenuBuilderBehavior implements MenuBuilderBehavior {
    /**
     * Last sent touch or move position, the time of that move, and the pinch distance recorded
     * when the second finger went down.
     */
    private float _previousX, _previousY;
    private float _previousDist;
    private long _lastMoveTime;

    /**
     * Minimum change, in view pixels, before a move or zoom is sent.
     */
    private final float SENSITIVITY_Y = 25f;
    private final float SENSITIVITY_X = 25f;
    private final float SENSITIVITY_ZOOM = 40f;

    /**
     * %.0f rounds each float to a whole number; the width and height parameters are fixed and do
     * not follow the view's size.
     */
    private final static String MOVE_ACTION = "mousepad?event=move&x=%.0f&y=%.0f&width=480&height=580";
    private final static String TOUCH_ACTION = "mousepad?event=touch&x=%.0f&y=%.0f&width=480&height=580";
    private final static String UNTOUCH_ACTION = "mousepad?event=untouch&x=%.0f&y=%.0f&width=480&height=580";
    private final static String ZOOM_ACTION = "mousepad?zoom=%.0f&width=480&height=580";
    private final static String ZOOM_START_ACTION = "mousepad?zoomstart=%.0f&width=480&height=580";
    private final static String ZOOM_END_ACTION = "mousepad?zoomend=%.0f&width=480&height=580";

    @Override
    public View draw(MenuItem menuItem, Context context, ICommandInfo commandInfo, final IAppCoreManager appCoreManager, IAppCoreEventProvider appCoreEventProvider) {

        View layout = LayoutInflater.from(context).inflate(R.layout.mousepad_menu, null);

        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // Masking drops the pointer index bits, so second-finger down and up events match
                // their cases.
                switch (action & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        _previousX = event.getX();
                        _previousY = event.getY();
                        _lastMoveTime = 0;
                        appCoreManager.sendAction(String.format(TOUCH_ACTION, _previousX, _previousY));
                        break;
                    case MotionEvent.ACTION_UP:
                        appCoreManager.sendAction(String.format(UNTOUCH_ACTION, event.getX(), event.getY()));
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        _previousDist = spacing(event);
                        appCoreManager.sendAction(String.format(ZOOM_START_ACTION, _previousDist));
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        appCoreManager.sendAction(String.format(ZOOM_END_ACTION, spacing(event)));
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (event.getPointerCount() == 1)
                            // At most one move is sent per 200 ms, which allows at most about
                            // five moves per second. The first move of a drag is not held back.
                            if ((_lastMoveTime == 0 || event.getEventTime() - _lastMoveTime >= 200) && (Math.abs(_previousX - event.getX()) >= SENSITIVITY_X || Math.abs(_previousY - event.getY()) >= SENSITIVITY_Y)) {
                                // The position is updated only when a move is sent, so the
                                // threshold counts from the last sent point: from x=100, a drag to
                                // 124 sends nothing and one to 125 sends.
                                _previousX = event.getX();
                                _previousY = event.getY();
                                _lastMoveTime = event.getEventTime();
                                appCoreManager.sendAction(String.format(MOVE_ACTION, event.getX(), event.getY()));
                            }

                        // _previousDist is not updated here, so each zoom is compared with the
                        // distance at pinch start: starting at 200, distances 240 and 250 both
                        // send.
                        if (event.getPointerCount() != 1) {
                            float dist = spacing(event);
                            if (Math.abs(dist - _previousDist) >= SENSITIVITY_ZOOM) {
                                appCoreManager.sendAction(String.format(ZOOM_ACTION, dist));
                            }

                        }
                        break;
                    default:
                        // Other actions, such as cancel, are not consumed.
                        return false;
                }
                return true;
            }
        });


        return layout;
    }

    /**
     * Straight-line distance between pointers 0 and 1. It reads index 1, and every caller reaches
     * it only while two or more pointers are down.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

}
