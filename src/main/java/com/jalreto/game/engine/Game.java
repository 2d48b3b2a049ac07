package com.jalreto.game.engine;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import com.jalreto.game.Wired.free.ActivityGame;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * The engine's shared state: the frame buffer, the activity, bitmaps, preferences and drawing.
 */
public final class Game {
	public static int mBufferWidth, mBufferHeight, mBufferCW, mBufferCH;
	public static Bitmap mBuffer;
	public static Canvas mCanvas;
	static Activity mActivity;
	static Handler mHandler;
	private static final HashMap<Integer, Bitmap> bitmaps = new HashMap<Integer, Bitmap>();
	private static final Paint paintBitmap = new Paint(Paint.FILTER_BITMAP_FLAG);
	private static final Matrix matrix = new Matrix();

	public static void init(Activity activity, int width, int height) {
		mActivity = activity;
		mHandler = new Handler(Looper.getMainLooper());
		mBufferWidth = width;
		mBufferHeight = height;
		mBufferCW = width / 2;
		mBufferCH = height / 2;
		mBuffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		mCanvas = new Canvas(mBuffer);
		bitmaps.clear();
		StageManager.current = null;
	}

	/** One frame: one queued touch, the stage's action, then its rendering into the buffer. */
	public static void frame() {
		TouchScreen.next();
		if (StageManager.current != null)
			StageManager.current.onAction();
		if (StageManager.current != null)
			StageManager.current.onRender();
		TouchScreen.clear();
	}

	public static void setStage(int n) {
		if (StageManager.current != null)
			StageManager.current.onLeave();
		StageManager.current = StageManager.getStage(n);
		StageManager.current.onEnter();
	}

	public static Context getContext() {
		return mActivity;
	}

	public static Application getApplication() {
		return mActivity.getApplication();
	}

	public static int getBufferWidth() {
		return mBufferWidth;
	}

	public static int getBufferHeight() {
		return mBufferHeight;
	}

	public static int scalei(int n) {
		return (int) (n * mBufferWidth / 320f);
	}

	public static float scalef(float f) {
		return f * mBufferWidth / 320f;
	}

	public static String getResString(int id) {
		return mActivity.getString(id);
	}

	/** Small ids are pictures of the pak, others are drawable resources; scaled to the buffer. */
	public static Bitmap getBitmap(int id) {
		Bitmap b = bitmaps.get(id);
		if (b == null) {
			if (id < 0x01000000) {
				try {
					InputStream in = GamePak.getStreamEx(id);
					b = BitmapFactory.decodeStream(in);
					in.close();
				} catch (IOException e) {
					throw new IllegalStateException("pak " + id, e);
				}
			} else {
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inScaled = false;
				b = BitmapFactory.decodeResource(mActivity.getResources(), id, opt);
			}
			if (mBufferWidth != 320)
				b = Bitmap.createScaledBitmap(b, Math.max(1, scalei(b.getWidth())), Math.max(1, scalei(b.getHeight())), true);
			bitmaps.put(id, b);
		}
		return b;
	}

	public static void drawBitmap(Bitmap b, float x, float y) {
		mCanvas.drawBitmap(b, x, y, paintBitmap);
	}

	public static void drawBitmap(Bitmap b, float x, float y, Paint paint) {
		mCanvas.drawBitmap(b, x, y, paint);
	}

	public static void drawBitmap(Bitmap b, float x, float y, float w, float h) {
		mCanvas.drawBitmap(b, null, new RectF(x, y, x + w, y + h), paintBitmap);
	}

	/** Draws b centred on (cx, cy), turned by angle degrees and scaled. */
	public static void drawBitmap(Bitmap b, float cx, float cy, float angle, float scale, Paint paint) {
		matrix.reset();
		matrix.postTranslate(-b.getWidth() / 2f, -b.getHeight() / 2f);
		matrix.postScale(scale, scale);
		matrix.postRotate(angle);
		matrix.postTranslate(cx, cy);
		mCanvas.drawBitmap(b, matrix, paint != null ? paint : paintBitmap);
	}

	public static void drawBitmapAlpha(Bitmap b, float x, float y, int alpha) {
		Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
		p.setAlpha(alpha);
		mCanvas.drawBitmap(b, x, y, p);
	}

	public static void drawBitmapAlpha(Bitmap b, float cx, float cy, float angle, float scale, int alpha) {
		Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
		p.setAlpha(alpha);
		drawBitmap(b, cx, cy, angle, scale, p);
	}

	/** Stretches b along the segment from (x1, y1) to (x2, y2), its height centred on it. */
	public static void drawBitmapLine(Bitmap b, float x1, float y1, float x2, float y2, Paint paint) {
		float dx = x2 - x1, dy = y2 - y1;
		matrix.reset();
		matrix.postTranslate(0, -b.getHeight() / 2f);
		matrix.postScale((float) Math.hypot(dx, dy) / b.getWidth(), 1);
		matrix.postRotate((float) Math.toDegrees(Math.atan2(dy, dx)));
		matrix.postTranslate(x1, y1);
		mCanvas.drawBitmap(b, matrix, paint != null ? paint : paintBitmap);
	}

	public static void drawColor(int color) {
		mCanvas.drawColor(color);
	}

	public static void drawRect(float x, float y, float w, float h, Paint paint) {
		mCanvas.drawRect(x, y, x + w, y + h, paint);
	}

	public static void drawText(String s, float x, float y, Paint paint) {
		mCanvas.drawText(s, x, y, paint);
	}

	private static SharedPreferences prefs() {
		return mActivity.getSharedPreferences("game", Context.MODE_PRIVATE);
	}

	public static boolean getPrefBoolean(String key, boolean def) {
		return prefs().getBoolean(key, def);
	}

	public static boolean getMusicEnable() {
		return getPrefBoolean("music", true);
	}

	public static void setMusicEnable(boolean enable) {
		prefs().edit().putBoolean("music", enable).commit();
		if (!enable)
			Music.stopAll();
	}

	public static boolean getSoundEnable() {
		return getPrefBoolean("sound", true);
	}

	public static void setSoundEnable(boolean enable) {
		prefs().edit().putBoolean("sound", enable).commit();
	}

	public static void showFacebookPage() {
		((ActivityGame) mActivity).ShowFacebook();
	}
}
