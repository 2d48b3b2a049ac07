package com.evvetec.android;

// Stand-in for the analytics SDK's settings: the one the wrapper sets.
public class umConstants {
	public static boolean enableCacheInUpdate = true;
}
