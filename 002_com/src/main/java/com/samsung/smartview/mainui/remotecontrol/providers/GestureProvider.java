/*
 * Turns raw touch events into touch-down, double-touch, move, fling and release callbacks on a
 * GestureListener. broadcastGesture copies each event, updates per-gesture state for the first and
 * second pointer (the down position, the current offset from it and a running sum of offset
 * lengths) and posts the listener calls to a Handler. They run later, in posting order, on the
 * looper of the thread that built the provider, and a recycle of the copy follows them. A 300 ms
 * background sleep marks the window in which a second ACTION_DOWN counts as a double touch.
 */
package com.samsung.smartview.mainui.remotecontrol.providers;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.MotionEvent;

import com.samsung.application.providers.Events;
import com.samsung.smartview.util.Logger;

/**
 * The implementation class of gestures provider.
 */
public class GestureProvider implements Events {

	public static interface GestureListener {

		boolean onTouchDown(MotionEvent me);

		boolean onDoubleTouch(MotionEvent me);

		boolean onTouchMove(MotionEvent me);

		boolean onTouchFling(MotionEvent last_event, float velX, float velY, int pointer_id);
		
		boolean onTouchUp(MotionEvent last_event);
	}
	
	private static final String LOG_TAG = GestureProvider.class.getSimpleName();

	/**
	 * While this task is RUNNING the provider is inside the double-tap window; broadcastGesture
	 * checks only its status, never its result.
	 */
	private AsyncTask<Integer, Integer, Integer> _SecondTap;
	private float _velX, _velY, _prevX, _prevY;
	private float _pointer_velX, _pointer_velY, _pointer_prevX, _pointer_prevY;
    /**
     * Sum of the offset lengths measured at each move since the last ACTION_DOWN, or
     * ACTION_POINTER_DOWN for the second pointer; above 40 a release becomes a fling.
     */
    private float _flick_accumulator, _pointer_flick_accumulator;

    // indicates whether a touch move has occurred
    private boolean _isTouchMoveOccurred = false;

	/**
	 * Set by the posted callbacks, so it holds the listener's answer only after they run, not when
	 * broadcastGesture returns.
	 */
	public boolean _isMotionEventProcessed = false;

	private Handler _callHandler = new Handler();

