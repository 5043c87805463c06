/*
 * Listens to the default accelerometer between start and stop and compares each reading with the
 * one before it. The change is the sum of the absolute differences on the three axes. When it
 * exceeds SHAKE_THRESHOLD and more than SHAKE_INTERVAL_MS have passed since the last shake, the
 * listener, if set, is called.
 */
package com.quararex.dna.main;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports a shake: a sharp change of acceleration, at most once a second.
 */
public class ShakeDetector implements SensorEventListener {
	static final float SHAKE_THRESHOLD = 15f;
	static final long SHAKE_INTERVAL_MS = 1000;

	public interface OnShakeListener {
		void onShake();
	}

	private final SensorManager sensorManager;
	private OnShakeListener listener;
	private float lastX, lastY, lastZ;
	private boolean hasLast;
	private long lastShake;

	public ShakeDetector(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void setOnShakeListener(OnShakeListener listener) {
		this.listener = listener;
	}

	public void start() {
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// A device without an accelerometer registers nothing, so no shake is ever reported.
		if (sensor != null) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void stop() {
		sensorManager.unregisterListener(this);
		// Clearing hasLast makes the first reading after a restart only a baseline, so the jump
		// from stale values is not taken for a shake.
		hasLast = false;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		if (hasLast) {
			// From (0, 9.8, 0) to (8, 2, 3) the sum is 8 + 7.8 + 3 = 18.8, which is over 15 and
			// counts as a shake.
			float delta = Math.abs(x - lastX) + Math.abs(y - lastY) + Math.abs(z - lastZ);
			long now = System.currentTimeMillis();
			if (delta > SHAKE_THRESHOLD && now - lastShake > SHAKE_INTERVAL_MS) {
				lastShake = now;
				if (listener != null) {
					listener.onShake();
				}
			}
		}
		lastX = x;
		lastY = y;
		lastZ = z;
		hasLast = true;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
