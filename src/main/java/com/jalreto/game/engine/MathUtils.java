package com.jalreto.game.engine;

/**
 * Interpolations from a value to another; f runs from 0 to 1 and is clamped to it.
 */
public final class MathUtils {
	private static float clamp(float f) {
		return f < 0 ? 0 : (f > 1 ? 1 : f);
	}

	public static float lerpLinear(float from, float to, float f) {
		return from + (to - from) * clamp(f);
	}

	public static float lerpAccelerate(float from, float to, float f) {
		f = clamp(f);
		return lerpLinear(from, to, f * f);
	}

	public static float lerpDecelerate(float from, float to, float f) {
		f = 1 - clamp(f);
		return lerpLinear(from, to, 1 - f * f);
	}

	/** Goes past the target and comes back to it (the overshoot curve, tension 2). */
	public static float lerpOvershoot(float from, float to, float f) {
		f = clamp(f) - 1;
		return from + (to - from) * (f * f * (3 * f + 2) + 1);
	}
}
