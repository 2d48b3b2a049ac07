package com.rendador;

import android.content.Context;

// Stand-in for the wrapper's YJF ad helper: on (so wxcs opens its mypause screen), shows no ad itself.
public class yjfbase {
	public static boolean isyjfOk() {
		return true;
	}

	public static void inityjfMedia(Context ctx, String appId, String appKey, String devId, boolean test) {}
	public static void clear() {}
	public static void destroy() {}
}
