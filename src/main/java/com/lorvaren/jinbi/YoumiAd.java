/*
 * Singleton that holds an Activity and Handler and uses saved timestamps (seconds since the epoch)
 * plus MyCoder's key state to choose welcome toasts or an upgrade prompt. InitAd stores the
 * context, then runs InitAdKuguo and NotifyPoint in that order. OnAdClick writes "lastclick",
 * which InitAdKuguo reads. NotifyPoint reads and writes "lastshownotify". getPlayDelay derives the
 * seconds remaining from mnPlayBegin and mDuration.
 */
package com.lorvaren.jinbi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.base.MyCoder;
import com.base.umengutility;
import com.lorvaren.utility;

public class YoumiAd 
{	
	static YoumiAd _instance = null;
	public static YoumiAd instance(){if(_instance==null){_instance = new YoumiAd();}return _instance;}    
    public View CreateLayout(Activity context){
    	if(context==null) return null;
    	LinearLayout ll = new LinearLayout(context);  
    	return ll;
    }
    public View CreateVideoAd(Activity context,ViewGroup parent){
    	return null;
    }
    public boolean IsNeedDestroy(){return true;}
    
    Activity mActivity = null;
    Handler mHandler = null;
    boolean mbNoNeedDestroy = false;
    public void InitAd(Activity context,Handler handler){
    	// The stored activity is replaced only when none is stored or the stored one is destroyed,
    	// so a call from a second live activity keeps the first activity and handler.
    	if(mActivity==null || mActivity.isDestroyed())
    	{
    		mActivity = context;
    		mHandler = handler;
    	}
    	InitAdKuguo();
    	NotifyPoint();
    	
    }
    /**
     * Passing true drops the mAdVideoRoot reference; the current play flag is returned either way.
     */
    public boolean IsPlaying(boolean bstopAd){
    	if(bstopAd){
    		mAdVideoRoot = null;
    	}
    	return this.mbIsPlay;
    }
    public void FreeControl(){return;}
    public void FreeCitys(){return;}
    public boolean IsHitmarket(){
    	return false;
    }
    public void InitAdKuguo()
    {
    	if(mActivity==null) return;
    	
    	utility.Instance().getIntPreferencesValue(mActivity, "lastpush", 0);
    	int nLastclick = utility.Instance().getIntPreferencesValue(mActivity, "lastclick", 0);
    	int nNow = (int) (System.currentTimeMillis()/1000);
    	// For example, a click saved at 100000 with now at 200000 gives a difference of 100000,
    	// which is within 172800 (two days), so it counts as recent.
    	boolean bhasClickAd = Math.abs(nNow - nLastclick)<=60*60*24*2;
    	// The push branch is taken only when the key is invalid and there was no recent click; it
    	// sets mbNoNeedDestroy.
    	boolean bpushNotify = !MyCoder.instance().isKeyValid(mActivity) && !bhasClickAd;
    	if(bpushNotify){
    		mbNoNeedDestroy = true;
    		// Toasts appear only when DEBUG_MODE is below 2.
    		if( utility.DEBUG_MODE <2){
    			Toast.makeText(mActivity, "你好", Toast.LENGTH_LONG).show();
    		}
    	}
    	else{
    		utility.Instance().SaveIntPreference(mActivity, "lastpush", 0);
    		if( utility.DEBUG_MODE <2){
    			Toast.makeText(mActivity, "欢迎使用", Toast.LENGTH_LONG).show();
    		}
    	}
    }
    void showPoint(Activity context)
    {
    }

    public void OnAdClick(){
    	
    	if(mActivity !=null){
        	// Stored as int seconds, the same unit InitAdKuguo compares against.
        	int nNow = (int) (System.currentTimeMillis()/1000);
        	utility.Instance().SaveIntPreference(mActivity, "lastclick", nNow);
		}
    }
	public void OnDestroy(Context context){
	}
	void doFree()
	{
	}
	int getYoumiPoint(boolean binit)
	{
		return 0;
	}
	void showwapsNotity(int naccount)
	{
		
	}
	public void getPoint()
	{
		
	}
	public void savePoint()
	{	
		
	}
	public void CleanAd(){
	}
	public int OneMonthFree(){
		return 0;
	}
	public void OneMonthFree2(){
		OneMonthFree();
	}
    private void showMessageBox(String str,String stdstr){
    }
	/**
	 * Unlike InitAd, this overwrites the activity and handler unconditionally.
	 */
	public void setContext(Activity context,Handler handler){
		mActivity = context;
		mHandler = handler;
	}
	public boolean NotifyPoint(){
		return NotifyPoint(mActivity);
	}
	
