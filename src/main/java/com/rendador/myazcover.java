/*
 * Shows a full-screen cover ad through one shared instance. init stores the ad ID and, if the ad
 * library class loads, creates a Handler and initializes the library. showazad then posts the ad
 * to that Handler, allowing at most one show per sdelaytime seconds.
 */
package com.rendador;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.adfeiwo.ad.coverscreen.CoverAdComponent;
import com.base.MyCoder;

public class myazcover {
	static myazcover _instance = null;

	public static boolean isshowdelay = false;
	public static boolean isalaitop = true;
	public static String strID = "YOUR_COVER_AD_ID";

	public static int sdelaytime = 10;
	Handler mHandler = null;
	
	long mlastshow = 0;
	
	public static myazcover instance()
    {
    	if (_instance == null)
    	{
    		_instance = new myazcover();
    	}
    	
    	return _instance;
    }
	
	public boolean isvalid()
    {
			try {
				if (Class.forName("com.adfeiwo.ad.coverscreen.CoverAdComponent") == null)
				{
					return false;
				}
				return true;
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				Log.v("", "newpush InitPush2 error");
				return false;
			}
    }
    
    public void init(Context context, String id)
    {
    	// IDs of five characters or fewer are ignored, and the previous strID is kept.
    	if ((id != null) && (id.length() > 5))
    	{
    		strID = id;
    	}
    	if (isvalid())
    	{
    		// Binds to the calling thread's Looper, so init must run on a thread that has one,
    		// normally the main thread.
    		mHandler = new Handler();
    		CoverAdComponent.init(context, strID);    		
    	}
    }
    
    public boolean showazad(final Context ctx)
    {
    	// Shows only when the library loads, the offer-wall delay gate passes or is turned off,
    	// and MyCoder reports the key as not valid.
    	if ((isvalid()) && (( ! isshowdelay)||(myofferwall.instance().isdelayok(ctx))) && ( ! MyCoder.instance().isKeyValid(ctx)))
    	{
    		long curtime = System.currentTimeMillis()/1000;
    		// Compares seconds, e.g. last show at 1000, now 1005 and an interval of 10 gives
    		// false; abs also treats a clock set backwards as elapsed time.
    		if (Math.abs(curtime - mlastshow) >= sdelaytime)
    		{
    			mlastshow = curtime;
    			if (mHandler != null)
    				mHandler.post(new Runnable() {

    					@Override
    					public void run() {
    						CoverAdComponent.showAd(ctx);
    					}
    				});
	    		// Returns true and updates mlastshow even when mHandler is null and nothing is
	    		// posted.
	    		return true;
    		}
    	}
    	return false;
    }
}
