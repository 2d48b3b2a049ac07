package com.jalreto.game.engine;

/**
 * A screen of the game; StageManager holds them by number and Game.setStage switches.
 */
public class GameStage {

	/** Once, when the stage is registered. */
	public void onInitialize() {
	}

	public void onEnter() {
	}

	public void onLeave() {
	}

	public void onAction() {
	}

	public void onRender() {
	}

	public void onBackButton() {
	}

	public void onCall(int callId) {
	}

	/** Runs onCall(callId) on the main thread once the current frame is over. */
	public void call(final int callId) {
		Game.mHandler.post(new Runnable() {
			public void run() {
				onCall(callId);
			}
		});
	}
}
