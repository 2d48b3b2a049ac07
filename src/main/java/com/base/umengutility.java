/*
 * Holds the ad-throttling state and remotely configured limits through one lazily created
 * instance, plus static helpers that wipe WebView cache databases. init pulls each parameter with
 * mbcAgent.getConfigParams, saves it to preferences through utility, clamps it and resets the
 * counters, so it should run before the checks. OnAdShow, OnAdClick, onVponAdShow and onAirAdShow
 * raise counters that IsCloseAd, IsCloseVpon, IsCloseAirAd, IshideAd and IsShowCloseAdBt compare
 * against those limits, sending an analytics event the first time a limit is crossed. Push flags
 * live in mStrPushSetting as a string of '0'/'1' characters, one flag per index.
 */
package com.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.webkit.CacheManager;

import com.evvetec.android.mbcAgent;
import com.lorvaren.config;
import com.lorvaren.utility;
import com.lorvaren.wxcs;

import java.io.File;

public class umengutility {
	public  static boolean sIsforMidi = false;
	/**
	 * Default push-flag string of six characters: isShowAd, isShow91 and isShowMore need at least
	 * 7, 8 and 9 characters, so they return false while this default is in use.
	 */
	public  static String   sStrDefPushSetting = "000000";
	public static String 	sStrAppName = "ptyx";
	/**
	 * Prefix for the "psset" preference key that holds the push-flag string.
	 */
	public 	static String sPashName = "";
	public static boolean sIsfor91 = true;
	public static boolean sbIsBuildQQ = false;
	/**
	 * Seconds after the first recorded startup during which initGfan keeps mbIsFirstBoot true.
	 */
	public static int sMaxHideTime = 400;
	static umengutility _instance = null;
	public static int sDianjinID = 0;
	public static String sDianjiinKey = "YOUR_DIANJIN_KEY";
	public static String strKuguoCodeID = "YOUR_KUGUO_CODE_ID";
	public static String YoumiID = "";
	public static String YoumiKey = "";
	public static String sDianDongKey = "";

	public static boolean sIswhow91 = false;
	public static String MiDiID="YOUR_MIDI_ID"      ;                 
	public static String MidiKey="YOUR_MIDI_KEY"  ;   
	
	/**清除Webview.db*/
	public static void CleanWebCache(Activity activity){
		activity.deleteDatabase("webview.db");
		activity.deleteDatabase("webviewCache.db");
	}

	/**
	 * Runs at most once per mcleantime seconds, counted from the "lastclean" preference; e.g.
	 * mcleantime 5000, last clean 1000000, now 1004000 gives 4000 < 5000, so nothing happens.
	 * Math.abs also lets a clock set backwards trigger a clean.
	 */
	public static void CleanCache(Activity activity){
		if(activity != null){
			int ncur = (int)(System.currentTimeMillis()/1000);
			int nlastCleanTime = utility.Instance().getIntPreferencesValue(activity, "lastclean", 0);
			utility.Log("", "mcleantime="+mcleantime);
			if(Math.abs(ncur-nlastCleanTime) >= mcleantime){
				// The timestamp is saved before deleting, so the interval holds even if a deletion
				// below fails.
				utility.Instance().SaveIntPreference(activity, "lastclean", ncur);
				File file = CacheManager.getCacheFileBaseDir();  
				if(file != null && file.exists() && file.isDirectory()){ 
					File[] files = file.listFiles();
					// File.delete removes only files and empty directories, so a non-empty
					// subdirectory stays and the base directory delete succeeds only if every
					// child went.
					for(File ff : files){
						if(ff != null){
							ff.delete();
						}
					}
					file.delete();
				}
				activity.deleteDatabase("webview.db");
				activity.deleteDatabase("webviewCache.db");
				
					// Deletes that database only when the current second count mod 100 is 0 to 69;
					// e.g. a count ending in 42 deletes it, one ending in 85 does not.
					if (ncur % 100 < 70) {
						activity.deleteDatabase("domob_ads.db");
					}
			

			}
		}
	}
	public static umengutility instance(){
		if(_instance == null){
			_instance = new umengutility();
		}
		return _instance;
	}
	/**
	 * Static so the static CleanCache can read it; stays 5000 seconds until init loads
	 * "cleantime".
	 */
	static int mcleantime = 5000 ;
	String strUpdateUrl = "";
	int mnstarttime = 0;
	boolean mbIsFirstBoot = true;
	/**
	 * Percent chance, drawn in init, that the close button is enabled.
	 */
	int mnCloseRate = 50;
	String strNotifyMessage ="";

