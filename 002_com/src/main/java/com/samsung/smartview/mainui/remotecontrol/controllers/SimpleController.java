/*
 * Turns touches on a remote-control panel view into input sent through AppCoreActions and
 * CommandInfo. The view's touch listener passes each MotionEvent to a GestureProvider, which calls
 * the down, move, up and fling handlers. These map the finger into a fixed virtual area (x 150 to
 * 900, y 160 to 940) and, depending on AppInfo flags, either send absolute touch or mouse events
 * or turn the movement into arrow commands. The handlers share the last mapped point, the last
 * move time and several gesture flags, so a gesture is expected to run down, moves, then up or
 * fling. Four arrow buttons each send a fixed tap at one edge of that area.
 */
package com.samsung.smartview.mainui.remotecontrol.controllers;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.samsung.application.providers.AppCoreActions;
import com.samsung.application.providers.Events;
import com.samsung.facade.DeviceFacade;
import com.samsung.smartview.activity.SVActivity;
import com.samsung.smartview.mainui.remotecontrol.providers.GestureProvider;
import com.samsung.smartview.util.AppInfo;
import com.samsung.smartview.util.CommandInfo;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.MWUtil;
import com.sec.android.app.qwertyremocon.rccore.MOUSECODE;
import com.sec.android.jni.met.ivy.ICSource;
import com.sec.smartview.tz.R;

@SuppressWarnings("ALL")
public class SimpleController implements Events {
    private static final String CLASS_NAME = SimpleController.class
    .getSimpleName();
    /**
     * Created in the constructor, it passes every MotionEvent on to mTouchEventHandler; onDestroy
     * sets it to null.
     */
    private GestureProvider mGestureProvider;

    /**
     * Last mapped point in virtual-area units, taken from getHardwareCoordinates; moves and flings
     * subtract it to get mDxHard and mDyHard. Touch up and an in-view fling reset it to 0.
     */
    private int mPreviousXHard;
    private int mPreviousYHard;

    /**
     * Movement between the current and previous mapped points. It is passed negated to MOVE and
     * RELEASE events and unchanged to the arrow-command logic.
     */
    private int mDxHard;
    private int mDyHard;

    /**
     * Set when a gesture starts inside the view or makes its first move. A fling or performRelease
     * clears it once it has sent the closing event, so those paths send a gesture's release at
     * most once.
     */
    private boolean mWaitForRelease;

    private View mView;
    /**
     * This flag and the two below are read from AppInfo once, in the constructor, so later changes
     * to AppInfo.deviceType or deviceYear are not seen.
     */
    private boolean isDeviceTypeTV;

    private final boolean is2011ModelYear;
    private final boolean is2014BDModel;

    /**
     * Fetched once when the controller is created; the touch, mouse and key-press events below all
     * go through it.
     */
    private AppCoreActions mAppCoreActions = DeviceFacade
    .getDeviceFacadeInstance().getAppCoreManager();

    /**
     * Reused buffer for the view's screen position. Each handler refreshes it with
     * getLocationOnScreen before checkViewBounds, getHardwareCoordinates or performRelease read
     * it, so those helpers must only run after that refresh.
     */
    private int[] mLocationOnScreen = new int[2];

    /**
     * Tells onTouchMove whether a gesture has already started, so a move that arrives without a
     * down event calls onTouchDown first.
     */
    private boolean mIsTouchDownOccurred;
    /**
     * True until the first handled move of a gesture, which sends a PRESS instead of movement.
     */
    private boolean mIsFirstMove;

    /**
     * Minimum absolute delta, in virtual-area units, before dispatch4PadTouchMove sends an arrow
     * command; a delta of exactly 40 sends nothing.
     */
    private static final int XY_SENSITIVITY = 40;

    /**
     * Midpoint of the virtual area: (150 + 900) / 2 = 525 and (160 + 940) / 2 = 550. Plain taps
     * and the up and down buttons use these values.
     */
    private static final int CENTER_X = 525;
    private static final int CENTER_Y = 550;

    /**
     * LEFT + WIDTH_OF_DISPLAY = 900 = RIGHT and TOP + HEIGHT_OF_DISPLAY = 940 = BOTTOM, so the
     * four edges and the two sizes must be changed together.
     */
    private static final int WIDTH_OF_DISPLAY = 750;
    private static final int HEIGHT_OF_DISPLAY = 780;

