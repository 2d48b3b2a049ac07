package com.jalreto.game.engine.thirdparty;

// Stand-in for the "app of the day" cross-promotion button: shows nothing, takes no tap.
public class AppOfDayButton {
	public AppOfDayButton(int x, int y, int w, int h) {}

	public void onAction() {}

	public void onRender() {}
}