	int mnotifytimeinterval = 24;
	int mnCloseAdWaitTime = 200;
	int mnCloseAdWaitShowTimes = 20;
	int mnClickAdTimes = 0;
	int mnAdShowTimes = 0;
	int mnMinhideadtime = 5;
	int mnClosebtwaitshowtime = 10;
	int mnMaxadshowtimes = 200;
	int mnVponmaxshowtime = 10;
	int mnAiradmaxshowtime = 10;
	/**
	 * Compared with availMem in bytes after init multiplies it by 1024; e.g. config 50 becomes
	 * max(120, 50) = 120, then 122880.
	 */
	int mnLowMemory = 50;
	int mnHightPss = 60;
	boolean mbIsShowCloseBt = false;
	int mnShowQQ = 0;
	int mnIsPush = 1;
	public int  mNotifyTime = 200;
	public int  mNormalNotifyTime = 3600;
	boolean mbIsSendOnMaxAdShow = false;
	boolean bSendCloseForAdshow = false;
	boolean bIsSendMaxVponShow = false;
	boolean bIsSendMaxAiradShow = false;
	int mnVponAdShowTimes = 0;
	int mnAirAdShowTimes = 0;
	/**
	 * Millisecond timestamps of the last counted show, used for the 20-second spacing.
	 */
	long mnLastAirShow = 0;
	long mnLastVponShow = 0;
	public String mStrPushSetting = "";
	int nCount = 0;
	boolean mbIsLowMemory = false;
	boolean mbIsSendlowmemory = false;
	boolean bIsSendRunningtoolong = false;

	/**
	 * Reads the flag string from remote config or preferences and falls back to the default when
	 * it has fewer than 3 characters.
	 */
	void InitPushSetting(Context context){
		mStrPushSetting = intiIntPara(context, sPashName+"psset", sStrDefPushSetting);
		if(mStrPushSetting.length() < 3){
			mStrPushSetting = sStrDefPushSetting;
		}
		utility.Log("", "mStrPushSetting "+mStrPushSetting);
	}
	
