package com.jalreto.game.engine;

import android.graphics.Bitmap;

/**
 * Something of a stage that acts and renders each frame; hidden and disabled until shown.
 */
public class GameObject {
	public float x, y;
	public int w, h;
	public boolean enabled, visible;

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setW(int w) {
		this.w = w;
	}

	public void setH(int h) {
		this.h = h;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void show() {
		enabled = true;
		visible = true;
	}

	public void hide() {
		enabled = false;
		visible = false;
	}

	public void onAction() {
	}

	public void onRender() {
	}

	public void onReset() {
	}

	public boolean isTouch() {
		return TouchScreen.isInRect((int) x, (int) y, w, h);
	}

	public Bitmap getBitmap(int id) {
		return Game.getBitmap(id);
	}
}
