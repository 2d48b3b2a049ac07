package com.rendador;

import android.content.Context;
import android.os.Handler;

// Stand-in for the wrapper's offer-wall helper: shows no offer wall; keeps only the start delay.
public class myofferwall {
	static myofferwall _instance = null;

	// Seconds after the helper's first use before ads may show.
	public static int sdelaytime = 0;

	long mstart = System.currentTimeMillis() / 1000;

	public static myofferwall instance() {
		if (_instance == null) {
			_instance = new myofferwall();
		}
		return _instance;
	}

	public void init(Context ctx, Handler handler) {}

	public boolean isdelayok(Context ctx) {
		return System.currentTimeMillis() / 1000 - mstart >= sdelaytime;
	}
}
