package com.rendador;

import android.content.Context;

// Stand-in for the wrapper's Weigo ad helper: the network is absent, shows no ad.
public class myweigo {
	static myweigo _instance = null;

	public static myweigo instance() {
		if (_instance == null) {
			_instance = new myweigo();
		}
		return _instance;
	}

	public void init(Context ctx, String key) {}

	public boolean isvalid() {
		return false;
	}

	// Returns whether an ad was shown: never.
	public boolean shownofull(Context ctx) {
		return false;
	}
}
