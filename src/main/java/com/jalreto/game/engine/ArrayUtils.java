package com.jalreto.game.engine;

import android.content.Context;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Array utility functions.
 */
public final class ArrayUtils {
	/**
	 * Tells whether the specified array is null or empty.
	 * 
	 * @param array
	 *            array.
	 * @return true if array is null or has 0 elements, false otherwise.
	 */
	public static final boolean isNullOrEmpty(Object[] array) {
		return array == null || array.length <= 0;
	}
	
	/**
	 * Hex encoding table used for MD5.
	 */
	private static final char[] HEXDIGITS = "0123456789abcdef".toCharArray();
	
	/**
	 * Compute the MD5 of the specified instance of Context.
	 * 
	 * @param ctx
	 *            a Context. It should be this.getContext() or getContext() if
	 *            used within an activity.
	 * @return the MD5 of context's APK file or null on failure.
	 */
	public static final String md5(Context ctx) {
		// Hashes the installed APK file named by sourceDir; any exception, including a failure to
		// open it, yields null.
		String md5;
		try {
			InputStream is = new FileInputStream(ctx.getApplicationInfo().sourceDir);
			md5 = md5(is);
			is.close();
		} catch (Exception e) {
			md5 = null;
		}
		return md5;
	}
	
	/**
	 * Compute the MD5 of the specified InputStream.
	 * The InputStream should be already opened, it is your job to close it after
	 * the function returns the result.
	 * 
	 * @param is
	 *            the InputStream of the file you want the MD5 of.
	 *            The InputStream should be already opened.
	 * @return the MD5 of InputStream's data or null on failure.
	 */
	public static final String md5(InputStream is) {
		String ret = null;
		try {       
	        // Reads in 4 KB chunks so the whole stream never has to be held in memory.
	        byte[] b = new byte[4096];
	        MessageDigest digester = MessageDigest.getInstance("MD5");
	        int s;
	        while ((s = is.read(b)) != -1) {
	            digester.update(b, 0, s);
	        }
	        byte[] m = digester.digest();
	        StringBuilder sb = new StringBuilder(32);
	        for (byte t : m) {
	        	// Each digest byte becomes two lowercase hex characters, high nibble first;
	        	// masking with 0x0f drops the sign extension of negative bytes. A 16-byte MD5
	        	// gives 32 characters.
	        	sb.append(HEXDIGITS[(t >> 4) & 0x0f]);
	        	sb.append(HEXDIGITS[t & 0x0f]);
	        }
	        ret = sb.toString();
	    } catch (Exception e) {
	    }
	    return ret;
	}
}
