/*
 * Game activity that sets up the offer-wall, notification and ad helpers on creation, adds a local
 * ad view after 10 seconds, and shows a non-full ad on resume and on every key press. The delayed
 * task is posted on mHandler, and onDestroy clears that handler, so a closed activity never gets
 * the view. quit asks for confirmation before finishing the given activity.
 */
package com.telrorix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.imgview.AdViewLayout;
import com.jalreto.game.Wired.free.ActivityGame;
import com.rendador.kgnotify;
import com.rendador.myofferwall;
import com.rendador.myweigo;
import com.ui.localAdView;
import com.lorvaren.wxcs;

public class sdsaicheActivity extends ActivityGame
{
	Handler mHandler = new Handler();
	View mAdView = null;
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    	wxcs.onCreate(this);
        myofferwall.instance().init(this, new Handler());
        // These are static fields, so the values apply to every user of these helpers in the
        // process.
        myofferwall.sdelaytime = 200;
        kgnotify.nposition = 10;
        localAdView.sIsShowNoFull = false;
        localAdView.sbisshowclose = true;
        wxcs.sbIsshowDelay = true;
        
        // Posted on mHandler so that removeCallbacksAndMessages in onDestroy cancels it if the
        // activity closes within 10000 ms.
        mHandler.postDelayed(new Runnable(){
            public void run() { //这个方法加延迟
            	AddAdview(sdsaicheActivity.this, null);
            	
            }
        }, 10000);
        
        myweigo.instance().init(this, "YOUR_WEIGO_APP_KEY");
    }
    
    public void onResume()
    {
    	myweigo.instance().shownofull(this);
        super.onResume();
    }
    
	/**
	 * Empty override; results are not passed on to the superclass.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}
	
	public void ShowFacebook()
	{
	   
	}
	public void postMessageOnWall(String msg){
	}
   
	 /**
	  * Adds a new localAdView only when ctx is set and no view is passed. The view fills the width
	  * and wraps its height.
	  */
	 public static void  AddAdview(Activity ctx, View adview)
    {
    	if ((ctx != null) && (adview == null))
    	{
	         View layout = new com.ui.localAdView(ctx, null);
	         FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
	                 FrameLayout.LayoutParams.MATCH_PARENT,
	                 FrameLayout.LayoutParams.WRAP_CONTENT);
	         lp.bottomMargin = 0;
	         ctx.addContentView(layout, lp);
    	}
    }
	/**
	 * Wraps an AdViewLayout in a LinearLayout and adds it above the existing content; each call
	 * adds another copy.
	 */
	public void toStart(){
		LinearLayout mainLayout = new LinearLayout(this);
        AdViewLayout msightlayout = new AdViewLayout(this, "YOUR_ADVIEW_SDK_KEY");
    	android.widget.LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
    			LinearLayout.LayoutParams.WRAP_CONTENT,
    			LinearLayout.LayoutParams.WRAP_CONTENT
    			);
    	
         mainLayout.addView(msightlayout, layoutParam);
         mainLayout.invalidate();
         
		 addContentView(mainLayout, layoutParam);
	}
	
	/**
	 * Shows the non-full ad on every key event, repeats included, before normal key handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		{
	    	myweigo.instance().shownofull(this);
		}
	    return super.onKeyDown(keyCode, event);
	}
	    
    public static void showad(int style)
    {
    }
    
    /**
     * ctx must be an Activity, because Yes casts it to finish it. The dialog is not cancelable, so
     * back does not dismiss it.
     */
    public static void quit(Context ctx){
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		
		builder.setMessage("Are you sure you want to exit?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            	((Activity) ctx).finish();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            // 取消按钮事件
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

	@Override
	public void onDestroy() {
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	
}
