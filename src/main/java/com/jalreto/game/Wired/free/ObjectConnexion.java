/*
 * Draws a wire between two dots as a bitmap stretched from dotStart to dotEnd, so both must be set
 * before rendering. A normal wire carries a spark that runs from start to end and then starts
 * over. A tangled wire instead cycles through three bitmaps. Its touch area is a 60-unit square
 * centred on the object's own position.
 */
package com.jalreto.game.Wired.free;

import android.graphics.Bitmap;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.TouchScreen;

public final class ObjectConnexion extends GameObject {

	public ObjectDot dotStart;
	public ObjectDot dotEnd;
	public boolean isTangled;
	public boolean toRemove;
	private float factorLightning;
	private float factorTangled;
	private int step;

	public ObjectConnexion() {
		w = Game.scalei(60);
		h = Game.scalei(60);
		this.setVisible(true);
		this.setEnabled(true);
		factorLightning = 0f;
		factorTangled = 0f;
	}

	@Override
	public boolean isTouch() {
		return TouchScreen.isInRect((int) this.getX() - w / 2, (int) this.getY()
				- h / 2, w, h);
	}

	@Override
	public void onAction() {
		if (enabled) {
			if (!isTangled) {
				// A step of 0.01 means the spark takes 100 calls to cross the wire.
				factorLightning = factorLightning + 0.01f;
				if (factorLightning > 1f) {
					factorLightning = 0f;
				}
			} else {
				// Adding 0.5 per call gives 0.5→0, 1.0→1, 1.5→1, 2.0→2, 2.5→2, then 3.0 resets, so
				// each frame of the loop lasts two calls.
				factorTangled = factorTangled + 0.5f;
				if (factorTangled < 1f)
					step = 0;
				else if (factorTangled < 2f)
					step = 1;
				else if (factorTangled < 3f)
					step = 2;
				else if (factorTangled >= 3f) {
					factorTangled = 0f;
					step = 0;
				}
			}
		}
	}

	@Override
	public void onRender() {
		if (visible) {
			Game.drawBitmapLine(
					Game.getBitmap((isTangled) ? 131
							: 130), (int) dotStart.x,
					(int) dotStart.y, (int) dotEnd.x, (int) dotEnd.y, null);
			if (!isTangled) {
				float deltaX = dotEnd.x - dotStart.x;
				float deltaY = dotEnd.y - dotStart.y;
				// Puts the spark at the interpolated point and subtracts 12 scaled units to centre
				// its bitmap.
				Game.drawBitmap(Game.getBitmap(104), (int) (dotStart.x
						+ deltaX * factorLightning)
						- Game.scalei(12), (int) (dotStart.y + deltaY * factorLightning) - Game.scalei(12),
						null);
			} else {
				Bitmap b = Game.getBitmap(127);
				switch (step) {
				case 0:
					b = Game.getBitmap(127);
					break;
				case 1:
					b = Game.getBitmap(128);
					break;
				case 2:
					b = Game.getBitmap(129);
					break;
				}
				Game.drawBitmapLine(b, (int) dotStart.x, (int) dotStart.y,
						(int) dotEnd.x, (int) dotEnd.y, null);
			}
		}
	}
}
