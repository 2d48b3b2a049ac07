package com.jalreto.game.engine;

import android.graphics.Bitmap;
import android.graphics.Paint;

/**
 * A picture of the game at (x, y).
 */
public class Sprite extends GameObject {
	private Bitmap bitmap;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public Sprite() {
		enabled = true;
		visible = true;
	}

	public void setBitmap(int id) {
		bitmap = Game.getBitmap(id);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void onRender() {
		if (visible && bitmap != null)
			Game.drawBitmap(bitmap, x, y, paint);
	}
}