	/**
	 * Each flag method checks one index of mStrPushSetting: isPasuDy 0, isPasuKg 1, isPasuMd 2,
	 * isKuguoOn 3, isPasuFast 4, isNotDelay 5, isShowAd 6, isShow91 7, isShowMore 8. A string too
	 * short to hold that index yields false.
	 */
	public boolean isPasuKg(Context activity){
		initSeting(activity);
		if(mStrPushSetting.length() < 2)
			return false;
	 	// Only the character '1' counts as on; any other character yields false.
	 	if((mStrPushSetting.charAt(1)+"").equals("1")){
	 		return true;
	 	}
	 	return false;
	}
	public boolean isPasuMd(Context activity){
		initSeting(activity);
		if(mStrPushSetting.length() < 3)
			return false;
		if((mStrPushSetting.charAt(2)+"").equals("1")){
			return true;
		}
		return false;
	}
	public boolean isPasuDy(Context activity){
		initSeting(activity);
		if(mStrPushSetting.length() < 1)
			return false;
		if((mStrPushSetting.charAt(0)+"").equals("1")){
			return true;
		}
		return false;
	}
	public boolean isPasuFast(Context activity){
		initSeting(activity);
		if(mStrPushSetting.length() < 5)
			return false;
		if((mStrPushSetting.charAt(4)+"").equals("1")){
			return true;
		}
		return false;
	}
	public boolean isShowAd(Context activity){
		initSeting(activity);
		if(mStrPushSetting.length() < 7)
			return false;
		if((mStrPushSetting.charAt(6)+"").equals("1")){
			return true;
		}
		return false;
	}
	public boolean isNotDelay(Context activity){
		initSeting(activity);
		if(mStrPushSetting.length() < 6)
			return false;
		if((mStrPushSetting.charAt(5)+"").equals("1")){
			return true;
		}
		return false;
	}
	public boolean isShowMore(Context activity){
		initSeting(activity);
		if(mStrPushSetting.length() < 9)
			return false;
		if((mStrPushSetting.charAt(8)+"").equals("1")){
			return true;
		}
		return false;
	}
	public boolean isShow91(Context activity){
		initSeting(activity);
		if(mStrPushSetting.length() < 8)
			return false;
		if((mStrPushSetting.charAt(7)+"").equals("1")){
			return true;
		}
		return false;
	}
	public boolean isKuguoOn(Context activity){
		initSeting(activity);
		if(mStrPushSetting.length() < 4)
			return false;
		if((mStrPushSetting.charAt(3)+"").equals("1")){
			return true;
		}
		return false;
	}
	/**
	 * Reloads from preferences only when the string is null or shorter than 5, so a loaded value
	 * of 5 or more characters is never refreshed here. A stored "0101" is accepted but reloaded on
	 * every call.
	 */
	public void initSeting(Context activity){
		if(mStrPushSetting == null || mStrPushSetting.length() < 5){
			mStrPushSetting = utility.Instance().getPreferencesValue(activity, sPashName+"psset", sStrDefPushSetting);
			if(mStrPushSetting.length() < 3){
				mStrPushSetting = sStrDefPushSetting;
			}
		}
	}
	/**
	 * Seconds since the recorded first startup, or 0 before initGfan has set it.
	 */
	public int getstartTime(){
		if(mnstarttime == 0 )
			return 0;
		return (Math.abs((int)(System.currentTimeMillis()/1000)-mnstarttime));
	}
	/**
	 * True within 36000 seconds of the first startup; before initGfan runs, getstartTime returns
	 * 0, so this is also true.
	 */
	public boolean isGfanFirstboot(){
		if(!wxcs.sbIsGfan )
			return false;
		if(getstartTime() <= 36000){
			return true;
		}
		return false;
	}
	/**
	 * The first call stores the current time under "startup"; later calls reuse it. E.g. with
	 * sMaxHideTime 400, a launch 300 s after first startup keeps mbIsFirstBoot true, and one at
	 * 500 s sets it false.
	 */
	public void initGfan(Context context){
		mnstarttime = utility.Instance().getIntPreferencesValue(context, "startup", 0);
		if(mnstarttime == 0){
			mnstarttime = (int)(System.currentTimeMillis()/1000);
			utility.Instance().SaveIntPreference(context, "startup", mnstarttime);
		}
		if(mnstarttime != 0){
			long ntime = Math.abs(System.currentTimeMillis()/1000-mnstarttime);
			if(ntime >= sMaxHideTime){
				mbIsFirstBoot = false;
			}else{
				mbIsFirstBoot = true;
			}
		}else{
			mbIsFirstBoot = true;
		}
		// sbIsBuildQQ overrides the time check.
		if(sbIsBuildQQ){
			mbIsFirstBoot = true;
		}
	}
	/**
	 * Checks in order: low memory, the total show cap, then at least one click with enough shows.
	 * With the clamped minimum of 20, one click plus 20 shows closes ads. The event is sent once,
	 * and only while the main activity exists; otherwise the flag stays false and it retries on
	 * the next call.
	 */
	public boolean IsCloseAd(){
		if(IsLowMeemory())
			return true;
		if(mnAdShowTimes > mnMaxadshowtimes){
			return true;
		}
		if(bSendCloseForAdshow == false && mnClickAdTimes >= 1 && mnAdShowTimes >= mnCloseAdWaitShowTimes){
			if(wxcs.s_MainActivity != null){
				bSendCloseForAdshow = true;
				mbcAgent.onEvent(wxcs.s_MainActivity, "oncloseforadshow");
			}
		}
		if(mnClickAdTimes >= 1&&mnAdShowTimes >= mnCloseAdWaitShowTimes)
			return true;
		return false;
	}
	/**检查当前内存使用情况
	 * @return true :要停止广告*/
	boolean IsLowMeemory(){
		if(wxcs.s_MainActivity == null){
			return mbIsLowMemory;
		}
		if(++nCount < 30 ){
			return mbIsLowMemory;
		}else{
			nCount = 0;
		}
		ActivityManager activityManager = (ActivityManager)  wxcs.s_MainActivity.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		utility.Log("", "close availMem "+memoryInfo.availMem+" lowMemory "+memoryInfo.lowMemory+" threshold "+memoryInfo.threshold);
		if(memoryInfo.availMem < mnLowMemory || memoryInfo.lowMemory){
			utility.Log("", "close low memory");
			mbIsLowMemory = true;
			if(mbIsSendlowmemory == false ){
				mbIsSendlowmemory = true;
				mbcAgent.onEvent(wxcs.s_MainActivity, "onlowmemory");
			}
			return mbIsLowMemory;
		}
		return mbIsLowMemory;
	}
	/**
	 * Strict greater-than: with a limit of 20, the 21st counted show closes it.
	 */
	public boolean IsCloseVpon(){
		if(IsCloseAd())
			return true;
		if(bIsSendMaxVponShow == false && mnVponAdShowTimes > mnVponmaxshowtime){
			if(wxcs.s_MainActivity != null){
				bIsSendMaxVponShow = true;
				mbcAgent.onEvent(wxcs.s_MainActivity, "onmaxvponadshow");
			}
		}
		if(mnVponAdShowTimes > mnVponmaxshowtime)
			return true;
		return false;
	}
	public boolean IsCloseAirAd(){
		if(IsCloseAd())
			return true;
		if(bIsSendMaxAiradShow == false && mnAirAdShowTimes > mnAiradmaxshowtime){
			if(wxcs.s_MainActivity != null){
				bIsSendMaxAiradShow = true;
				mbcAgent.onEvent(wxcs.s_MainActivity, "onmaxairadshow");
			}
		}
		if(mnAirAdShowTimes > mnAiradmaxshowtime)
			return true;
		return false;
	}
	/**
	 * Unlike IsCloseAd, skips the memory check. After one click it hides once shows exceed
	 * mnMinhideadtime, which init caps at mnClosebtwaitshowtime.
	 */
	public boolean IshideAd(){
		if(mnAdShowTimes > mnMaxadshowtimes){
			if(mbIsSendOnMaxAdShow == false){
				if(wxcs.s_MainActivity != null){
					mbIsSendOnMaxAdShow = true;
					mbcAgent.onEvent(wxcs.s_MainActivity, "onmaxadshow");
				}
			}
			return true;
		}
		if(mnClickAdTimes >= 1&&mnAdShowTimes > mnMinhideadtime)
			return true;
		return false;
	}
	/**
	 * Shows the button only if init's draw enabled it, ads are not hidden, shows passed
	 * mnClosebtwaitshowtime and nothing was clicked.
	 */
	public boolean IsShowCloseAdBt(){
		if(mbIsShowCloseBt == false)
			return false;
		if(IshideAd()){
			return false;
		}
		if(mnAdShowTimes > mnClosebtwaitshowtime){
			if(mnClickAdTimes > 0){
				return false;
			}
			return true;
		}
		return false;
	}
	public boolean IsShowqq(){
		if(config.Instance().IsFourceShowQQ(null))
			return true;
		if(mnShowQQ != 0)
			return true;
		return false;
	}
	public boolean IsPush(){
		return mnIsPush != 0;
	}
	/**
	 * Resets every show and click counter on each call, so calling init again restarts throttling.
	 */
	public void init(Context context){
		if(wxcs.sbIsHimarket){
			mnShowQQ = intiIntPara(context, "showqqad46", 0);
		}else{
			mnShowQQ = intiIntPara(context, "showqqad45", 0);
		}
		strUpdateUrl = intiIntPara(context, "updateurl", "");
		mcleantime = intiIntPara(context, "cleantime", 5000);
		mNotifyTime = intiIntPara(context, "notifytime", 18000);
		mNormalNotifyTime = intiIntPara(context, "normalnotifytime", 72000);
		utility.Log("", "mnShowQQ "+mnShowQQ);
		mnVponAdShowTimes = 0;
		mnAirAdShowTimes = 0;
		mnAdShowTimes = 0;
		mnClickAdTimes = 0;
		if(context == null){
			context = wxcs.s_MainActivity;
		}
		if(context != null){
			mnCloseRate = intiIntPara(context, "closeadrate", 0);
			// currentTimeMillis() % 100 serves as a 0–99 draw; with the default rate 0 the button
			// never shows.
			if(System.currentTimeMillis()%100 < mnCloseRate){
				mbIsShowCloseBt = true;
			}
			mnCloseAdWaitTime = intiIntPara(context, "closeadrate", 50);
			mnCloseAdWaitShowTimes = intiIntPara(context, "closeadwaittime", 20);
			// The floors keep limits from dropping below safe minimums; e.g. a configured
			// closeadwaittime of 5 becomes 20.
			mnCloseAdWaitShowTimes = Math.max(mnCloseAdWaitShowTimes, 20);
			mnClosebtwaitshowtime = intiIntPara(context, "closebtwaitshowtime", 10);
			mnClosebtwaitshowtime = Math.max(mnClosebtwaitshowtime, 3);

			mnotifytimeinterval = intiIntPara(context, "notifytimeinterval", 24);
			mnMinhideadtime = intiIntPara(context, "minhideadtime", 5);
			// With minhideadtime 8 and closebtwaitshowtime 6 this gives 6, so hiding starts no
			// later than the close button could appear.
			mnMinhideadtime = Math.min(mnMinhideadtime, mnClosebtwaitshowtime);

			mnMaxadshowtimes = intiIntPara(context, "maxadshowtimes", 200);
			mnMaxadshowtimes = Math.max(mnMaxadshowtimes, 40);

			mnVponmaxshowtime = intiIntPara(context, "vponmaxshowtime", 20);
			mnVponmaxshowtime = Math.max(2, mnVponmaxshowtime);

			mnAiradmaxshowtime = intiIntPara(context, "airadmaxshowtime", 20);
			mnAiradmaxshowtime = Math.max(2, mnAiradmaxshowtime);

			mnLowMemory = intiIntPara(context, "lowmemory", 50);
			mnLowMemory = Math.max(120, mnLowMemory);
			
			mnHightPss = intiIntPara(context, "maxpss", 50);
			mnHightPss = Math.max(30, mnHightPss);
			mnHightPss *= 1024;
			mnLowMemory *= 1024;
			
			strNotifyMessage = intiIntPara(context, "notifymessage", "");
			utility.Log("", "notifymessage "+strNotifyMessage);
			utility.Log("", "close mnCloseAdWaitShowTimes:"+mnCloseAdWaitShowTimes+ "mnClosebtwaitshowtime "+mnClosebtwaitshowtime+"mnMinhideadtime "+mnMinhideadtime+"mnMaxadshowtimes "+mnMaxadshowtimes+"mnAiradmaxshowtime "+mnAiradmaxshowtime+"mnLowMemory "+mnLowMemory+"mnHightPss "+mnHightPss+"mbIsShowCloseBt "+mbIsShowCloseBt+"mnCloseRate "+mnCloseRate);	
			// initGfan and the push flags are loaded only when a context is available.
			initGfan(context);
			InitPushSetting(context);
		}
	}
	

