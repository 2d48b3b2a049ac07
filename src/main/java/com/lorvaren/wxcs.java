/*
 * Glue for an Android game's start-up and shutdown, all held in static state: onCreate reads the
 * install channel and version, sets up analytics and several ad SDKs, and may refresh a remote
 * config on a worker thread. The results of that refresh come back through mHandler. A second
 * handler, mHandler2, repeats message 120 to pop up ads on a timer. quit, quit2 and the back-key
 * helper ask the user to confirm before leaving, and onDestroy tears down every SDK in a fixed
 * order before clearing s_MainActivity. Optional SDKs are probed by reflection, so each call site
 * works whether or not that library is packaged.
 */
package com.lorvaren;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.adcocoa.sdk.AdcocoaPopupAd;
import com.adcocoa.sdk.AdcocoaPopupAdListener;
import com.base.MyCoder;
import com.base.umengutility;
import com.pellafen.NotificationType;
import com.pellafen.umfbService;
import com.evvetec.android.mbcAgent;
import com.evvetec.android.umConstants;
import com.nd.dianjin.DianJinPlatform;
import com.rendador.kgnotify;
import com.rendador.myazcover;
import com.rendador.myofferwall;
import com.rendador.myweigo;
import com.rendador.yjfbase;
import com.ui.localAdView;
import com.lorvaren.download.GameSelector;
import com.lorvaren.jinbi.YoumiAd;
import com.yc.cp.YcCpManager;

public class wxcs {
	
	public static final boolean defaultHP = false;
	public static wxcs mWxcs = null;
	
    public static String sVersion = "game/newgame4";
	public static String sPakName = "mygame";
	static boolean mbIsShowQQFirst = false;
	
	public static boolean sbIsAdshowBt = true;
	public static boolean sbisautoazmedia = true;
	
	public static boolean sbIsshowDelay = false;
	/**
	 * Delay in milliseconds before the first message 120 is sent from onCreate.
	 */
	public static int sdelaytime = 2 * 1000;
		
	public static boolean sistest = false;

	public static String s_strServer = "";
	
	public static Activity s_MainActivity = null;
	public static boolean s_bIsVideoDBInit = false;
	
	/**
	 * Loaded from the "reflashtime" preference in onCreate and raised to at least 1, so a stored 0
	 * or a negative value becomes 1.
	 */
	static int s_nReflashInterval = 1;

    public static String sVersionConfig = "1";

	static boolean sIsShowfa = false;
	
	/**
	 * onCreate rebuilds this as "LastReadConfigFile" plus sVersionConfig, giving
	 * "LastReadConfigFile1"; that preference holds the last config read time in seconds.
	 */
	static String strConfigName = "LastReadConfigFile";
	static boolean mbIsShowVponAlon = false;
	
	/**
	 * Seconds between repeats of message 120; with 80 the handler re-posts after 80,000 ms.
	 */
	public static int spopintertime = 80;
	
	/**
	 * Runs on mHandler once the config thread finishes; it passes true whether or not the read
	 * timed out.
	 */
	static void doAfterLoadConfig()
	{
		OnLoadFinish(true);
	}
	
    public static int sVersionCode =1;
	
	public static boolean sbIsHimarket = true;
	public static boolean sbIsNormal = true;
	public static boolean sbIsAndroid = false;
	public static boolean sbIsGfan = false;
	
	public static boolean sbIsShowKgAuto = true;
	public static boolean sbIsShowkgAuto2 = false;
	public static boolean sbIsShowyycAuto = true;
	