    private static final int LEFT = 150;
    private static final int RIGHT = 900;
    private static final int TOP = 160;
    private static final int BOTTOM = 940;

    /**
     * Milliseconds that must pass after the last handled move before onTouchMove handles another,
     * which caps handled moves at about 16 per second.
     */
    private static final long INTERVAL_BETWEEN_MOVE_EVENTS = 60;

    /**
     * Time of the last handled move. It starts at 0, so the first move is always handled.
     */
    private long mMoveEventSendTime;

    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The GestureProvider decides which handler method to call. The cast requires the view
            // to belong to an SVActivity, and returning true keeps the rest of the touch sequence
            // coming to this view.
            mGestureProvider.broadcastGesture(event, false,
            mTouchEventHandler);
            ((SVActivity) v.getContext()).getSVListener().onSingleTouch(v);
            return true;
        }
    };

    /**
     * Receives the gestures that mGestureProvider recognizes. Each method does nothing and returns
     * false when mView is null (after onDestroy) or not shown.
     */
    private GestureProvider.GestureListener mTouchEventHandler = new GestureProvider.GestureListener() {

        @Override
        public boolean onTouchDown(MotionEvent me) {

            Logger.d(CLASS_NAME, "onTouchDown");
            boolean result = false;

            if (mView != null) {
                // Set before the shown check, so any down, even one outside the view, makes the
                // next handled move a first move.
                mIsFirstMove = true;
                if (mView.isShown()) {

                    mView.getLocationOnScreen(mLocationOnScreen);

                    // Only a touch between the view's top and bottom starts a gesture; the
                    // horizontal position is not checked here.
                    if (!checkViewBounds(me)) {
                        mWaitForRelease = true;
                        mIsTouchDownOccurred = true;

                        int[] outputs = new int[2];
                        // The start point becomes the reference for the first delta. Example: with
                        // the view at the screen's top-left corner and 1000 by 1000 pixels in
                        // size, a touch at (250, 250) maps to (525, 550).
                        getHardwareCoordinates(me, outputs);
                        mPreviousXHard = outputs[0];
                        mPreviousYHard = outputs[1];

                        mDxHard = 0;
                        mDyHard = 0;

                    }
                    // Returns true whenever the view is shown, even if the touch was above or
                    // below it.
                    result = true;
                }
            }
            return result;
        }

        @Override
        public boolean onTouchUp(MotionEvent me) {
            boolean result = false;
            if (mView != null) {
                if (mView.isShown()) {

                    mView.getLocationOnScreen(mLocationOnScreen);

                    // A tap counts only when its raw Y lies strictly inside the view's vertical
                    // span and it is on none of the four arrow buttons; otherwise only the state
                    // reset further down runs.
                    if (me.getRawY() < (mLocationOnScreen[1] + mView.getHeight())
                    && me.getRawY() > mLocationOnScreen[1]
                                    && !isMotionEventInBounds(mView
                                    .findViewById(R.id.smart_view_panel_simple_up),
                                                              me)
                                    && !isMotionEventInBounds(mView
                                    .findViewById(R.id.smart_view_panel_simple_down),
                                                              me)
                                    && !isMotionEventInBounds(mView
                                    .findViewById(R.id.smart_view_panel_simple_left),
                                                              me)
                                    && !isMotionEventInBounds(mView
                                    .findViewById(R.id.smart_view_panel_simple_right),
                                                              me)) {
                        // When deviceYear is below 2, the tap is sent as the remocon_enter
                        // command.
                        if (is2011ModelYear) {
                            CommandInfo.sendCommandAccordingToSource(
                            R.id.remocon_enter, 0);
                        } else if (isDeviceTypeTV
                                   && AppInfo.isSupportIvyCore
                                   && (!MWUtil
                                    .isTVSource(AppInfo.mobileCurSource) || MWUtil
                                    .isSameSource(AppInfo.mobileCurSource,
                                                  AppInfo.tvCurSource))) {
                            // When the mobile and device sources match and deviceYear is not 2,
                            // enter is sent directly; otherwise it is routed by source.
                            if (MWUtil.isSameSource(AppInfo.mobileCurSource,
                                                    AppInfo.tvCurSource)
                                && AppInfo.deviceYear != 2) {
                                CommandInfo
                                .sendCommandDirectly(
                                R.id.remote_control_panel_enter,
                                0);
                            } else {
                                CommandInfo
                                .sendCommandAccordingToSource(
                                R.id.remote_control_panel_enter,
                                0);
                            }
                        } else {
                            Logger.d(CLASS_NAME,
                            "SendTouchEvent CENTER_X, CENTER_Y");
                            // For any other setup, the tap becomes a press, a zero move and a
                            // release at the centre (525, 550) of the virtual area.
                            sendTvRemoconEvent(CENTER_X, CENTER_Y, 0, 0,
                                               EventType.PRESS);
                            sendTvRemoconEvent(CENTER_X, CENTER_Y, 0, 0,
                                               EventType.MOVE);
                            sendTvRemoconEvent(CENTER_X, CENTER_Y, 0, 0,
                                               EventType.RELEASE);
                        }
                    }

                    // Runs for every up while the view is shown, whether or not a command was
                    // sent, so the next gesture starts fresh. mWaitForRelease is not cleared here.
                    mPreviousXHard = 0;
                    mPreviousYHard = 0;

                    mIsFirstMove = true;
                    mIsTouchDownOccurred = false;
                    result = true;
                }
            }
            return result;
        }

        @Override
        public boolean onTouchMove(MotionEvent me) {
            // Returns true while the view is shown, including for moves that the throttle below
            // drops.
            boolean result = true;
            if (mView == null) {
                result = false;
            } else {
                if (!mView.isShown()) {
                    result = false;
                } else {
                    // Move events are throttled to one per interval
                    if (!(System.currentTimeMillis() - mMoveEventSendTime < INTERVAL_BETWEEN_MOVE_EVENTS)) {
                        // The timestamp is taken before the bounds check, so a move outside the
                        // view also restarts the 60 ms window.
                        mMoveEventSendTime = System.currentTimeMillis();

                        mView.getLocationOnScreen(mLocationOnScreen);
                        if (!checkViewBounds(me)) {

                            // A gesture that began outside the view starts when the finger enters
                            // it. onTouchDown then stores this same point, so the delta below
                            // comes out as 0.
                            if (!mIsTouchDownOccurred) {
                                onTouchDown(me);
                            }

                            int[] outputs = new int[2];
                            getHardwareCoordinates(me, outputs);

                            // Delta since the last handled move. Example: a previous point of
                            // (525, 550) and a current point of (600, 530) give mDxHard 75 and
                            // mDyHard -20.
                            mDxHard = outputs[0] - mPreviousXHard;
                            mDyHard = outputs[1] - mPreviousYHard;

                            // The first handled move opens the remote press at the current point
                            // instead of sending movement.
                            if (mIsFirstMove) {
                                Logger.d(CLASS_NAME, "first move");
                                mIsFirstMove = false;

                                if (!is2014BDModel) {
                                    sendTvRemoconEvent(outputs[0], outputs[1],
                                                       0, 0, EventType.PRESS);
                                }

                                mWaitForRelease = true;
                            } else {
                                // Later moves pick one of three outputs: arrow commands from
                                // dispatchTouchMove when deviceYear is below 2, arrow commands
                                // when the AppInfo source and content-mode checks below pass, or
                                // otherwise a MOVE event at the mapped point.
                                if (is2011ModelYear) {
                                    dispatchTouchMove(mDxHard, mDyHard, false);
                                } else if (isDeviceTypeTV
                                           && AppInfo.isSupportIvyCore
                                           && (AppInfo.tvCurSource.srcType != ICSource.SourceType.UNKNOWN_SOURCE
                                            && !MWUtil
                                            .isTVSource(AppInfo.tvCurSource) || AppInfo.mMainContentMode != AppInfo.MainContentMode.REMOTE_MODE
                                            && (AppInfo.mMainContentMode != AppInfo.MainContentMode.DUAL_VIEW_MODE || !MWUtil
                                            .isSameSource(AppInfo.mobileCurSource,
                                                          AppInfo.tvCurSource)))) {
                                    // Outside REMOTE_MODE, when the mobile and device sources
                                    // differ, the panel's arrow ids are sent; otherwise the
                                    // remocon ids are sent, directly unless deviceYear is 2.
                                    if (AppInfo.mMainContentMode != AppInfo.MainContentMode.REMOTE_MODE
                                    && !MWUtil
                                    .isSameSource(AppInfo.mobileCurSource,
                                                  AppInfo.tvCurSource)) {
                                        dispatchMBRTouchMove(mDxHard, mDyHard);
                                    } else {
                                        dispatchTouchMove(mDxHard, mDyHard,
                                                          AppInfo.deviceYear != 2);
                                    }
                                } else {
                                    // The delta is negated here, and sendTvRemoconEvent negates it
                                    // again on the mouse path. Mouse events therefore carry the
                                    // original sign, while touch events carry the reversed one.
                                    sendTvRemoconEvent(outputs[0], outputs[1],
                                                       -mDxHard, -mDyHard,
                                                       EventType.MOVE);
                                }

                            }

                            // Updated only for moves inside the view, so after the finger leaves
                            // and comes back, the next delta spans the whole gap.
                            mPreviousXHard = outputs[0];
                            mPreviousYHard = outputs[1];

                        }
                    }
                }
            }
            return result;
        }

        @Override
        public boolean onTouchFling(MotionEvent me, float velocityX,
                                    float velocityY, int sensetive) {
            Logger.d(CLASS_NAME, "SimpleController::onTouchFling");

            boolean result = false;
            if (mView != null) {
                if (mView.isShown()) {

                    mView.getLocationOnScreen(mLocationOnScreen);

                    // Runs before the bounds check. If the fling ends above or below the view and
                    // a release is pending, performRelease sends it clamped to the top or bottom
                    // edge, and the in-view block below is skipped.
                    performRelease(me);

                    // A fling inside the view ends the gesture: the flags are reset so the next
                    // move starts a new press.
                    if (!checkViewBounds(me)) {

                        mIsFirstMove = true;
                        mIsTouchDownOccurred = false;

                        int[] outputs = new int[2];
                        getHardwareCoordinates(me, outputs);

                        mDxHard = outputs[0] - mPreviousXHard;
                        mDyHard = outputs[1] - mPreviousYHard;

                        // Only a gesture still waiting for release sends its final step; the wait
                        // is then cleared, so a second fling sends nothing.
                        if (mWaitForRelease) {
                            if (is2011ModelYear) {
                                dispatchTouchMove(mDxHard, mDyHard, false);
                            } else if (isDeviceTypeTV
                                       && AppInfo.isSupportIvyCore
                                       && (!MWUtil
                                        .isTVSource(AppInfo.mobileCurSource) || MWUtil
                                        .isSameSource(AppInfo.mobileCurSource,
                                                      AppInfo.tvCurSource))) {
                                // Unlike onTouchMove, the same-source test alone picks the remocon
                                // ids here; different sources use the panel's arrow ids.
                                if (MWUtil.isSameSource(AppInfo.mobileCurSource,
                                                        AppInfo.tvCurSource)) {
                                    dispatchTouchMove(mDxHard, mDyHard,
                                                      AppInfo.deviceYear != 2);
                                } else {
                                    dispatchMBRTouchMove(mDxHard, mDyHard);
                                }
                            } else {
                                // The last movement and the release both go out at the fling's end
                                // point, with the same negated delta.
                                sendTvRemoconEvent(outputs[0], outputs[1],
                                                   -mDxHard, -mDyHard,
                                                   EventType.MOVE);
                                sendTvRemoconEvent(outputs[0], outputs[1],
                                                   -mDxHard, -mDyHard,
                                                   EventType.RELEASE);
                            }
                            mWaitForRelease = false;
                        }

                        // Reset only when the fling ends inside the view; a fling outside keeps
                        // the last point.
                        mPreviousXHard = 0;
                        mPreviousYHard = 0;

                        result = true;
                    }

                }
            }
            return result;
        }

        @Override
        public boolean onDoubleTouch(MotionEvent me) {
            // nothing to do here
            return false;
        }
    };

    /**
     * Wires the touch and button listeners before reading the AppInfo flags. The view must contain
     * the four arrow ids as Buttons, because setClickListener casts each one and sets a listener
     * on it.
     */
    public SimpleController(View view) {
        mView = view;
        setButtonsListeners();
        isDeviceTypeTV = AppInfo.deviceType == AppInfo.DeviceType.TYPE_TV;
        is2011ModelYear = AppInfo.deviceYear < 2;
        mGestureProvider = new GestureProvider();
        is2014BDModel = AppInfo.deviceYear == 4;
    }

    /**
     * Sends arrow commands using the panel's own arrow ids, always routed by source.
     */
    private void dispatchMBRTouchMove(int dx, int dy) {
        Logger.d(CLASS_NAME, "Send MBR DIRECTION");
        dispatch4PadTouchMove(dx, dy, R.id.smart_view_panel_simple_left,
        R.id.smart_view_panel_simple_up,
        R.id.smart_view_panel_simple_right,
        R.id.smart_view_panel_simple_down, false);
    }

    /**
     * Sends arrow commands using the remocon ids; the flag chooses direct sending over routing by
     * source.
     */
    private void dispatchTouchMove(int dx, int dy,
                                   boolean isSendDirectlyToTxtField) {
        Logger.d(CLASS_NAME, "Send remocone direction");
        dispatch4PadTouchMove(dx, dy, R.id.remocon_left, R.id.remocon_up,
        R.id.remocon_right, R.id.remocon_down,
                              isSendDirectlyToTxtField);
    }

    /**
     * Picks one axis and sends at most one arrow command. Example: dx 45 and dy -30 give 45 / -30
     * = -1, so the move is horizontal, and since 45 > 40 it sends RIGHT. Likewise dx 30 and dy -90
     * give 0, so the move is vertical, and since dy < 0 it sends UP.
     */
    private void dispatch4PadTouchMove(int dx, int dy, int left, int up,
                                       int right, int down,
                                       boolean isSendDirectlyToTxtField) {
        boolean isHorizontal = true;
        Logger.d(CLASS_NAME, "Send direction directly - "
        + isSendDirectlyToTxtField);
        // dy == 0 is tested first so the integer division never divides by zero. When the sizes
        // are equal, for example dx 50 and dy 50, the quotient is 1 and the move counts as
        // horizontal.
        if (dy == 0 || Math.abs(dx / dy) >= 1) {
            isHorizontal = true;

        } else {
            isHorizontal = false;
        }
        if (isHorizontal) {
            // Horizontal moves of 40 units or less are dropped.
            if (dx == 0 || Math.abs(dx) <= XY_SENSITIVITY) {
                // don't send
            } else {
                if (dx > 0) {
                    Logger.d(CLASS_NAME, "Send RIGHT");
                    sendCommand(right, 0,
                                isSendDirectlyToTxtField);
                } else {
                    Logger.d(CLASS_NAME, "Send LEFT");
                    sendCommand(left, 0,
                                isSendDirectlyToTxtField);
                }
            }
        } else {
            // A negative dy means the finger moved up the screen, because screen Y grows downward.
            if (Math.abs(dy) > XY_SENSITIVITY) {
                if (dy < 0) {
                    Logger.d(CLASS_NAME, "Send UP");
                    sendCommand(up, 0,
                                isSendDirectlyToTxtField);
                } else {
                    Logger.d(CLASS_NAME, "Send DOWN");
                    sendCommand(down, 0,
                                isSendDirectlyToTxtField);
                }
            }
        }
    }

    /**
     * txtDirection is passed through unchanged; every caller here passes 0.
     */
    private void sendCommand(int command, int txtDirection,
                             boolean isSendDirectlyToTxtField) {
        if (isSendDirectlyToTxtField) {
            CommandInfo.sendCommandDirectly(command, txtDirection);
        } else {
            CommandInfo
            .sendCommandAccordingToSource(command, txtDirection);
        }
    }

    /**
     * Tests the raw point against the view's screen rectangle with inclusive edges, so a touch
     * exactly on the border counts as inside.
     */
    private boolean isMotionEventInBounds(View view, MotionEvent me) {
        int[] radarArrowViewPosition = new int[2];
        view.getLocationOnScreen(radarArrowViewPosition);

        if (me.getRawX() < radarArrowViewPosition[0]) {
            return false;
        }

        if (me.getRawX() > (radarArrowViewPosition[0] + view.getWidth())) {
            return false;
        }

        if (me.getRawY() < radarArrowViewPosition[1]) {
            return false;
        }

        if (me.getRawY() > (radarArrowViewPosition[1] + view.getHeight())) {
            return false;
        }

        return true;
    }

    /**
     * The whole panel gets the gesture listener, and each arrow button gets its own click
     * listener.
     */
    private void setButtonsListeners() {
        mView.setOnTouchListener(mOnTouchListener);
        setClickListener(R.id.smart_view_panel_simple_down);
        setClickListener(R.id.smart_view_panel_simple_up);
        setClickListener(R.id.smart_view_panel_simple_left);
        setClickListener(R.id.smart_view_panel_simple_right);
    }

    /**
     * For each arrow, the click handler sends a press, key press, zero move, key release and
     * release at the middle of that edge: up (525, 160), left (150, 550), right (900, 550), down
     * (525, 940).
     */
    private void setClickListener(int radarArrowId) {
        Button button = (Button) mView.findViewById(radarArrowId);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.smart_view_panel_simple_up:
                        sendTvRemoconEvent(CENTER_X, TOP, 0, 0, EventType.PRESS);
                        mAppCoreActions.sendTouchEventKeyPress(CENTER_X, TOP, 0, 0, 0, 0);
                        sendTvRemoconEvent(CENTER_X, TOP, 0, 0, EventType.MOVE);
                        mAppCoreActions.sendTouchEventKeyRelease(CENTER_X, TOP, 0, 0, 0, 0);
                        sendTvRemoconEvent(CENTER_X, TOP, 0, 0, EventType.RELEASE);
                        break;

                    case R.id.smart_view_panel_simple_left:
                        sendTvRemoconEvent(LEFT, CENTER_Y, 0, 0, EventType.PRESS);
                        mAppCoreActions.sendTouchEventKeyPress(LEFT, CENTER_Y, 0, 0, 0, 0);
                        sendTvRemoconEvent(LEFT, CENTER_Y, 0, 0, EventType.MOVE);
                        mAppCoreActions.sendTouchEventKeyRelease(LEFT, CENTER_Y, 0, 0, 0, 0);
                        sendTvRemoconEvent(LEFT, CENTER_Y, 0, 0, EventType.RELEASE);
                        break;

                    case R.id.smart_view_panel_simple_right:
                        sendTvRemoconEvent(RIGHT, CENTER_Y, 0, 0, EventType.PRESS);
                        mAppCoreActions.sendTouchEventKeyPress(RIGHT, CENTER_Y, 0, 0, 0, 0);
                        sendTvRemoconEvent(RIGHT, CENTER_Y, 0, 0, EventType.MOVE);
                        mAppCoreActions.sendTouchEventKeyRelease(RIGHT, CENTER_Y, 0, 0, 0, 0);
                        sendTvRemoconEvent(RIGHT, CENTER_Y, 0, 0, EventType.RELEASE);
                        break;

                    case R.id.smart_view_panel_simple_down:
                        sendTvRemoconEvent(CENTER_X, BOTTOM, 0, 0, EventType.PRESS);
                        mAppCoreActions.sendTouchEventKeyPress(CENTER_X, BOTTOM, 0, 0, 0, 0);
                        sendTvRemoconEvent(CENTER_X, BOTTOM, 0, 0, EventType.MOVE);
                        mAppCoreActions.sendTouchEventKeyRelease(CENTER_X, BOTTOM, 0, 0, 0, 0);
                        sendTvRemoconEvent(CENTER_X, BOTTOM, 0, 0, EventType.RELEASE);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * Returns true when the raw Y is above the view's top or below its bottom, that is, when the
     * touch is outside. X is ignored, the edges themselves count as inside, and mLocationOnScreen
     * must be refreshed first.
     */
    private boolean checkViewBounds(MotionEvent me) {
        if (me.getRawY() < mLocationOnScreen[1]) {
            return true;
        }

        if (me.getRawY() > mLocationOnScreen[1] + mView.getHeight()) {
            return true;
        }
        return false;
    }

    /**
     * Sends a pending release when the point is above or below the view, clamping its Y to TOP or
     * BOTTOM. It returns true in both outside cases even when nothing was pending; onTouchFling
     * ignores the result.
     */
    private boolean performRelease(MotionEvent me) {
        if (me.getRawY() < mLocationOnScreen[1]) {
            if (mWaitForRelease) {
                int[] outputs = new int[2];
                getHardwareCoordinates(me, outputs);

                mDxHard = outputs[0] - mPreviousXHard;
                // The vertical delta is measured to the clamped edge. Example: a previous Y of 300
                // gives mDyHard 160 - 300 = -140, which is sent negated as 140.
                mDyHard = TOP - mPreviousYHard;

                sendTvRemoconEvent(outputs[0], TOP, -mDxHard, -mDyHard,
                                   EventType.RELEASE);
                mWaitForRelease = false;
            }

            return true;
        } else if (me.getRawY() > mLocationOnScreen[1] + mView.getHeight()) {
            if (mWaitForRelease) {
                int[] outputs = new int[2];
                getHardwareCoordinates(me, outputs);

                mDxHard = outputs[0] - mPreviousXHard;
                mDyHard = BOTTOM - mPreviousYHard;

                sendTvRemoconEvent(outputs[0], BOTTOM, -mDxHard, -mDyHard,
                                   EventType.RELEASE);
                mWaitForRelease = false;
            }

            return true;
        }
        return false;
    }

    /**
     * Maps the raw point into the virtual area. Dividing by the sensitivity of 0.5 doubles the
     * fraction of the view, so half the view's width spans the full 750 units. Example: with the
     * view at x 0 and 1000 pixels wide, raw x 250 gives 525, raw x 500 gives 900, and raw x 1000
     * gives 1650.
     */
    private void getHardwareCoordinates(MotionEvent me, int[] outputs) {
        float x = me.getRawX();
        float y = me.getRawY();

        final float sensitivity = 0.5f;

        float x_l = ((x - mLocationOnScreen[0]) / mView.getWidth()) / sensitivity;
        float y_l = ((y - mLocationOnScreen[1]) / mView.getHeight())
        / sensitivity;
        outputs[0] = (int) (x_l * WIDTH_OF_DISPLAY + LEFT);
        outputs[1] = (int) (y_l * HEIGHT_OF_DISPLAY + TOP);

    }

    /**
     * When is2014BDModel is set, events go out as mouse events with the deltas negated and the
     * left button used for press and release; otherwise they go out as touch events with the
     * deltas as given.
     */
    private void sendTvRemoconEvent(int x, int y, int dx, int dy,
                                    EventType eventType) {
        if (is2014BDModel) {
            switch (eventType) {
                case PRESS:
                    mAppCoreActions.sendMouseEventPress(x, y, -dx, -dy,
                    MOUSECODE.MOUSE_LBUTTON);
                    break;
                case MOVE:
                    mAppCoreActions.sendMouseEventMove(x, y, -dx, -dy,
                    MOUSECODE.MOUSE_NONE);
                    break;
                case RELEASE:
                    mAppCoreActions.sendMouseEventRelease(x, y, -dx, -dy,
                    MOUSECODE.MOUSE_LBUTTON);
                    break;
            }
        } else {
            switch (eventType) {
                case PRESS:
                    mAppCoreActions.sendTouchEventPress(x, y, dx, dy, 0, 0);
                    break;
                case MOVE:
                    mAppCoreActions.sendTouchEventMove(x, y, dx, dy, 0, 0);
                    break;
                case RELEASE:
                    mAppCoreActions.sendTouchEventRelease(x, y, dx, dy, 0, 0);
                    break;
            }
        }
    }

    /**
     * The three steps of a remote touch, in the order they are sent.
     */
    enum EventType {
        PRESS, MOVE, RELEASE
    }

    /**
     * Detaches and drops the touch listener and the view; the button click listeners stay on their
     * buttons. Call it at most once, because it uses mView before setting it to null.
     */
    public void onDestroy() {
        this.mGestureProvider = null;
        this.mView.setOnTouchListener(null);
        this.mOnTouchListener = null;
        this.mView = null;
        this.mTouchEventHandler = null;
    }
}
