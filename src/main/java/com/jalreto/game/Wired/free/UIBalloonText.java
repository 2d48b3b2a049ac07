/*
 * Shows a floating "+score" label that fades in while drifting upward, then hides itself. show
 * starts it, onAction advances it each frame and onRender draws it while visible.
 */
package com.jalreto.game.Wired.free;

import android.graphics.Color;
import android.graphics.Paint;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;

public class UIBalloonText extends GameObject {

	private Paint paint = Label.getDefaultPaint();
	private float factor;
	private String value;
	
	
	public UIBalloonText() {
		paint.setTextSize(Game.scalei(30));
		paint.setColor(Color.WHITE);
		this.enabled = false;
		this.visible = false;
	}

	@Override
	public void onAction() {
		if (this.enabled) {
			// factor grows 0.04 per frame, so alpha runs from 0 to 255 over about 25 frames while
			// y rises 2 per frame, about 50 pixels in all.
			factor += 0.04f;		
			paint.setAlpha((int)(255 * factor));	
			y -= 2;
			if (factor > 1.0f) {
				this.enabled = false;
				this.visible = false;
			}
		}
	}

	@Override
	public void onRender() {
		if (visible)
			Game.drawText(value, (int)x, (int)y, paint);
	}
	
	public void show(int newx, int newy, int score) {
		// A call made while a balloon is still animating is ignored, not restarted.
		if (this.enabled) return;
		this.enabled = true;
		this.visible = true;
		x = newx;
		y = newy;
		factor = 0.0f;
		value = "+" + String.valueOf(score);
		paint.setAlpha(0);
	}

}
