/*
 * Inflates a panel holding two navigation views, one of buttons and one of gestures, and lets a
 * radio group switch between them. Touches on the button holder are reported to the hosting
 * activity's listener as single touches. The gesture holder is handed to a SimpleController when
 * the views are built.
 */
package com.samsung.smartview.mainui.remotecontrol.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.samsung.smartview.activity.SVActivity;
import com.samsung.smartview.mainui.remotecontrol.controllers.SimpleController;
import com.sec.smartview.tz.R;

public class GesturePanel extends RelativeLayout {

    private View mButtonNavigationHolder;
    private View mGestureNavigationHolder;

    public GesturePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.panel_gesture, this);
        initViews();
    }

    private void initViews() {
        mButtonNavigationHolder = findViewById(R.id.buttons_holder);
        mButtonNavigationHolder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((SVActivity) getContext()).getSVListener().onSingleTouch(v);
                // Returning false lets the holder's own touch handling still run after the
                // activity has been notified.
                return false;
            }
        });
        mGestureNavigationHolder = findViewById(R.id.gesture_holder);
        new SimpleController(
                mGestureNavigationHolder);
        ((RadioGroup) findViewById(R.id.panel_gesture_radio_group)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each holder is visible only while its own tab is checked, so any other checked
                // id hides both.
                mButtonNavigationHolder.setVisibility(checkedId == R.id.button_navi_tab ? VISIBLE : GONE);
                mGestureNavigationHolder.setVisibility(checkedId == R.id.gesture_navi_tab ? VISIBLE : GONE);
            }
        });
    }
}
