/*
 * Counts down to an absolute deadline taken from SystemClock.elapsedRealtime, so time keeps
 * running even when frames are late. start sets the deadline and turns the timer on. While
 * enabled, onAction recomputes remaining on every call and disables the timer once it goes
 * negative. pause and resume work only after start; they push the deadline back by the time spent
 * paused. freeze restarts the count with a new length and a different icon, but leaves started and
 * enabled as they are. onRender draws the time text, a green bar and three cells from the same
 * remaining value.
 */
package com.jalreto.game.Wired.free;

import android.graphics.Paint;
import android.os.SystemClock;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.Painter;

public class ObjectChrono extends GameObject {
	private Painter painter = new Painter();
	private long timeEnd;
	private boolean started;
	private long pauseTime;
	private int duration;
	private long remaining;
	private Paint paintGreen;
	public boolean freeze;

	public ObjectChrono() {
		painter.setStrokeColor(0xff4d5d48);
		painter.setStrokeWidth(3f);
		painter.setFontColor(0xffdbffe2);
		painter.setFontSize(Game.scalei(24));
		painter.setFontAlign(Paint.Align.CENTER);
		this.started = false;
		this.timeEnd = 0;
		paintGreen = Label.getDefaultPaint();
		paintGreen.setColor(0xff82ff71);
		freeze = false;
	}

	public void freeze(int seconds) {
		this.duration = seconds;
		this.pauseTime = 0;
		// remaining is set here too, so the display changes before the next onAction.
		this.timeEnd = SystemClock.elapsedRealtime() + this.duration * 1000;
		remaining = timeEnd - SystemClock.elapsedRealtime();
		freeze = true;
	}

	public long getSeconds() {
		return remaining / 1000;
	}

	/**
	 * Maps the remaining share to a stage: with duration 60 and 30000 ms left, the share is 50%,
	 * which gives step 1; 0% or less gives 3.
	 */
	public int getStep() {
		int percent = (int) (100 * (remaining / 1000f / duration));
		return (percent > 66) ? 0
				: ((percent > 33) ? 1 : ((percent > 0) ? 2 : 3));
	}

	/**
	 * Formats as minutes:seconds with a zero-padded second: 65000 ms gives "1:05" and 75500 gives
	 * "1:15".
	 */
	public String getTime() {
		return remaining > 0 ? (String.valueOf(remaining / 1000 / 60) + ":"
				+ (((remaining / 1000 % 60 < 10) ? "0" : "")) + String
					.valueOf(remaining / 1000 % 60)) : "--:--";
	}

	@Override
	public void onAction() {
		if (this.enabled) {
			// remaining is only refreshed while enabled, so a paused timer keeps showing the value
			// it had when paused.
			remaining = timeEnd - SystemClock.elapsedRealtime();

			if (remaining < 0) {
				this.setEnabled(false);
			}
		}
	}

	@Override
	public void onRender() {
		if (visible) {
			Game.drawBitmap(
					Game.getBitmap((freeze) ? 146
							: 145), Game.mBufferWidth
							- Game.scalei(120), Game.scalei(0));
			painter.draw(getTime(), Game.mBufferWidth - Game.scalei(62),
					Game.scalei(29));
			int rmn = 0;
			if (remaining > 0) {
				// Percentage left; it also sets the bar width, which is 84 scaled units times
				// rmn/100.
				rmn = (int) (100 * (remaining / 1000f / duration));
			}
			if (remaining > 0)
				Game.drawRect(
						Game.mBufferWidth - Game.scalei(104),
						Game.scalei(34),
						(int) (Game.scalei(84) * rmn / 100f),
						Game.scalei(17), paintGreen);

			// Three cells, from right to left; each blinks while its range is running out
			if (rmn > 66) {
				// Between 67% and 85% the cell switches bitmap on every percentage point, which
				// makes it blink.
				if (rmn < 86) {
					Game.drawBitmap(
							Game.getBitmap(((rmn % 2 == 0)) ? 144
									: 143),
							Game.mBufferWidth - Game.scalei(40),
							Game.scalei(34));
				} else {
					Game.drawBitmap(Game.getBitmap(144),
							Game.mBufferWidth - Game.scalei(40),
							Game.scalei(34));
				}
			} else {
				Game.drawBitmap(Game.getBitmap(143),
						Game.mBufferWidth - Game.scalei(40), Game.scalei(34));
			}

			if (rmn > 33) {
				if (rmn < 53) {
					Game.drawBitmap(
							Game.getBitmap(((rmn % 2 == 0)) ? 144
									: 143),
							Game.mBufferWidth - Game.scalei(69),
							Game.scalei(34));
				} else {
					Game.drawBitmap(Game.getBitmap(144),
							Game.mBufferWidth - Game.scalei(69),
							Game.scalei(34));
				}
			} else {
				Game.drawBitmap(Game.getBitmap(143),
						Game.mBufferWidth - Game.scalei(69), Game.scalei(34));
			}

			if (rmn > 0) {
				if (rmn < 20) {
					Game.drawBitmap(
							Game.getBitmap(((rmn % 2 == 0)) ? 144
									: 143),
							Game.mBufferWidth - Game.scalei(98),
							Game.scalei(34));
				} else {
					Game.drawBitmap(Game.getBitmap(144),
							Game.mBufferWidth - Game.scalei(98),
							Game.scalei(34));
				}
			} else {
				Game.drawBitmap(Game.getBitmap(143),
						Game.mBufferWidth - Game.scalei(98), Game.scalei(34));
			}
		}
	}

	public void pause() {
		if (started) {
			pauseTime = SystemClock.elapsedRealtime();
			this.setEnabled(false);
		}
	}

	public void resume() {
		if (started) {
			// If the timer was paused at 10000 ms and resumed at 13000, the deadline moves 3000 ms
			// later.
			timeEnd += SystemClock.elapsedRealtime() - pauseTime;
			this.setEnabled(true);
		}
	}

	public void start(int seconds) {
		this.duration = seconds;
		this.started = true;
		this.pauseTime = 0;
		this.timeEnd = SystemClock.elapsedRealtime() + this.duration * 1000;
		this.setEnabled(true);
		this.setVisible(true);
		freeze = false;
	}
}
