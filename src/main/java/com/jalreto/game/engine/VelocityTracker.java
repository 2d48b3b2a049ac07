package com.jalreto.game.engine;

import android.os.SystemClock;

/**
 * Speed of a touch from its positions over the last 100 ms.
 */
public final class VelocityTracker {
	private static final int SIZE = 10;
	private final float[] ys = new float[SIZE];
	private final long[] times = new long[SIZE];
	private int count;
	private float yVelocity;

	public static VelocityTracker obtain() {
		return new VelocityTracker();
	}

	public void addMovement(float x, float y) {
		ys[count % SIZE] = y;
		times[count % SIZE] = SystemClock.uptimeMillis();
		count++;
	}

	/** units: the time in ms the velocity is given for (1000: per second). */
	public void computeCurrentVelocity(int units) {
		yVelocity = 0;
		if (count == 0)
			return;
		int last = (count - 1) % SIZE, first = last;
		for (int i = count - 2; i >= 0 && i >= count - SIZE; i--) {
			if (times[last] - times[i % SIZE] > 100)
				break;
			first = i % SIZE;
		}
		long dt = times[last] - times[first];
		if (dt > 0)
			yVelocity = (ys[last] - ys[first]) * units / dt;
	}

	public float getYVelocity() {
		return yVelocity;
	}
}
