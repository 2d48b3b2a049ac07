package com.jalreto.game.Wired.free;

import com.jalreto.game.engine.Button;

/**
 * A button that clicks and keeps its click in ready until the screen clears it.
 */
public class UIButton extends Button {
	public boolean ready;

	@Override
	public void onAction() {
		super.onAction();
		if (onClick) {
			ready = true;
			App.sndClick.play();
		}
	}
}
