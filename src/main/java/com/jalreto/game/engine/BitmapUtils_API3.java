/*
 * Builds BitmapFactory options that decode to RGB_565, which has 16 bits per pixel and no alpha
 * channel.
 */
package com.jalreto.game.engine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Helper class for Bitmap creation.
 */
public final class BitmapUtils_API3 {
	public static final BitmapFactory.Options createOption() {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		return opt;
	}
}
