package com.nd.dianjin;

// Stand-in for the DianJin offer-wall SDK: shows no ad, holds nothing to free.
public class DianJinPlatform {
	public static void destroy() {}
}
