package com.adcocoa.sdk;

// Stand-in for the Adcocoa pop-up ad SDK's listener: hears whether a pop-up ad opened.
public interface AdcocoaPopupAdListener {
	void onError(int errCode, String msg);
	void onSucceed();
}