	public boolean NotifyPoint(Activity context){
		// mActivity is needed for preferences and context is needed to host the dialog; both must
		// be non-null.
		if(mActivity!=null && context!=null){
			int nnow =  (int) (System.currentTimeMillis()/1000);
			// With no saved value the default is nnow, so the difference is 0 and a positive
			// mNormalNotifyTime blocks the prompt below.
			int nlastNotify = utility.Instance().getIntPreferencesValue(mActivity, "lastshownotify",nnow);
			if( utility.DEBUG_MODE <2)
			{
				Toast.makeText(mActivity, "lastshownotify="+umengutility.instance().mNormalNotifyTime, Toast.LENGTH_LONG).show();
			}
			// Continues when the free count is at most 5 or at least 172800 seconds have passed
			// since the last prompt.
			if( MyCoder.instance().getFreeCitys(mActivity)<=5 || Math.abs(nnow-nlastNotify)>=60*60*24*2){
				// Still returns false within mNormalNotifyTime seconds of the last prompt, or when
				// the key is valid.
				if( Math.abs(nnow-nlastNotify) <umengutility.instance().mNormalNotifyTime 
						|| MyCoder.instance().isKeyValid(mActivity)){
					return false;
				}
				
				String strUpdateUrl = umengutility.instance().getUpdateUrl();
				if( strUpdateUrl==null || strUpdateUrl.contains("http://")==false ) return false;
			      new AlertDialog.Builder(context)
                  .setTitle("提示")
                  .setMessage("最新版本可以积分免广告，是否马上下载升级？")
                  .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                    	  
                			if(mActivity!=null)
                			{
                    	  Intent i = new  Intent("android.intent.action.VIEW");  
                    	  i.setData(Uri.parse(strUpdateUrl));  
                    	  mActivity.startActivity(i); 
                			}
                      }})
                  .setPositiveButton("以后再说", null)
                  .show();
			      	// The timestamp is saved once the dialog is shown, whichever button is chosen
			      	// later.
			      	utility.Instance().SaveIntPreference(mActivity, "lastshownotify",nnow);
			      	return true;
			}
		}
		return false;
	}
	 public void startPush(Context context) {
	    	utility.Instance().getIntPreferencesValue(context,"lastpush", 0);
	    	utility.Instance().getIntPreferencesValue(context, "lastclick", 0);
	    	// Its only visible effect is a debug toast when the key is not valid.
	    	boolean bfree =  MyCoder.instance().isKeyValid(context);
	    	if(!bfree){
	    		if( utility.DEBUG_MODE <2){
	    			Toast.makeText(context, "你好呀！", Toast.LENGTH_LONG).show();
	    		}
	    	}
	}
	
	 void InitView(View view){
		
	}
	
	 public int getPlayDelay(){
		 if(mbIsPlay==false) return 0;
		 int now = (int)(System.currentTimeMillis()/1000);
		 // For example, a begin time of 1000 and a now of 1004 give 4, so 6 is returned for a
		 // duration of 10; at 1012 the result is 0. Math.abs treats a clock moved back as time
		 // elapsed.
		 int nstillPlay = Math.abs(now-mnPlayBegin);
		 if(nstillPlay<=mDuration){return 	(mDuration -nstillPlay);}
		 			
		 return 0;
	 }
		public YoumiAd(){
			
		}
		final int pointtofree = 50;
		ViewGroup mAdVideoRoot = null;//广告包装
		int  mOpenCount = 0;
		int mnmaxInterver = 11;
		boolean mbIsPlay = false;
		int mnPlayBegin = 0;
		/**
		 * The play window length, in seconds, that getPlayDelay counts down from.
		 */
		int mDuration = 10;
}
