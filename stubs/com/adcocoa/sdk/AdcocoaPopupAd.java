package com.adcocoa.sdk;

import android.content.Context;

// Stand-in for the Adcocoa pop-up ad SDK: shows no ad.
public class AdcocoaPopupAd {
	public static void setPlatformId(String id) {}
	public static void init(Context ctx) {}
	public static void setCloseableOnBackPressd(boolean b) {}
	public static void destroy(Context ctx) {}

	// No ad can be had: the listener hears the failure at once.
	public static void prepareAndOpen(Context ctx, AdcocoaPopupAdListener listener) {
		if (listener != null) {
			listener.onError(-1, "no ad");
		}
	}
}
