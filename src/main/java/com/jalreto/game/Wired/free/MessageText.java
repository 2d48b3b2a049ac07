/*
 * Shows a short message that slides down from above the screen and settles near its vertical
 * centre, then hides itself. show resets the animation and turns the object on. Each onAction call
 * adds 0.03 to factor, so the message stays for about 100 calls before it switches off.
 */
package com.jalreto.game.Wired.free;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.MathUtils;

public class MessageText extends GameObject {
	public Label text = new Label();
	public float factor;
	public int step;

	public MessageText() {
		text.setSize(Game.scalei(32));
		text.setHorizontalAlign((byte) 0);
		text.setX(Game.mBufferCW);
		text.getPainter().setStrokeWidth(Game.scalei(2));
		text.getPainter().setStrokeColor(0xff0e4a77);
		text.getPainter().setUseGradient(true);
		text.getPainter().setGradient1(0xffffffff);
		text.getPainter().setGradient2(0xff53fdff);
	}

	@Override
	public void onAction() {
		if (enabled) {
			if (factor < 3) {
				factor = factor + 0.03f;
				// Moves from 100 scaled units above the top to 30 units above the centre line.
				text.setY(MathUtils.lerpOvershoot(Game.scalei(-100), Game.mBufferCH - Game.scalei(30), factor));
			}
			else  {
				setVisible(false);
				setEnabled(false);
			}
		}
	}

	@Override
	public void onRender() {
		if (visible) {
			text.onRender();
		}
	}

	public void show(String msg) {
		factor = 0.0f;
		setEnabled(true);
		setVisible(true);
		text.setText(msg);
	}

}