	/**
	 * The gestures provider.
	 * 
	 * @param me
	 *            motion event on the view.
	 * @param flagDoubleTap
	 *            flag that indicate on double touch.
	 * @param listener
	 *            the gesture callback.
	 */
	public void broadcastGesture(final MotionEvent me, boolean flagDoubleTap, final GestureListener listener) {

        _isMotionEventProcessed = false;
        MotionEvent motionHappened = MotionEvent.obtain(me);

        // Masking drops the pointer-index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP match
        // whichever finger caused them.
        int action = (me.getAction()& MotionEvent.ACTION_MASK);
        // Touch down check
        if(action == MotionEvent.ACTION_DOWN){
            Logger.d(LOG_TAG, "ACTION_DOWN");
            
            if (flagDoubleTap == true &&
                    null != _SecondTap &&
                    	_SecondTap.getStatus() == AsyncTask.Status.RUNNING) {
                    // _flick_accumulator still holds the previous gesture's sum here, because it
                    // is reset just below; a first tap whose sum reached 40 does not pair into a
                    // double touch.
                    if (_flick_accumulator < 40) {
                    	_callHandler.post(new Runnable() {
							
							@Override
							public void run() {
								_isMotionEventProcessed = listener.onDoubleTouch(motionHappened);
							}
						});
                    }
            }

            _flick_accumulator = 0;

            _prevX = me.getX();
            _prevY = me.getY();
            
			_callHandler.post(new Runnable() {
				
				@Override
				public void run() {
					_isMotionEventProcessed = listener.onTouchDown(motionHappened);
				}
			});

            // start the double tap window
            if(flagDoubleTap == true &&
                    (null == _SecondTap ||
                    _SecondTap.getStatus() == AsyncTask.Status.FINISHED)) {
                _SecondTap = new AsyncTask<Integer, Integer, Integer>() {
                    @Override
                    protected Integer doInBackground(Integer... pos) {

                        try {
                            Thread.sleep(pos[0]);
                        } catch (InterruptedException e) {

							Logger.d(LOG_TAG, "InterruptedException");
                        }
                        return null;
                    }
                };
                // Sleeps 300 ms; a new window opens only once the previous task is FINISHED.
                _SecondTap.execute(300);
            }
        }

        // first multi touch down check
        if (action == MotionEvent.ACTION_POINTER_DOWN) {
            Logger.d(LOG_TAG, "ACTION_POINTERDOWN");

            _pointer_flick_accumulator = 0;
            // Index 1 is the second pointer, the one the _pointer fields follow.
            _pointer_prevX = me.getX(1);
            _pointer_prevY = me.getY(1);

			_callHandler.post(new Runnable() {
				
				@Override
				public void run() {
					_isMotionEventProcessed = listener.onTouchDown(motionHappened);
				}
			});        	
        }
        
        // Move check
        if (action == MotionEvent.ACTION_MOVE) {
            Logger.d(LOG_TAG, "ACTION_MOVE");
            // Offset of pointer 0 from where it went down, since _prevX and _prevY are set only on
            // ACTION_DOWN; moves at offsets (30,40) then (60,80) add 50 and then 100 to the sum.
            _velX = me.getX(0) - _prevX;
            _velY = me.getY(0) - _prevY;

            _flick_accumulator += Math.sqrt(_velX * _velX + _velY * _velY);

            if (motionHappened.getPointerCount() > 1) {
                _pointer_velX = me.getX(1) - _pointer_prevX;
                _pointer_velY = me.getY(1) - _pointer_prevY;

                _pointer_flick_accumulator += Math.sqrt(_pointer_velX * _pointer_velX + _pointer_velY * _pointer_velY);
            }

            _isTouchMoveOccurred = true;

            // Moves with three or more pointers still update the state above but reach no
            // listener.
            if (motionHappened.getPointerCount() < 3 ) {
            	_callHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        _isMotionEventProcessed = listener.onTouchMove(motionHappened);
                    }
                });
            }           
        }

        // Touch up check
        if (action == MotionEvent.ACTION_UP) {

			_callHandler.post(new Runnable() {
				
				@Override
				public void run() {
			        // A fling passes the last offset from the down point as its velocity, with
			        // pointer id 0; otherwise the release goes to onTouchUp.
			        if(_flick_accumulator > 40 && _isTouchMoveOccurred) {
						listener.onTouchFling(motionHappened, _velX, _velY, 0);
						Logger.d(LOG_TAG, "onTouchFling");
			        } else {
			            _isMotionEventProcessed = listener.onTouchUp(motionHappened);
			        	Logger.d(LOG_TAG, "ACTION_UP");
			        }
				}
			});
        }

        // Multitouch up check
        if (action == MotionEvent.ACTION_POINTER_UP) {

			_callHandler.post(new Runnable() {
				
				@Override
				public void run() {			
			        // The same choice for the second pointer, using its own sum and offset and
			        // pointer id 1.
			        if(_pointer_flick_accumulator > 40 && _isTouchMoveOccurred) {
						listener.onTouchFling(motionHappened, _pointer_velX, _pointer_velY, 1);
						Logger.d(LOG_TAG, "onTouchPOINTERFling");
					}
			        else {
						_isMotionEventProcessed = listener.onTouchUp(motionHappened);
						Logger.d(LOG_TAG, "ACTION_POINTERUP");			        	
			        }
				}
			});
        }

		// Runs after the callbacks posted above, which are the only users of the copy.
		_callHandler.post(new Runnable() {

			@Override
			public void run() {
				motionHappened.recycle();
			}
		});
	}
}
