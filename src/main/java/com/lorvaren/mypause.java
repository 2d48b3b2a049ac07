/*
 * Shows a pause screen with a title and a single button at the bottom centre. Tapping the button,
 * or anywhere else on the layout, calls finish() and returns to the screen that started this
 * activity.
 */
package com.lorvaren;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;

public class mypause extends Activity 
{
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);

    FrameLayout layout = new FrameLayout(this);
    FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.WRAP_CONTENT,
        FrameLayout.LayoutParams.WRAP_CONTENT);
    p.bottomMargin = 0;
    // Pins the wrap-content button to the bottom edge, centred horizontally.
    p.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    
    Button currentButton = new Button(this);
    setTitle("广告后继续，谢谢你的支持");
    currentButton.setText("继续游戏");
    layout.addView(currentButton, p);
    setContentView(layout);
    currentButton.setOnClickListener(new OnClickListener() {
    	
        public void onClick(View v) {
                finish();
        }
    });
    
    // A listener on the whole layout means taps outside the button also close the screen.
    layout.setOnClickListener(new OnClickListener() {
    	
        public void onClick(View v) {
                finish();
        }
    });
    
	    }
	   
	}
