package com.jalreto.game.engine;

import android.graphics.Bitmap;

/**
 * A button: onClick is true for the frame in which a touch that went down inside it comes up
 * inside it. Disabled, it shows its disabled picture and takes no touch.
 */
public class Button extends GameObject {
	public boolean onClick;
	private boolean pressed;
	private boolean ninePatch;
	private Bitmap bgNormal, bgPressed, bgDisabled;
	private String text;
	private Sound sound;
	private final Painter painter = new Painter();

	public Button() {
		enabled = true;
		visible = true;
	}

	/** bgs: normal, pressed, focused, disabled (missing ones fall back to normal). */
	public Button(int x, int y, int w, int h, boolean ninePatch, String text, Sound sound, Bitmap... bgs) {
		this();
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.ninePatch = ninePatch;
		this.text = text;
		this.sound = sound;
		setBackgrounds(bgs.length > 0 ? bgs[0] : null, bgs.length > 1 ? bgs[1] : null, bgs.length > 2 ? bgs[2] : null,
				bgs.length > 3 ? bgs[3] : null);
	}

	public void setBackgrounds(Bitmap normal, Bitmap pressed, Bitmap focused, Bitmap disabled) {
		bgNormal = normal;
		bgPressed = pressed;
		bgDisabled = disabled;
	}

	public void setNinePatch(boolean ninePatch) {
		this.ninePatch = ninePatch;
	}

	public void setText(int resId) {
		text = Game.getResString(resId);
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTextColor(int color) {
		painter.setFontColor(color);
	}

	public void setTextSize(int size) {
		painter.setFontSize(size);
	}

	public Painter getPainter() {
		return painter;
	}

	public void setSound(Sound sound) {
		this.sound = sound;
	}

	public void moveTo(int x, int y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public void onAction() {
		onClick = false;
		if (!enabled) {
			pressed = false;
		} else if (TouchScreen.eventDown) {
			pressed = isTouch();
		} else if (TouchScreen.eventUp) {
			onClick = pressed && isTouch();
			pressed = false;
			if (onClick && sound != null)
				sound.play();
		}
	}

	@Override
	public void onRender() {
		if (!visible)
			return;
		Bitmap b = !enabled && bgDisabled != null ? bgDisabled : (pressed && bgPressed != null ? bgPressed : bgNormal);
		if (b != null)
			Game.drawBitmap(b, x, y, w, h);
		if (text != null)
			painter.draw(text, x + w / 2f, y + h / 2f + painter.fill.getTextSize() / 3f);
	}
}
