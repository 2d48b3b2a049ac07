package com.evvetec.android;

import org.json.JSONObject;

/**
 * Listener for online configuration parameters.
 */
public interface umOnlineConfigureListener
{
	/**
	 * Called when online parameters have been received.
	 * 
	 * @param data A JSONObject contains online parameters
	 */
	public void onDataReceived(JSONObject data);
}
