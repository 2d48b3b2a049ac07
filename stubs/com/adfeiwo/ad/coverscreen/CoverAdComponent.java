package com.adfeiwo.ad.coverscreen;

import android.content.Context;

// Stand-in for the Adfeiwo cover-screen ad SDK: shows no ad.
public class CoverAdComponent {
	public static void init(Context ctx, String id) {}
	public static void showAd(Context ctx) {}
}