	/**
	 * Fills the channel, version code and package name from the PackageManager. A
	 * NameNotFoundException is printed and leaves the earlier flag values in place.
	 */
	private static void initMedia()
	{
		try {
			ApplicationInfo appInfo = s_MainActivity.getPackageManager()
					.getApplicationInfo(s_MainActivity.getPackageName(),
							PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			String URL = "";
			String channel = "";
			if (metaData != null) {
				channel = metaData.getString("UMENG_CHANNEL");
			}
			PackageInfo packageInfo = s_MainActivity.getPackageManager().getPackageInfo(s_MainActivity.getPackageName(), 0);
			if (packageInfo != null) {
				sVersionCode = packageInfo.versionCode;
			}
			
			URL = "com.";
			URL = URL + "android";
			URL = URL + "free.";
			URL = URL + "fkji";
			URL = URL + "mub";

			// This dereferences packageInfo without the null check used above.
			sPakName = packageInfo.packageName;
			
			sbIsNormal = false;
			sbIsAndroid = false;
			sbIsGfan = false;
			sbIsHimarket = false;

			// Any channel other than the known markets counts as a normal build
			if ((channel != null)
					&& ((channel.contains("himarket"))||(channel.contains("gfan"))||(channel.contains("android")))) {					
			}
			else {
				sbIsNormal = true;
			}

			// Only the first matching market applies, checked in this order; for example, a
			// channel "android_1" sets both sbIsAndroid and sbIsHimarket, and a null channel sets
			// none of the three.
			if ((channel != null) && (channel.contains("himarket"))) {
				sbIsHimarket = true;
			}else if (((channel != null) && (channel.contains("android")))) {
				sbIsAndroid = true;
				sbIsHimarket = true;
			}else if ((channel != null) && (channel.contains("gfan"))) {
				sbIsGfan = true;
			}

			sbIsNormal = true;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}			
	}
	
	public static void ShowMessage(final String str)
	{
		
	};
	
	/**
	 * Sets up the analytics agent for s_MainActivity, so onCreate must assign that field first;
	 * the update interval 1000*60*60*24 is 86,400,000 ms, one day.
	 */
	static void InitUmeng(){
		 mbcAgent.setDebugMode(false);

	        mbcAgent.setSessionContinueMillis(30000);

	        mbcAgent.onError(s_MainActivity);

	        mbcAgent.setAutoLocation(false);

	        umConstants.enableCacheInUpdate = false;

	        umfbService.enableNewReplyNotification(s_MainActivity,NotificationType.AlertDialog);

	        mbcAgent.setUpdateOnlyWifi(true);

	        mbcAgent.update(s_MainActivity,1000*60*60*24);

	        mbcAgent.setDefaultReportPolicy(s_MainActivity, 1);

	        mbcAgent.updateOnlineConfig(s_MainActivity);
			umengutility.instance().init(s_MainActivity);
	}

	/**
	 * A no-argument Handler binds to the looper of the thread that first initializes this class,
	 * so that thread needs a looper, such as the main thread. It has no handleMessage and is used
	 * only to post Runnables.
	 */
	static Handler mHandler = new Handler() { 
        };

	static boolean m_bReadConfigTimeOut = false;
	static boolean bIsFirstIn = true;

	/**
	 * Sets the yyc channel and id only when that SDK class is on the classpath.
	 */
	public static void inityyc(final Context context,String strid) {
		if (checkvalidyyc()) {
			YcCpManager.getInstance().setChlId(context, "freeapp");
			YcCpManager.getInstance().setYId(context, strid);
		}
	}
	
	/**
	 * Class.forName returns a class or throws, so the result is true exactly when the dianjin
	 * class can be loaded.
	 */
	public static boolean checkvalidkg() {
		boolean mbCanshow = false;
		try {
			if (Class.forName("com.nd.dianjin.DianJinPlatform") != null) {
				mbCanshow = true;
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			Log.v("", "newpush InitPush2 error");
		}
		return mbCanshow;
	}
	
	/**
	 * Same reflection probe as checkvalidkg; onDestroy uses it before calling
	 * DianJinPlatform.destroy.
	 */
	public static boolean checkvalid() {
		boolean mbCanshow = false;
		try {
			if (Class.forName("com.nd.dianjin.DianJinPlatform") != null) {
				mbCanshow = true;
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			Log.v("", "newpush InitPush2 error");
		}
		return mbCanshow;
	}

	/**
	 * Probes the yyc manager class; inityyc and showyyc call nothing in that SDK unless this is
	 * true.
	 */
	public static boolean checkvalidyyc() {
		boolean mbCanshow = false;
		try {
			if (Class.forName("com.yc.cp.YcCpManager") != null) {
				mbCanshow = true;
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			Log.v("", "no com.adcocoa.sdk.AdcocoaPopupAd");
		}
		return mbCanshow;
	}
	
	public static boolean checkvalidcocoaad() {
		boolean mbCanshow = false;
		try {
			if (Class.forName("com.adcocoa.sdk.AdcocoaPopupAd") != null) {
				mbCanshow = true;
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			Log.v("", "no com.adcocoa.sdk.AdcocoaPopupAd");
		}
		return mbCanshow;
	}
	
	/**
	 * Sets the platform id before init, and only when the popup SDK is present.
	 */
	public static void initpopu(Context context,String platformId){
		if (checkvalidcocoaad()) {
			AdcocoaPopupAd.setPlatformId(platformId);
			AdcocoaPopupAd.init(context);
		} 
	}
	
	public static void CleanDB(final Activity activity)
	{
		
	}
	
	/**
	 * When a view is supplied, or act is null, nothing is added.
	 */
	public static void AddAdview(Activity act, View v)
	{
		// Adds a bottom-aligned local ad banner when no view is supplied
		if (act != null && v == null) {
			localAdView adView = new localAdView(act, null);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			params.bottomMargin = 0;
			params.gravity = android.view.Gravity.BOTTOM;
			act.addContentView(adView, params);
		}
	}
	
		final int LOADTIMEOUT = 20*1000;
		View mAdView = null;
	/**
	 * bT is not read; the call only forwards to YoumiAd.NotifyPoint.
	 */
	static void OnLoadFinish(boolean bT)
	{
		YoumiAd.instance().NotifyPoint();
	}
	
	public static void Log(final String strTag, final String strMsg) {
		utility.Log(strTag, strMsg);
	}
		
		static int sMaxWindowsHeight = 800;
		
		/**
		 * Keeps the longer screen side, so the result is the same in portrait and landscape; it
		 * stays at 800 until an activity exists.
		 */
		static void initMaxWindowsHeight() {
			if (s_MainActivity != null) {
				Display display = s_MainActivity.getWindowManager()
						.getDefaultDisplay();
				
				sMaxWindowsHeight =  Math.max(display.getWidth(),  display.getHeight());		
			}
		}
		
		/**
		 * A 480x800 screen gives 800 and returns 81, 320x480 gives 480 and returns 54, and 240x320
		 * gives 320 and returns 40.
		 */
		public static int getMaxAdHeight() {
			initMaxWindowsHeight();
			if (sMaxWindowsHeight < 400) {
				return 40;
			}
			else if (sMaxWindowsHeight <= 700) {
				return 54;
			}
			else {
				return 81;
			}

		}
			
			static Handler mHandler2 = null;

			/**
			 * Unless umengutility decides first, this returns true once 200 seconds have passed
			 * since the first call.
			 */
			public static boolean IsShowMore(final Context act) {
				if (umengutility.sIsforMidi) {
					return false;
				}
				
				if (umengutility.instance().isShowMore(act)) {
					return true;
				}
				
				int nFirstIn = utility.Instance().getIntPreferencesValue(act, "firststart", 0);
				
				int nCurrentTime = (int) (System.currentTimeMillis() / 1000);
				
				boolean bRs = false;
				
				// The first call stores the current time in "firststart", so 0 acts as "not yet
				// recorded". For example, first use at 1000 gives false at 1150 (150 seconds) and
				// true at 1200.
				if (0 == nFirstIn) {
					utility.Instance().SaveIntPreference(act, "firststart", nCurrentTime);
					nFirstIn = nCurrentTime;
				}
				
				if (Math.abs(nCurrentTime - nFirstIn) >= 200) {
					bRs = true;
				}			
				
				return bRs;
			}
		
		public static boolean sisexitquit = true;
	
		public static boolean shasdestroy = false;
		
		public static boolean sbisshowquitmdelay = true;
		
		public static boolean s_bIsDestroy = false;
			
        /**
         * The same activity passed twice is ignored. initMedia must run before InitUmeng and the
         * ad set-up below, because they read s_MainActivity and the channel flags.
         */
        public static void onCreate(Activity m) {
        	
        	if(s_MainActivity == m)return;
        	s_MainActivity = m;
        	
        	initMedia();

  		 	InitUmeng();        	
        	
        	kgnotify.instance();
        	myweigo.instance();
        	
        	if (myweigo.instance().isvalid()) {
				kgnotify.sisSingle = true;
				sbIsShowKgAuto = false;
			}
        	else {
				kgnotify.sisSingle = false;
			}

        	inityyc(m,"YOUR_YC_APP_ID");

			strConfigName = "LastReadConfigFile" + sVersionConfig;
			
			s_nReflashInterval = utility.Instance().getIntPreferencesValue(s_MainActivity, "reflashtime", 1);
			
			s_nReflashInterval = Math.max(1, s_nReflashInterval);
			
			if (yjfbase.isyjfOk()) {
				yjfbase.inityjfMedia(s_MainActivity, "YOUR_YJF_APP_ID", "YOUR_YJF_APP_KEY", "YOUR_YJF_DEV_ID", false);
			}
			
			shasdestroy = false;
			
			s_bIsVideoDBInit = utility.Instance().getBoolPreferencesValue(s_MainActivity, "IsVideoDBInit", false);

        	utility.Instance().setActivity(s_MainActivity);
        	httputility.Instance().initPara();

        	int nLastCheckUpdate = utility.Instance().getIntPreferencesValue(s_MainActivity, strConfigName, 0);
        	int nCurrentTime = (int) (System.currentTimeMillis() / 1000);
        	
        	// Re-read the remote config at most every four days
        	if ((Math.abs(nCurrentTime - nLastCheckUpdate) > (4 * 24 * 60 * 60)) || (utility.DEBUG_MODE < (-1)))
        	{
        		new RunThread(new Runnable() {
    				
    				@Override
    				public void run() {

    			    	int nCurrentTime = (int) (System.currentTimeMillis() / 1000);
    			    	// A return value of -1 from readConfigXML marks a timeout.
    			    	m_bReadConfigTimeOut = (-1) == utility.Instance().readConfigXML(s_MainActivity);
    			    	
    			    	// The timestamp is saved even after a timeout, so the next try waits
    			    	// another four days.
    			    	utility.Instance().SaveIntPreference(s_MainActivity, strConfigName, nCurrentTime);

	        			mHandler.post(new Runnable() {
	        				
	        				@Override
	        				public void run() {
	        					
	        					doAfterLoadConfig();
	        				}
	        			});
    			}
    		}).start();
        	}
        	
        	YoumiAd.instance().InitAd(s_MainActivity,mHandler);

            mbcAgent.onResume(s_MainActivity);

            boolean bIsForMidi = umengutility.sIsforMidi;
			
            // Message 120 drives the periodic automatic ad popups; an earlier start's chain is dropped
            if (mHandler2 != null)
            	mHandler2.removeMessages(120);
            mHandler2 = new Handler() { 
                public void handleMessage(Message msg)
                { 
                    super.handleMessage(msg);
                    
                    // The chain only continues while sbIsShowKgAuto is set and the key is not
                    // valid. Once either fails, no new message 120 is posted and the timer stops.
                    if (120 == msg.what) {
						if (sbIsShowKgAuto) {
							if (MyCoder.instance().isKeyValid(s_MainActivity) ) {
								
							}
							else {

								if (myofferwall.instance().isdelayok(s_MainActivity) || (!sbIsshowDelay)) {
									{
					                	kgnotify.instance().showmedia(s_MainActivity, null, false);
									}
								}							

								if (sbIsShowkgAuto2) {
									showcocoaad(s_MainActivity);
								}
								if (sbIsShowyycAuto) {
									showyyc(s_MainActivity);
								}
								
								mHandler2.sendEmptyMessageDelayed(120, spopintertime*1000);
							}
						}
						
					}
                }; 
    		};
    		
    		// When the offer-wall delay has passed, two promotions are shown at once, before the
    		// timer starts.
    		if(myofferwall.instance().isdelayok(s_MainActivity))
            {
            	kgnotify.instance().showkuzai(s_MainActivity, null, false);
            	
            	kgnotify.instance().pushkg(s_MainActivity, null, false);
            	
            }
    		
            mHandler2.sendEmptyMessageDelayed(120, sdelaytime);			
            
            // localAdView is given the same id before the cover SDK is initialised.
            localAdView.sappKey = myazcover.strID;
            myazcover.instance().init(s_MainActivity, myazcover.strID);
            
            myazcover.isshowdelay = false;
			// The cover ad waits 1,500 ms after onCreate and is skipped if sbisautoazmedia is
			// false.
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (sbisautoazmedia) {
						myazcover.instance().showazad(s_MainActivity);
					}
					
					Log.v("", "showmiediaaz!");
				}
			}, 1500);
        }
        
        /**
         * Posting to mHandler runs quit2 on that handler's thread; a null ctx falls back to
         * s_MainActivity.
         */
        public static void quit(final Context ctx)
        {
        	
        	if (mHandler != null) {
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						
						if (ctx == null) {
							quit2(s_MainActivity);
						}else {
							quit2(ctx);
						}
					
						
					}
				});
				
			}

        }
        
        /**
         * When sisexitquit is false, teardown starts at once with no dialog. Otherwise a popup ad
         * is tried and a confirm dialog is shown, whose "是" button (the negative one here) calls
         * onDestroy. A null ctx with sisexitquit true does nothing.
         */
        public static void quit2(Context ctx)
        {
        	if (!sisexitquit) {
        		onDestroy();
        	}
        	else if (ctx != null) {
        		showcocoaad(ctx);
        		new AlertDialog.Builder(ctx).setTitle("提示").setMessage("确定要退出吗？")
				.setPositiveButton("否", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).setNegativeButton("是", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						
						onDestroy();

					}
				}).show();
        	}
        }
        
		/**
		 * Only the back key is consumed. Confirming finishes the activity but does not call
		 * onDestroy; every other key returns false so the caller can handle it.
		 */
		public static boolean myOnKeydown(final Activity activity, int keyCode, KeyEvent event) {
			boolean handled=false;
			
			if (keyCode == KeyEvent.KEYCODE_BACK && activity != null)
	        {
	        	handled=true;
	        	
	        		new AlertDialog.Builder(activity).setTitle("提示").setMessage("确定要退出吗？")
					.setNegativeButton("否", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					}).setPositiveButton("是", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							
							 activity.finish();

						}
					}).show();
		   }
			
			return handled;
		}
		
		/**
		 * The popup opens at most once every 20 seconds; a call 15 seconds after the last shown
		 * popup is skipped. It also requires that MyCoder reports no valid key.
		 */
		public static void showcocoaad(final Context ctx) {
			if (!MyCoder.instance().isKeyValid(ctx)) {

					if (checkvalidcocoaad()) {
						long tm = System.currentTimeMillis();
						if (Math.abs(tm - nlastshow) >= 20 * 1000) {
							nlastshow = tm;
							AdcocoaPopupAd.setCloseableOnBackPressd(false);
							AdcocoaPopupAd.prepareAndOpen(ctx, new AdcocoaPopupAdListener(){

								@Override
								public void onError(int errCode, String arg1) {
									
								}

								@Override
								public void onSucceed() {
									
								}
								
							});


						}
					}
			}	
		}
		
		static long nlastshow = 0;
		
		/**
		 * Keeps its own timestamp, nlastshow2, so this 20-second limit runs apart from
		 * showcocoaad's.
		 */
		public static void showyyc(final Context ctx) {
			if (!MyCoder.instance().isKeyValid(ctx)) {

					if (checkvalidyyc()) {
						long tm = System.currentTimeMillis();
						if (Math.abs(tm - nlastshow2) >= 20 * 1000) {
							nlastshow2 = tm;
							YcCpManager.getInstance().showCp(ctx);	


						}
					}
			}	
		}
		
		static long nlastshow2 = 0;
		
		public static void onPause() {
			mbcAgent.onPause(s_MainActivity);
		}
		public static void onResume() {
			mbcAgent.onResume(s_MainActivity);
		}
		
		/**
		 * mHandler2 is used without a null check, so onCreate must have run first. s_MainActivity
		 * is cleared only after every step that needs it.
		 */
		public static void onDestroy() {
				YoumiAd.instance().savePoint();

				YoumiAd.instance().OnDestroy(s_MainActivity);
				umengutility.CleanCache(s_MainActivity);
				YoumiAd.instance().CleanAd();
				
				mHandler2.removeMessages(120);
				
				if (checkvalidcocoaad()) {
					AdcocoaPopupAd.destroy(s_MainActivity);
				}
				
				yjfbase.clear();
				yjfbase.destroy();
		        	        	        	        	        	        	        	        	        
	        	// The exit ad is shown only on the path where the process is not killed below.
	        	if (!sisexitquit) {
				
					if (!sbisshowquitmdelay || myofferwall.instance().isdelayok(s_MainActivity)) 
					{
						kgnotify.instance().showmediatuichu(s_MainActivity, null, false);

						
					}
				}
	        	
	        	// shasdestroy lets DianJinPlatform.destroy run once per onCreate, since onCreate
	        	// resets it.
	        	if ((!shasdestroy)) {
					
	        		if (checkvalid()) {
						shasdestroy = true;
						
						DianJinPlatform.destroy();

					}
				}
	        	
	        	s_bIsDestroy = true;
	        	s_MainActivity = null;
	            
	        	utility.Instance().OnDestroy();
	        	
	        	// With sisexitquit set, the process ends here after all cleanup.
	        	if (sisexitquit) {
	        		System.exit(0); 
				}
		
		}
		
		static public void showMore(Context ctx)
		{
			if (ctx != null) {
				
					ctx.startActivity(new Intent(ctx, GameSelector.class));
			}
			
		}
		
		/**
		 * A shared timestamp in seconds: showMedia and showkgMedia use the same sshowtime window
		 * of 30 seconds.
		 */
		static long mLastShow = 0;
		public static int sshowtime = 30;
		
		/**
		 * Calls within 30 seconds of the last show return false; for example, a show at 100 blocks
		 * a call at 120 and allows one at 140. showkgMedia is tried first and sets mLastShow
		 * itself; if it returns false, myweigo's ad is shown instead.
		 */
		static public boolean showMedia(Context ctx) {
			boolean b = false;

			long tm = System.currentTimeMillis() / 1000;

			if (Math.abs(mLastShow - tm) < sshowtime) {

				return b;
			}

            if (!showkgMedia()) {
				
					mLastShow = tm;
					b = myweigo.instance().shownofull(ctx);
			}
            else {
				b = true;
				mLastShow = tm;
			}
			

			return b;
		}

		/**
		 * Returns false when the key is valid, or when the delay is unmet while sbIsshowDelay is
		 * set. If yjf is ready, it starts mypause and returns true; otherwise the result comes
		 * from kgnotify.showmedia.
		 */
		static public boolean showkgMedia() {
			long tm = System.currentTimeMillis() / 1000;
			boolean b = false;

			// Within the throttle window the call counts as handled
			if (Math.abs(mLastShow - tm) < sshowtime) {

				return true;
			}

			b = true;
			mLastShow = tm;

			if( MyCoder.instance().isKeyValid(s_MainActivity))
			{
				b = false;
			}
			else {
            	if ((!myofferwall.instance().isdelayok(s_MainActivity))&&sbIsshowDelay) {
    				b = false;
				}
            	else {
            		if (yjfbase.isyjfOk()) {
            	
            			s_MainActivity.startActivity(new Intent(s_MainActivity, mypause.class));

            			
            		} else {
					    b = kgnotify.instance().showmedia(s_MainActivity, null, false);
					}
				}
			}		

			return b;
		}
        
}
