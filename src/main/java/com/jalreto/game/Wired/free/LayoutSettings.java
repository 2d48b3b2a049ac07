/*
 * Builds and draws the settings screen: a title, music and sound rows with checkbox buttons, and
 * About and Backup buttons. All positions and sizes are computed once in the constructor from
 * Game's buffer dimensions through Game.scalei, so Game must be set up before this object is
 * created. onAction polls only the four buttons, and onRender paints a full-screen background and
 * then each widget on top. The checkbox bitmaps are chosen at construction and change only when
 * switchCheckbox is called.
 */
package com.jalreto.game.Wired.free;

import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;

public class LayoutSettings extends GameObject {

	public Label lblTitle;
	public Label lblMusic;
	public Label lblSound;
	/**
	 * Uses one background bitmap that reflects the current music flag; the other three background
	 * slots are left null.
	 */
	public Button chkMusic;
	public Button chkSound;
	public Button btnAbout;
	public Button btnBackup;

	public LayoutSettings() {
		lblTitle = new Label();
		// Shifting left by half the 48-unit width puts the label's box on mBufferCW; the two wide
		// buttons below use 134 for their 268-unit width in the same way.
		lblTitle.setX(Game.mBufferCW - Game.scalei(24));
		lblTitle.setY(Game.scalei(20));
		lblTitle.setW(Game.scalei(48));
		lblTitle.setH(Game.scalei(48));
		lblTitle.setColor(-1554);
		lblTitle.getPainter().setStrokeWidth(3);
		lblTitle.getPainter().setStrokeColor(-36352);
		lblTitle.setSize(Game.scalei(26));
		lblTitle.setText(R.string.res_settings);

		lblMusic = new Label();
		lblMusic.setX(Game.scalei(50));
		lblMusic.setY(Game.scalei(145));
		lblMusic.setW(Game.scalei(48));
		lblMusic.setH(Game.scalei(48));
		lblMusic.setColor(-2359310);
		lblMusic.getPainter().setStrokeWidth(1);
		lblMusic.getPainter().setStrokeColor(-16711714);
		lblMusic.setSize(Game.scalei(16));
		lblMusic.setText(R.string.res_music);
		lblMusic.setHorizontalAlign((byte) 1);

		chkMusic = new Button();
		// Anchored 80 units in from the right edge, so the 60-unit box leaves a 20-unit margin at
		// any buffer width.
		chkMusic.setX(Game.mBufferWidth - Game.scalei(80));
		chkMusic.setY(Game.scalei(150));
		chkMusic.setW(Game.scalei(60));
		chkMusic.setH(Game.scalei(60));
		chkMusic.setBackgrounds(getBitmap(Game.getMusicEnable() ? 98 : 97), null, null,
				null);
		chkMusic.setNinePatch(false);

		lblSound = new Label();
		lblSound.setX(Game.scalei(50));
		lblSound.setY(Game.scalei(205));
		lblSound.setW(Game.scalei(48));
		lblSound.setH(Game.scalei(48));
		lblSound.setColor(-2359310);
		lblSound.getPainter().setStrokeWidth(1);
		lblSound.getPainter().setStrokeColor(-16711714);
		lblSound.setSize(Game.scalei(16));
		lblSound.setText(R.string.res_sound);
		lblSound.setHorizontalAlign((byte) 1);

		chkSound = new Button();
		chkSound.setX(Game.mBufferWidth - Game.scalei(80));
		chkSound.setY(Game.scalei(205));
		chkSound.setW(Game.scalei(60));
		chkSound.setH(Game.scalei(60));
		chkSound.setBackgrounds(getBitmap(Game.getSoundEnable() ? 98 : 97), null, null,
				null);
		chkSound.setNinePatch(false);

		btnAbout = new Button();
		btnAbout.setX(Game.mBufferCW - Game.scalei(134));
		btnAbout.setY(Game.scalei(360));
		btnAbout.setW(Game.scalei(268));
		btnAbout.setH(Game.scalei(66));
		btnAbout.setTextColor(-2359310);
		btnAbout.getPainter().setStrokeWidth(1);
		btnAbout.getPainter().setStrokeColor(-16711714);
		btnAbout.setTextSize(Game.scalei(16));
		btnAbout.setBackgrounds(getBitmap(83), getBitmap(83), getBitmap(83), null);
		btnAbout.setNinePatch(false);
		btnAbout.setText(R.string.res_about);

		btnBackup = new Button();
		btnBackup.setX(Game.mBufferCW - Game.scalei(134));
		// Backup sits at y 280 and About at 360, so Backup appears higher on screen even though it
		// is built last.
		btnBackup.setY(Game.scalei(280));
		btnBackup.setW(Game.scalei(268));
		btnBackup.setH(Game.scalei(66));
		btnBackup.setTextColor(-2359310);
		btnBackup.getPainter().setStrokeWidth(1);
		btnBackup.getPainter().setStrokeColor(-16711714);
		btnBackup.setTextSize(Game.scalei(16));
		btnBackup.setBackgrounds(getBitmap(93), getBitmap(93), getBitmap(93), null);
		btnBackup.setNinePatch(false);
		btnBackup.setText(R.string.backup);
	}

	@Override
	public void onAction() {
		btnAbout.onAction();
		chkMusic.onAction();
		chkSound.onAction();
		btnBackup.onAction();
	}

	@Override
	public void onRender() {
		// Draw order sets layering, so the stretched background must go first.
		Game.drawBitmap(Game.getBitmap(80), 0, 0, Game.mBufferWidth, Game.mBufferHeight);
		lblTitle.onRender();
		Game.drawBitmap(Game.getBitmap(82), Game.mBufferCW - Game.scalei(141), Game.scalei(130));
		lblMusic.onRender();
		chkMusic.onRender();
		lblSound.onRender();
		chkSound.onRender();
		btnAbout.onRender();
		btnBackup.onRender();
	}

	/**
	 * Re-reads both flags from Game and swaps in the matching bitmap; call it after either flag
	 * changes, since nothing here changes the flags themselves.
	 */
	public void switchCheckbox() {
		chkMusic.setBackgrounds(getBitmap(Game.getMusicEnable() ? 98 : 97), null, null,
				null);
		chkSound.setBackgrounds(getBitmap(Game.getSoundEnable() ? 98 : 97), null, null,
				null);
	}
}
