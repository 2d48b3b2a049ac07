package com.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

// Stand-in for the local banner ad view: takes no room, shows no ad.
public class localAdView extends View {
	public static boolean sIsShowNoFull = true;
	public static boolean sbisshowclose = false;
	public static String sappKey = "";

	public localAdView(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		setVisibility(GONE);
	}
}
