package com.evvetec.android;

import android.content.Context;

// Stand-in for the analytics and online-configuration SDK: reports nothing, fetches no configuration.
public class mbcAgent {
	public static void setDebugMode(boolean b) {}
	public static void setSessionContinueMillis(long ms) {}
	public static void onError(Context ctx) {}
	public static void setAutoLocation(boolean b) {}
	public static void setUpdateOnlyWifi(boolean b) {}
	public static void update(Context ctx, long interval) {}
	public static void setDefaultReportPolicy(Context ctx, int policy) {}
	public static void updateOnlineConfig(Context ctx) {}
	public static void onResume(Context ctx) {}
	public static void onPause(Context ctx) {}
	public static void onEvent(Context ctx, String id) {}

	// No online configuration arrives, so every parameter is "".
	public static String getConfigParams(Context ctx, String key) {
		return "";
	}
}
