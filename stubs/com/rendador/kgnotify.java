package com.rendador;

import android.content.Context;
import android.view.View;

// Stand-in for the wrapper's pop-up/push ad helper (kg ads): shows no ad.
public class kgnotify {
	static kgnotify _instance = null;

	public static int nposition = 0;
	public static boolean sisSingle = false;

	public static kgnotify instance() {
		if (_instance == null) {
			_instance = new kgnotify();
		}
		return _instance;
	}

	// Returns whether an ad was shown: never.
	public boolean showmedia(Context ctx, View v, boolean b) {
		return false;
	}

	public void showkuzai(Context ctx, View v, boolean b) {}
	public void pushkg(Context ctx, View v, boolean b) {}
	public void showmediatuichu(Context ctx, View v, boolean b) {}
}