	public void OnAdClick(){
		mnClickAdTimes++;
		utility.Log("umengutility", "OnAdClick "+mnClickAdTimes);
	}
	public void OnAdShow(){
		mnAdShowTimes++;
		utility.Log("umengutility", "mnAdShowTimes "+mnAdShowTimes);
	}
	public void onVponAdShow(){
		// Counts at most one show per 20-second window; mnLastVponShow starts at 0, so the first
		// call always counts.
		if( Math.abs(System.currentTimeMillis() - mnLastVponShow) > 20000 ){
			mnLastVponShow =  System.currentTimeMillis();
			mnVponAdShowTimes++;
			utility.Log("umengutility", "mnVponAdShowTimes "+mnVponAdShowTimes);
		}
	}
	public void OnRunningToolong(){
		if(bIsSendRunningtoolong == false && wxcs.s_MainActivity != null){
			bIsSendRunningtoolong = true;
			mbcAgent.onEvent(wxcs.s_MainActivity, "runningtoolong");
		}
	}
	public void onAirAdShow(){
		if( Math.abs(System.currentTimeMillis() - mnLastAirShow) > 20000 ){
			mnLastAirShow =  System.currentTimeMillis();
			mnAirAdShowTimes++;
			utility.Log("umengutility", "onAirAdShow "+mnAirAdShowTimes);
		}
	}

