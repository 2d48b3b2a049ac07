package com.imgview;

import android.content.Context;
import android.widget.LinearLayout;

// Stand-in for the AdView banner SDK's layout: an empty layout, shows no ad.
public class AdViewLayout extends LinearLayout {
	public AdViewLayout(Context ctx, String key) {
		super(ctx);
	}
}
