/*
 * A wire end point that the player can drag. A dot with nbconnex 0 neither acts nor draws. Rock
 * dots cannot be moved. A bomb dot blows up as soon as it is grabbed: it hides itself and calls
 * StagePlay's bomb effect. While StagePlay.timerGoodJob is positive, no dot can be grabbed and
 * plain dots pulse instead.
 */
package com.jalreto.game.Wired.free;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.TouchScreen;

public final class ObjectDot extends GameObject {

	public int nbconnex = 0;
	public boolean win;
	public boolean bomb;
	public boolean rock;
	public int initx;
	public int inity;
	public int backx;
	public int backy;
	boolean isActive;
	public boolean isLinked = false;
	public int index;
	public boolean isSolution;
	private float factor;

	public ObjectDot() {
		w = Game.scalei(48);
		h = Game.scalei(48);
		this.setVisible(true);
		this.setEnabled(true);
		factor = 0f;
		rock = false;
		isSolution = false;
	}

	private void bomb() {
		this.setEnabled(false);
		this.setVisible(false);
		App.sndBoom.play();
		StagePlay.bomb.show((int) x, (int) y);
		StagePlay.cleanBomb();
		factor = 0f;
	}

	@Override
	public boolean equals(Object obj) {
		// Dots count as equal when their coordinates match; no other field is compared.
		return (((ObjectDot) obj).x == this.x && ((ObjectDot) obj).y == this.y);
	}

	@Override
	public boolean isTouch() {
		return TouchScreen.isInRect((int) this.getX() - w / 2, (int) this.getY() - h / 2, w, h);
	}

	public boolean near(ObjectDot obj) {
		// Checks a square, not a circle: the other dot must be strictly less than 50 scaled units
		// away on both axes.
		return (obj.x > this.x - Game.scalei(50) && obj.x < this.x + Game.scalei(50) && obj.y > this.y - Game.scalei(50) && obj.y < this.y + Game.scalei(50));
	}

	@Override
	public void onAction() {
	    if (nbconnex == 0)  return;
		if (enabled && !rock) {
			// A grab starts only if no other dot is active and timerGoodJob is negative, so a
			// value of 0 also blocks it.
			if (TouchScreen.eventDown && this.isTouch() && !StagePlay.checkActive() && StagePlay.timerGoodJob < 0) {
				isActive = true;
				if (bomb) {
					bomb();
				}
			}
			if (TouchScreen.eventUp) {
				isActive = false;
			}
			if (isActive) {
				// The dot's centre follows the finger until the touch ends.
				x = TouchScreen.x;
				y = TouchScreen.y;
			}
			// factor feeds the sine pulse in onRender.
			if (bomb || StagePlay.timerGoodJob > 0) {
				factor = factor + 0.1f;
			}
		}
	}

	@Override
	public void onRender() {
		if (visible && nbconnex != 0) {
			if (bomb) {
				// Bomb scale swings between 0.95 and 1.05.
				float s = (float) (Math.sin(factor) / 20.0) + 1.0f;
				Game.drawBitmap(Game.getBitmap(100),
						(int) x, (int) y, 0, s, null);
			} else {
				if (rock) {
					Game.drawBitmap(
							Game.getBitmap(102),
							x - w / 2, y - h / 2);
				} else {
					if (StagePlay.timerGoodJob > 0) {
						// Plain dots pulse more widely, between 0.9 and 1.1.
						float s = (float) (Math.sin(factor) / 10.0) + 1.0f;
						Game.drawBitmap(Game.getBitmap(101),
								(int) x, (int) y, 0, s, null);
					} else {
						Game.drawBitmap(
								Game.getBitmap(101),
								x - w / 2, y - h / 2);
					}
				}
			}
			// A highlight is drawn over the dot while it is being dragged.
			if (isActive) {
				Game.drawBitmap(Game.getBitmap(99),
						x - Game.scalei(22), y - Game.scalei(22));
			}
		}
	}
}
