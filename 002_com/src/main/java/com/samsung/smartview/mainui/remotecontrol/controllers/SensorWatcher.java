/*
 * Keeps one process-wide instance that listens to the accelerometer and forwards readings to a
 * named JavaScript function in a WebView by loading a javascript: URL. Calls must come in order:
 * getInstance, then initSensorWatcher once with a Context, then startAccelSensorListener with the
 * WebView and function name, then stopAccelSensorListener. The isInitialized and isStarted flags
 * reject calls made out of that order. Each sent reading is negated and divided by ten, and sends
 * are at least 11 ms of wall-clock time apart.
 */
package com.samsung.smartview.mainui.remotecontrol.controllers;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.webkit.WebView;

import com.samsung.smartview.util.Logger;

/**
 *
 * SensorWatcher class tracks accelerometer data and passes it to a JavaScript function in a WebView
 *
 */
public class SensorWatcher implements ISensorWatcher {

	private static final String     LOG_TAG = SensorWatcher.class.getSimpleName();

	/**
	 * Milliseconds; onSensorChanged sends only when the gap is strictly greater than this.
	 */
	private static final Integer    GYRO_SEND_INTERVAL = 10; // Time window for min time to send each update of gyro data

	private static SensorWatcher    m_SensorWatcher = null;
	/**
	 * Starting at 0 means the first event after start is always sent.
	 */
	private long                    lastAccelSend = 0;
	private SensorEventListener     m_AccelerometerSensorEventListener = null;
	private SensorManager           m_SensorManager = null;
	private float[]                 gravity;
	private float[]                 linearAcceleration;
	private float[]                 fixedGravity;
	private float[]                 fixedAcceleration;

	private boolean                 isInitialized = false;
	private boolean                 isStarted = false;

	private WebView                 m_webView;
	private String                  m_invokeJSName;


	/**
	 * Private, so the only instance comes from getInstance.
	 */
	private SensorWatcher(){
		gravity = new float[3];
		linearAcceleration = new float[3];
		fixedGravity = new float[3];

		for(int i=0; i<3; i++) {
			fixedGravity[i] = 0;
		}

		fixedAcceleration = new float[3];

		m_webView = null;
		m_invokeJSName = null;
	}

	@Override
	public boolean initSensorWatcher(Context context) {

		boolean ret = false;

		// Returns true only for the first call with a non-null context; later calls keep the first
		// SensorManager, even when given another context.
		if(context == null) {
			Logger.e(LOG_TAG, "SensorWatcher can't start initializing (null) ");
		} else if (isInitialized) {
			Logger.e(LOG_TAG, "SensorWatcher Already initialized ");
		}else {

			Logger.d(LOG_TAG, "SensorWatcher initializing ");
			isInitialized = true;
			m_SensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
			m_AccelerometerSensorEventListener = new AccelerometerSensorEventListener();
			ret = true;
		}

		return ret;
	}

	/**
	 * Creates the instance on first call and returns the same one afterwards.
	 */
	public static ISensorWatcher getInstance() {
		if(m_SensorWatcher == null) {
			m_SensorWatcher = new SensorWatcher();
		}
		return m_SensorWatcher;
	}

	@Override
	public boolean startAccelSensorListener(WebView webView, String invokeJSName) {

		boolean ret = false;

		// Succeeds only once between stops. The WebView and function name are stored before
		// registering, so the listener can use them as soon as events arrive.
		if (!isInitialized) {
			Logger.e(LOG_TAG, "startAccelSensorListener SensorWatcher not initialized ");
		} else if (isStarted) {
			Logger.e(LOG_TAG, "SensorWatcher Already Started ");
		} else if(m_AccelerometerSensorEventListener != null) {
			m_webView = webView;
			m_invokeJSName = invokeJSName;

			isStarted = true;
			Logger.d(LOG_TAG, "SensorWatcher start~! ");
			// SENSOR_DELAY_GAME sets the delivery rate; the interval check below limits how many
			// of those events reach the WebView.
			m_SensorManager.registerListener(m_AccelerometerSensorEventListener,
					m_SensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);

			ret = true;
		} else {
			Logger.e(LOG_TAG, "m_AccelerometerSensorEventListener == null~! ");
		}

		return ret;
	}

	@Override
	public boolean stopAccelSensorListener() {

		boolean ret = false;

		if (!isInitialized) {
			Logger.e(LOG_TAG, "stopAccelSensorListener SensorWatcher not initialized ");
		} else  {
			// A stop without a start is only logged and still unregisters. Since init always
			// creates the listener, this returns true whenever the watcher is initialized.
			if (!isStarted) {
				Logger.e(LOG_TAG, "stopAccelSensorListener SensorWatcher not started ");
			}

			if(m_AccelerometerSensorEventListener != null) {
				Logger.d(LOG_TAG, "stopAccelSensorListener Stop~!!! ");
				isStarted = false;
				m_SensorManager.unregisterListener(m_AccelerometerSensorEventListener);
				// With the WebView cleared, onSensorChanged ignores events; m_invokeJSName is kept
				// until the next start replaces it.
				m_webView = null;

				ret = true;
			}
		}
		return ret;
	}

	private class AccelerometerSensorEventListener implements SensorEventListener {

		@Override
		public void onSensorChanged(SensorEvent event) {

			if(m_AccelerometerSensorEventListener != null && m_webView != null) {

				// Low-pass filter: each reading moves the filtered value 20% toward the raw one,
				// so an old value of 0 and a reading of 9.8 give 1.96.
				final float alpha = (float) 0.8;

				gravity[1] = alpha * gravity[1] + (1 - alpha) * event.values[1];
				gravity[2] = alpha * gravity[2] + (1 - alpha) * event.values[2];

				// Linear acceleration is the raw reading minus the filtered gravity.
				linearAcceleration[0] = event.values[0] - gravity[0];
				linearAcceleration[1] = event.values[1] - gravity[1];
				linearAcceleration[2] = event.values[2] - gravity[2];

				fixedAcceleration[0] = event.values[0] - fixedGravity[0];
				fixedAcceleration[1] = event.values[1] - fixedGravity[1];
				fixedAcceleration[2] = event.values[2] - fixedGravity[2];

				// Only send update if it passes the time interval threshold
				if ((System.currentTimeMillis() - lastAccelSend) > GYRO_SEND_INTERVAL) {
					// Only raw values are sent. With readings (0, 5, -10) and name f, the URL is
					// "javascript:f(-0.0,-0.5,1.0)". If the last send was at 1000 ms, an event at
					// 1010 is skipped and one at 1011 is sent.
					final StringBuffer jsMethode = new StringBuffer("javascript:");
					jsMethode.append(m_invokeJSName);
					jsMethode.append("(");
					jsMethode.append(-event.values[0] / 10);
					jsMethode.append(",");
					jsMethode.append(-event.values[1] / 10);
					jsMethode.append(",");
					jsMethode.append(-event.values[2] / 10);
					jsMethode.append(")");

					Logger.d(LOG_TAG, "call " + jsMethode.toString());
					m_webView.loadUrl(jsMethode.toString());

					// The timestamp is taken after loadUrl returns, so time spent in the call
					// counts toward the next interval.
					lastAccelSend = System.currentTimeMillis();
				}
			}
		}

		/**
		 * Accuracy changes are ignored.
		 */
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}
	}

}
