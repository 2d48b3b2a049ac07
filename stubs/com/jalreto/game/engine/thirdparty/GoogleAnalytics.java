package com.jalreto.game.engine.thirdparty;

// Stand-in for the Google Analytics page tracker: tracks nothing.
public class GoogleAnalytics {
	public static void track(String page) {}
}
