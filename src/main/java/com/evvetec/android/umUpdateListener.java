package com.evvetec.android;

/**
 * Listener for the result of an update check.
 */
public interface umUpdateListener
{
	/**
	 * Called with the state of the update check.
	 * 
	 * @param result
	 *            the state of the version information.
	 */
	public void onUpdateReturned(int result);
}
