/*
 * Exports state as a string and restores it from a string of the same form.
 */
package com.jalreto.game.Wired.free;

import android.content.Context;

/**
 * 
 * IBackup Interface
 * 
 *
 *
 */
public interface IBackup {

	String export(Context context) throws Exception;
	
	void restore(Context context, String data) throws Exception;
	
}
