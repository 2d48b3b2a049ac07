package com.jalreto.game.Wired.free;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;

import com.jalreto.game.Wired.ClassPack;
import com.jalreto.game.Wired.ClassScore;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.Music;
import com.jalreto.game.engine.Painter;
import com.jalreto.game.engine.Sound;

import java.util.HashMap;

/**
 * The game's state: progress, items, money, sounds and shared paints.
 */
public final class App {
	public static int money;
	public static int nbBombs;
	public static int nbFreezers;
	public static int nbSkips;
	public static boolean adsDisabled;
	public static int currentPack;
	/** Stage to go to on the next goNext(), 0 for none. */
	public static int nextStage;
	public static HashMap<Integer, ClassScore> scores;
	public static HashMap<Integer, ClassPack> packs;
	public static Paint paintMoney;
	public static Painter painterTitle;
	public static Sound sndClick, sndBoom, sndMoney;
	public static Music musicMenu, musicPlay;

	static void init(Context ctx) {
		if (sndClick == null) {
			sndClick = new Sound(ctx, R.raw.snd_click);
			sndBoom = new Sound(ctx, R.raw.snd_boom);
			sndMoney = new Sound(ctx, R.raw.snd_money);
			musicMenu = new Music(ctx, R.raw.music_menu);
			musicPlay = new Music(ctx, R.raw.music_play);
		}
		nextStage = 0;
		paintMoney = Label.getDefaultPaint();
		paintMoney.setTextSize(Game.scalei(18));
		paintMoney.setColor(0xFFFFD800);
		paintMoney.setTextAlign(Paint.Align.LEFT);
		painterTitle = new Painter();
		painterTitle.setStrokeColor(0xFF00FFDE);
		painterTitle.setStrokeWidth(3);
		painterTitle.setFontColor(0xFFDBFFF2);
		painterTitle.setFontSize(Game.scalei(24));
	}

	public static void drawMoney() {
		Game.drawText(String.valueOf(money), Game.scalei(35), Game.scalei(95), paintMoney);
		Game.drawBitmap(Game.getBitmap(133), Game.scalei(5), Game.scalei(75));
	}

	public static void goNext() {
		if (nextStage != 0) {
			int n = nextStage;
			nextStage = 0;
			Game.setStage(n);
		}
	}

	public static void exit() {
		((Activity) Game.getContext()).finish();
	}

	// The game's calls into its ad service: stand-ins, this build shows no ads.
	public static void showBanner() {
	}

	public static void hideBanner() {
	}

	public static void showSquare() {
	}

	public static void hideSquare() {
	}
}
