/*
 * Stores string and int values in the default SharedPreferences and fetches online config
 * parameters through mbcAgent, caching each fetched value under the same key. A lazily created
 * shared instance holds the push settings. InitPushSetting loads six hour thresholds and a flag
 * string, and the check methods each read one character of that string. The three windowed checks
 * also compare the hours since first startup, from getBeginTime, against a delay and an end
 * threshold. forcePush makes those three checks return true.
 */
package com.rendador;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.base.MyCoder;
import com.evvetec.android.mbcAgent;

public class localtility {
	public static String DIANJOY = "YOUR_DIANJOY_APP_ID"; 
	/**
	 * Each position is an on/off flag for one check: index 0 isPasuDy, 1 isPasuKg, 2 isPasuMd, 3
	 * isKuguoOn, 4 isPasuFast, 5 isNotDelay. Only '1' counts as on.
	 */
	public static String sStrDefPushSetting = "111000000";
	
	static localtility _instance = null;
	
	/**
	 * Uses commit, which writes synchronously. A null context makes the call a no-op.
	 */
	public void SaveStringPreference(Context context, String istrKey, String istrValue)
	{
		if (context == null)
			return;
	
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);	
	    SharedPreferences.Editor editor = prefs.edit();       

	    editor.putString(istrKey, istrValue);
	    editor.commit();
	}
	
	/**
	 * Returns nodef when the context is null or the key is absent.
	 */
	public String getPreferencesValue(Context context, String key, String nodef)
	{
		if (context == null)
			return nodef;
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);			
		return prefs.getString(key, nodef);
	}
	
	public void SaveIntPreference(Context context, String istrKey, int iValue)
	{
		if (context == null)
			return;
	
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);	
	    SharedPreferences.Editor editor = prefs.edit();       

	    editor.putInt(istrKey, iValue);
	    editor.commit();
	}
	
	public int getIntPreferencesValue(Context context, String key, int nodef)
	{
		if (context == null)
			return nodef;
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);			
		return prefs.getInt(key, nodef);
	}
	
	/**
	 * Creates the instance on first call, with no locking.
	 */
	public static localtility instance()
    {
    	if (_instance == null)
    	{
    		_instance = new localtility();
    	}
    	
    	return _instance;
    }
	
	/**
	 * Returns defval for null or unparsable input, e.g. str2Int("12a", 5) gives 5 and
	 * str2Int("42", 5) gives 42.
	 */
	public static int str2Int(String value, int defval)
    {
    	int nRes = defval;
    	if (value == null)
    	{
    		return defval;
    	}

    	try
        {
    		nRes = Integer.parseInt(value);
        }
        catch (Exception e)
        {
        	
        }
    	
    	return nRes;
    }

    public static void Log(String tag, String msg)
    {
    	Log.v(tag, msg);
    }
    /**
     * Caches the isValid result: 0 means not checked yet, 1 means the agent class loaded, -1 means
     * it did not.
     */
    static int bIsvalid = 0;
    
    public void init(Context c)
    {
    	
    }
    
    /**
     * Hour thresholds for the windowed checks. Each window is [delay, end) in hours since first
     * startup, and InitPushSetting overwrites these values.
     */
    int mnMidiDelay = 0;
    int mnKgDelay = 100;
    int mndyDelay = 100;
    int mnMidiEnd = 10000;
    int mnKgEnd = 1000;
    int mndyEnd = 200;
    
    public static boolean isValid()
    {
    	if (bIsvalid == -1)
    	{
    		return false;
    	}
    	if (bIsvalid == 1)
    	{
    		return true;
    	}
    	// Set to -1 before the lookup, so a failed lookup is never retried and later calls return
    	// the cached answer.
    	bIsvalid = -1;
	    {
	    	try {
	    		if (Class.forName("com.evvetec.android.mbcAgent") == null)
	    		{
	    			return false;
	    		}
	    		else
	    		{
	    			Log("", "new isValid true");
	    			bIsvalid = 1;
	    			return true;
	    		}
	    	} catch (ClassNotFoundException e) {
	    		e.printStackTrace();
	    		return false;
	    	}
	    }
    }
    

	boolean isvalidValue(String strvalue)
    {
    	return true;
    }
	
	/**
	 * Fetches a parameter, parses it with str2Int and saves the result to preferences. Without a
	 * context or the agent class, it returns defval untouched.
	 */
	public int intiIntPara(Context context, String strName, int defval)
    {
    	int ndelay = defval;
    	if ((context == null) || (!isValid()))
    	{
    		return defval;
    	}
    	
    	String strvalue = mbcAgent.getConfigParams(context, strName);
    	if (isvalidValue(strvalue))
    	{
    		ndelay = str2Int(strvalue, defval);
    		SaveIntPreference(context, strName, ndelay);
    	}
    	else
    	{
    		ndelay = getIntPreferencesValue(context, strName, defval);
    	}
    	
    	return ndelay;
    }
	
	/**
	 * String variant of the fetch-and-cache above; the fetched value is stored as it is, without
	 * parsing.
	 */
	String intiIntPara(Context context, String strName, String defval)
    {
		String strdelay = defval;
    	if ((context == null) || (!isValid()))
    	{
    		return defval;
    	}
    	
    	String strvalue = mbcAgent.getConfigParams(context, strName);
    	if (isvalidValue(strvalue))
    	{
    		strdelay = strvalue;
    		SaveStringPreference(context, strName, strdelay);
    	}
    	else
    	{
    		strdelay = getPreferencesValue(context, strName, defval);
    	}
    	
    	return strdelay;
    }
    boolean bIsinit = false;
    boolean mbForcePush = false;
    public String mStrPushSetting = "";
    /**
     * Runs its loads only until bIsinit is set; after that, every check reuses the loaded values.
     */
    void InitPushSetting(Context context)
    {
    	if (bIsinit)
    	{
    		return;
    	}
    	mnMidiDelay = intiIntPara(context, "mddelay", 0);
		mnKgDelay = intiIntPara(context, "kgdelay", 100);
		mndyDelay = intiIntPara(context, "dydelay", 100);
		
		mnMidiEnd = intiIntPara(context, "mdend", 10000);
		mnKgEnd = intiIntPara(context, "kgend", 800);
		mndyEnd = intiIntPara(context, "dyend", 200);
		
		Log("", "newp init mddelay:" + mnMidiDelay + " kgdelay:" + mnKgDelay + " dydelay:" + mndyDelay);
		Log("", "newp init mnMidiEnd:" + mnMidiEnd + " mnKgEnd:" + mnKgEnd + " mndyEnd:" + mndyEnd);
		Log("", "newp getBeginTime(ctx):" + getBeginTime(context));

    	mStrPushSetting = intiIntPara(context, "newpsset", sStrDefPushSetting);
    	// A flag string shorter than three characters is replaced by the default, but bIsinit
    	// stays false, so the next check fetches every parameter again.
    	if (mStrPushSetting.length() < 3)
    	{
    		mStrPushSetting = sStrDefPushSetting;
    	}
    	else
    	{
    		bIsinit = true;
    	}
    }
    
    /**
     * Delegates to MyCoder when that class loads, and returns false when it does not.
     */
    public static boolean isKeyValid(Context context)
    {
    	{
    		try {
	    		if (Class.forName("com.base.MyCoder") == null)
	    		{
	    			return false;
	    		}
	    		else
	    		{

	    			Log("", "new isValid true1");
	    		    return MyCoder.instance().isKeyValid(context);   
	    		}
    		}
    		catch (ClassNotFoundException e)
    		{
    			e.printStackTrace();
    			return false;
    		}
	    }
    }
    
    // hours elapsed since the first recorded startup
    int getBeginTime(Context context)
    {
    	int nbegin = getIntPreferencesValue(context, "startuptime", 0);
    	// Works in whole hours since the epoch. A stored 0 means no startup is recorded yet, so
    	// the current hour is saved and 0 is returned. Otherwise the result is the difference,
    	// e.g. stored 400000 and now 400150 gives 150.
    	int nCurtime = (int)(System.currentTimeMillis()/1000/3600);
    	
    	if (nbegin == 0)
    	{
    		SaveIntPreference(context, "startuptime", nCurtime);
    		return 0;
    	}
    	
    	return Math.abs(nCurtime-nbegin);
    }
    
    /**
     * The flag stays set for the life of the instance, so isPasuKg, isPasuDy and isPasuMd then
     * return true without loading settings.
     */
    public void forcePush()
    {
    	mbForcePush = true;
    }
    /**
     * With the default flags and the kg window [100, 800), a first startup 150 hours ago gives
     * true, and one 900 hours ago gives false.
     */
    public boolean isPasuKg(Context context)
    {
    	if ( ! mbForcePush)
    	{
	    	InitPushSetting(context);
	    	if (mStrPushSetting.length() < 2)
	    	{
	    		return false;
	    	}
	    	
	    	if (("" + mStrPushSetting.charAt(1)).equals("1"))
	    	{
	    		if ((getBeginTime(context) >= mnKgDelay) && (getBeginTime(context) < mnKgEnd))
	    		{
	    			return true;
	    		}
	    	}
	    	return false;
    	}
    	return true;
    }
    public boolean isPasuDy(Context context)
    {
    	if ( ! mbForcePush)
    	{
	    	InitPushSetting(context);
	    	if (mStrPushSetting.length() < 1)
	    	{
	    		return false;
	    	}
	    	
	    	if (("" + mStrPushSetting.charAt(0)).equals("1"))
	    	{
	    		if ((getBeginTime(context) >= mndyDelay) && (getBeginTime(context) < mndyEnd))
	    		{
	    			return true;
	    		}
	    	}
	    	return false;
    	}
    	return true;
    }
    public boolean isPasuMd(Context context)
    {
    	if ( ! mbForcePush)
    	{
	    	InitPushSetting(context);
	    	if (mStrPushSetting.length() < 3)
	    	{
	    		return false;
	    	}
	    	
	    	if (("" + mStrPushSetting.charAt(2)).equals("1"))
	    	{
	    		if ((getBeginTime(context) >= mnMidiDelay) && (getBeginTime(context) < mnMidiEnd))
	    		{
	    			return true;
	    		}
	    	}
	    	return false;
    	}
    	return true;
    }
    /**
     * This check and the two after it ignore forcePush and time, reading only their flag
     * character. The default string leaves all three false.
     */
    public boolean isKuguoOn(Context context)
    {
    	{
	    	InitPushSetting(context);
	    	if (mStrPushSetting.length() < 4)
	    	{
	    		return false;
	    	}
	    	
	    	if (("" + mStrPushSetting.charAt(3)).equals("1"))
	    	{
	    		return true;
	    	}
    	}
    	return false;
    }
    public boolean isPasuFast(Context context)
    {
    	{
	    	InitPushSetting(context);
	    	if (mStrPushSetting.length() < 5)
	    	{
	    		return false;
	    	}
	    	
	    	if (("" + mStrPushSetting.charAt(4)).equals("1"))
	    	{
	    		return true;
	    	}
    	}
    	return false;
    }
    public boolean isNotDelay(Context context)
    {
    	{
	    	InitPushSetting(context);
	    	if (mStrPushSetting.length() < 6)
	    	{
	    		return false;
	    	}
	    	
	    	if (("" + mStrPushSetting.charAt(5)).equals("1"))
	    	{
	    		return true;
	    	}
    	}
    	return false;
    }
}
