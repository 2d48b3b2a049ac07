package com.jalreto.game.Wired.free;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.jalreto.game.engine.Game;

/**
 * 
 * Font Style
 * 
 *
 *
 */
public class Font {
	
	public final static Typeface main = Typeface.createFromAsset(Game.getContext().getAssets(), "ethnocentric.ttf"); //$NON-NLS-1$

	public static int size(Typeface tp, int size, String text,
			int maxWidth, int maxHeight) {
		int mX = size, mI=0, len=text.length();
		Paint p = new Paint();
		p.setTypeface(tp);
		Rect bounds = new Rect();
		do {
			p.setTextSize(Game.scalei(size));
			p.getTextBounds(text, 0, len, bounds);
			if ((maxWidth > 0 && bounds.width() > maxWidth) || (maxHeight > 0 && bounds.height() > maxHeight)) {
				mX = size;
			} else {
				mI = size;
			}
			size = (mX + mI) / 2;
		} while (mX - mI > 1);
		return mI;
	}	

}
