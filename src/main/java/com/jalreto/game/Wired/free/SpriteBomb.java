/*
 * Plays a one-shot explosion: a 16-frame animation drawn centred on a point, which then hides
 * itself. show(x, y) rewinds the frame counter and moves the sprite. While the sprite is enabled,
 * each onAction tick advances factor by one and picks the matching bitmap from anims. When the
 * counter reaches 16 the sprite disables and hides. onReset rewinds to the first frame at full
 * alpha.
 */
package com.jalreto.game.Wired.free;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.Sprite;

public class SpriteBomb extends Sprite {

	// Engine bitmap indices of the explosion frames
	private static int[] anims = new int[] { 150, 151, 152, 153, 154, 155, 156, 157, 158, 159, 160, 161, 162, 163,
			164, 165 };

	/**
	 * Frame counter, stored as a float but cast to int for the frame switch; show(x, y) and
	 * onReset set it back to 0.
	 */
	public float factor;

	public SpriteBomb() {
		super();
		// Starts disabled and invisible, so no frames advance or draw until the bomb is shown.
		this.enabled = false;
		this.visible = false;
		this.factor = 0f;
		this.setBitmap(150);
		// The sprite is a 154-unit scaled square; onRender uses half of w and h to centre it on x,
		// y.
		this.w = Game.scalei(154);
		this.h = Game.scalei(154);

	}

	@Override
	public void onAction() {
		if (this.enabled) {
			// The counter is incremented before the switch, so the first tick after show(x, y)
			// moves it from 0 to 1 and displays anims[1].
			this.factor++;
			switch ((int) this.factor) {
			case 0:
				this.setBitmap(anims[0]);
				break;
			case 1:
				this.setBitmap(anims[1]);
				break;
			case 2:
				this.setBitmap(anims[2]);
				break;
			case 3:
				this.setBitmap(anims[3]);
				break;
			case 4:
				this.setBitmap(anims[4]);
				break;
			case 5:
				this.setBitmap(anims[5]);
				break;
			case 6:
				this.setBitmap(anims[6]);
				break;
			case 7:
				this.setBitmap(anims[7]);
				break;
			case 8:
				this.setBitmap(anims[8]);
				break;
			case 9:
				this.setBitmap(anims[9]);
				break;
			case 10:
				this.setBitmap(anims[10]);
				break;
			case 11:
				this.setBitmap(anims[11]);
				break;
			case 12:
				this.setBitmap(anims[12]);
				break;
			case 13:
				this.setBitmap(anims[13]);
				break;
			case 14:
				this.setBitmap(anims[14]);
				break;
			case 15:
				this.setBitmap(anims[15]);
				break;
			// On the sixteenth tick the bomb disables itself, and later ticks skip the switch
			// entirely.
			case 16:
				this.enabled = false;
				this.visible = false;
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onRender() {
		// The draw position is the top-left corner; for example, x = 300 with w = 154 gives a left
		// edge of 223.
		if (this.visible)
			Game.drawBitmap(getBitmap(), (int) this.x - this.w / 2, (int) this.y - this.h / 2, this.w, this.h);
	}

	@Override
	public void onReset() {
		this.show();
		this.factor = 0f;
		this.setBitmap(150);
		this.setAlpha(255);
	}

	public void show(int newx, int newy) {
		this.factor = 0f;
		this.x = newx;
		this.y = newy;
		this.show();
	}

}