	public String getUpdateUrl(){
		return strUpdateUrl;
	}
	/**返回通知消息，*/
	public String getNotifyMessage(){
		if(strNotifyMessage == null){
			return "";
		}
		return strNotifyMessage;
	}
	/**
	 * Returns ndef for null or non-numeric input; e.g. "12a" yields ndef.
	 */
	public static int str2Int(String str,int ndef){
		if(str != null )
		{
			try{
				return  Integer.parseInt(str);
			}catch (Exception e) {
			}
		}
		return ndef;	
	}


	/**
	 * Returns a string despite its name. When isvalidValue accepts the remote value, it is saved
	 * to preferences and returned; otherwise the saved preference is returned, then the default.
	 */
	String intiIntPara(Context context,String strpara,String sdefValue){
		if(context == null){
			context = wxcs.s_MainActivity;
		}
		if(context != null){
			String str =  mbcAgent.getConfigParams(context, strpara);
			if(isvalidValue(str)){
				utility.Instance().SaveStringPreference(context, strpara, str);
				return str;
			}else{
				return utility.Instance().getPreferencesValue(context, strpara, sdefValue);
			}
		}
		return sdefValue;
	}
	/**
	 * An unparsable remote value becomes dvalue through str2Int, and that fallback is saved; e.g.
	 * "abc" with default 20 stores 20.
	 */
	public int intiIntPara(Context context, String key,int dvalue )
	{
		if(context == null){
			context = wxcs.s_MainActivity;
		}
		if(context != null){
			int nRet = dvalue;
			String str =  mbcAgent.getConfigParams(context, key);
			if(isvalidValue(str)){
				nRet = str2Int(str, dvalue);
				utility.Instance().SaveIntPreference(context, key, nRet);
			}else{					
				nRet = utility.Instance().getIntPreferencesValue(context, key, dvalue);
			}
			return nRet;
		}
		return dvalue;
	}
	/**
	 * Accepts every value, including null.
	 */
	boolean isvalidValue(String str){
		return true;
	}


}
