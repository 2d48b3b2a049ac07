/*
 * Shows a tutorial overlay that steps through the item bar one item at a time. show resets step to
 * 0, restarts the fade and deploys a UIItemsBar. The caller then sets step and calls setData to
 * load that step's title, description and picture and to choose which bar buttons are enabled.
 * onAction advances the fade and polls the title and Continue button while enabled, onRender draws
 * everything while visible, and hide clears both flags.
 */
package com.jalreto.game.Wired.free;

import android.graphics.Color;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;

public class LayoutTuto extends GameObject {

	/********************************************************************************
	 * ATTRIBUTES
	 ********************************************************************************/

	public Label lblTitle;
	public Label lblDesc;
	public UIButton btnContinue;
	/**
	 * Public, and set only to 0 here; setData acts on the values 1 to 4 and leaves everything
	 * unchanged for any other value.
	 */
	public int step;
	/**
	 * Bitmap id of the picture drawn above the text, where 0 means no picture. show does not reset
	 * it or the labels, so a reopened tutorial keeps the last step's picture and texts until
	 * setData runs.
	 */
	private int item;
	private UIItemsBar bar;

	/**
	 * Fade progress of the dark backdrop, from 0 up to about 1.
	 */
	private float factor;

	/********************************************************************************
	 * CONSTRUCTOR
	 ********************************************************************************/

	public LayoutTuto() {
		super();
		lblTitle = new Label();
		lblTitle.setX(Game.mBufferCW - Game.scalei(24));
		lblTitle.setY(Game.scalei(30));
		lblTitle.setW(Game.scalei(48));
		lblTitle.setH(Game.scalei(48));
		lblTitle.setColor(-1554);
		lblTitle.getPainter().setStrokeWidth(3);
		lblTitle.getPainter().setStrokeColor(-36352);
		lblTitle.setSize(Game.scalei(26));
		lblTitle.setText(R.string.tuto_items_title);
		lblTitle.setHorizontalAlign((byte) 0);

		lblDesc = new Label();
		lblDesc.setX(Game.scalei(10));
		lblDesc.setY(Game.scalei(220));
		lblDesc.setW(Game.mBufferWidth - Game.scalei(20));
		lblDesc.setH(Game.scalei(48));
		lblDesc.setColor(Color.WHITE);
		lblDesc.getPainter().setStrokeWidth(3);
		lblDesc.getPainter().setStrokeColor(-15840649);
		lblDesc.setSize(Game.scalei(16));
		lblDesc.setText(R.string.tuto_items_desc);
		lblDesc.setHorizontalAlign((byte) 0);
		lblDesc.setWordWrap(true);
		lblDesc.setInterline(Game.scalei(20));

		btnContinue = new UIButton();
		btnContinue.setX(Game.mBufferCW - Game.scalei(35));
		btnContinue.setY(Game.scalei(300));
		btnContinue.setW(Game.scalei(70));
		btnContinue.setH(Game.scalei(64));
		btnContinue.setTextColor(Color.WHITE);
		btnContinue.setTextSize(Game.scalei(28));
		btnContinue.setBackgrounds(getBitmap(117), getBitmap(117), getBitmap(117), null);
		btnContinue.setNinePatch(false);

		item = 0;
		bar = new UIItemsBar();

		factor = 0.0f;
	}

	@Override
	public void hide() {
		if (enabled) {
			App.hideSquare();
			// Clears the button's click flag so it is not still set when the overlay is shown
			// again.
			btnContinue.onClick = false;
			enabled = false;
			visible = false;
		}
	}

	/********************************************************************************
	 * OVERRIDE METHODS
	 ********************************************************************************/

	@Override
	public void onAction() {
		if (enabled) {
			// Ten ticks of 0.1 take the backdrop from transparent to alpha 220 in onRender; float
			// rounding can leave factor just above 1, and that still casts to 220.
			if (factor < 1.0f)
				factor += 0.1f;

			lblTitle.onAction();
			btnContinue.onAction();
		}
	}

	@Override
	public void onRender() {
		if (visible) {
			Game.drawColor(Color.argb((int) (220.0f * factor), 0, 0, 0));
			App.drawMoney();
			lblTitle.onRender();
			lblDesc.onRender();
			btnContinue.onRender();
			bar.onRender();
			if (item != 0) {
				Game.drawBitmap(Game.getBitmap(item), Game.mBufferCW - Game.scalei(35),
						Game.scalei(100));
			}
		}
	}

	/********************************************************************************
	 * METHODS
	 ********************************************************************************/

	public void setData() {
		// Each step enables the button it describes and disables the one from the step before.
		// Step 1 disables freeze, skip and shop and leaves bomb as the bar set it; step 2 moves to
		// freeze, step 3 to skip and step 4 to shop.
		if (step == 1) {
			lblTitle.setText(Game.getResString(R.string.tuto_bomb_title));
			lblDesc.setText(Game.getResString(R.string.tuto_bomb_desc));
			item = 147;

			bar.btnFreeze.setEnabled(false);
			bar.btnSkip.setEnabled(false);
			bar.btnShop.setEnabled(false);
		} else if (step == 2) {
			lblTitle.setText(Game.getResString(R.string.tuto_freeze_title));
			lblDesc.setText(Game.getResString(R.string.tuto_freeze_desc));
			item = 148;

			bar.btnBomb.setEnabled(false);
			bar.btnFreeze.setEnabled(true);
		} else if (step == 3) {
			lblTitle.setText(Game.getResString(R.string.tuto_skip_title));
			lblDesc.setText(Game.getResString(R.string.tuto_skip_desc));
			item = 149;

			bar.btnSkip.setEnabled(true);
			bar.btnFreeze.setEnabled(false);
		} else if (step == 4) {
			lblTitle.setText(Game.getResString(R.string.tuto_shop_title));
			lblDesc.setText(Game.getResString(R.string.tuto_shop_desc));
			item = 121;

			bar.btnSkip.setEnabled(false);
			bar.btnShop.setEnabled(true);
		}
	}

	@Override
	public void show() {
		if (!this.enabled) {
			factor = 0.0f;
			this.enabled = true;
			this.visible = true;

			step = 0;

			bar.deployed = true;
			bar.deploy();
		}
	}
}
