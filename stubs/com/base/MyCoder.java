package com.base;

import android.content.Context;

// Stand-in for the ad-free key check: no key is ever valid, so no ad is ever switched off.
public class MyCoder {
	static MyCoder _instance = null;

	public static MyCoder instance() {
		if (_instance == null) {
			_instance = new MyCoder();
		}
		return _instance;
	}

	public boolean isKeyValid(Context ctx) {
		return false;
	}

	// Free credits earned with a key: none.
	public int getFreeCitys(Context ctx) {
		return 0;
	}
}
