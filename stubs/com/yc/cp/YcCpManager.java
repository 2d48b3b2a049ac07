package com.yc.cp;

import android.content.Context;

// Stand-in for the YC interstitial ad SDK: shows no ad.
public class YcCpManager {
	static YcCpManager _instance = new YcCpManager();

	public static YcCpManager getInstance() {
		return _instance;
	}

	public void setChlId(Context ctx, String id) {}
	public void setYId(Context ctx, String id) {}
	public void showCp(Context ctx) {}
}
