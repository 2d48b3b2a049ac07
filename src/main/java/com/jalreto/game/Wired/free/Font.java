/*
 * Loads the shared typeface from the ethnocentric.ttf asset when the class is first used, and
 * finds by binary search the largest text size that fits within a width and height.
 */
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

	public static int size(Typeface typeface, int size, String text,
			int maxWidth, int maxHeight) {
		int max = size, min=0, len=text.length();
		Paint p = new Paint();
		p.setTypeface(typeface);
		Rect bounds = new Rect();
		do {
			p.setTextSize(Game.scalei(size));
			p.getTextBounds(text, 0, len, bounds);
			// A limit of zero or less is ignored; bounds are measured at the scaled size, the
			// range narrows until min and max are adjacent, and the unscaled min is returned.
			if ((maxWidth > 0 && bounds.width() > maxWidth) || (maxHeight > 0 && bounds.height() > maxHeight)) {
				max = size;
			} else {
				min = size;
			}
			size = (max + min) / 2;
		} while (max - min > 1);
		return min;
	}	

}
