/*
 * Draws the shop screen: one 70-unit row per entry of ManagerShop.itemsShop with a buy button
 * showing its price, the player's bomb, freezer and skip counts, the money total and three balloon
 * widgets. The constructor reads itemsShop once to build the buttons and their price text, while
 * onRender reads it again every frame for the rows, so the list's size and prices must not change
 * after the shop is created. onAction polls the balloons and then the buttons. onRender paints
 * background, rows, buttons, counters, balloons and money in that order, so later layers cover
 * earlier ones.
 */
package com.jalreto.game.Wired.free;

import android.graphics.Color;
import android.graphics.Paint;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.Painter;

import java.util.ArrayList;

public class LayoutShop extends GameObject {

	/********************************************************************************
	 * CONSTANTS
	 ********************************************************************************/

	private final int MARGIN_TOP = Game.scalei(125);

	/********************************************************************************
	 * ATTRIBUTES
	 ********************************************************************************/

	public Label lblTitle;
	public ArrayList<UIButton> btnBuy;
	public Painter painterTitle;
	public Paint paintDesc;
	public Paint paintDark;
	public Paint paintBright;

	public UIBalloonText blnBomb;
	public UIBalloonText blnFreeze;
	public UIBalloonText blnSkip;

	/********************************************************************************
	 * CONSTRUCTOR
	 ********************************************************************************/

	public LayoutShop() {
		lblTitle = new Label();
		lblTitle.setX(Game.mBufferCW - Game.scalei(24));
		lblTitle.setY(Game.scalei(10));
		lblTitle.setW(Game.scalei(48));
		lblTitle.setH(Game.scalei(48));
		lblTitle.setColor(-1554);
		lblTitle.getPainter().setStrokeWidth(3);
		lblTitle.getPainter().setStrokeColor(-36352);
		lblTitle.setSize(Game.scalei(24));
		lblTitle.setText(R.string.res_shop);
		lblTitle.setHorizontalAlign((byte) 0);

		btnBuy = new ArrayList<UIButton>();
		UIButton btn;
		for (int k = 0; k < ManagerShop.itemsShop.size(); k++) {
			btn = new UIButton();
			btn.setX(Game.mBufferWidth - Game.scalei(70));
			// Row k starts at MARGIN_TOP + 70k, and the extra 3 units center the 64-unit button in
			// the 70-unit row; for example, k = 2 gives MARGIN_TOP + scalei(143).
			btn.setY(MARGIN_TOP + Game.scalei(3 + 70 * k));
			btn.setW(Game.scalei(70));
			btn.setH(Game.scalei(64));
			btn.setBackgrounds(getBitmap(110), null, null, null);
			btn.setNinePatch(false);
			btn.setTextSize(Game.scalei(14));
			btn.setText(String.valueOf(ManagerShop.itemsShop.get(k).price));
			btnBuy.add(btn);
		}

		painterTitle = new Painter();
		painterTitle.setStrokeColor(-16711714);
		painterTitle.setStrokeWidth(3);
		painterTitle.setFontColor(-2359310);
		painterTitle.setFontSize(Game.scalei(16));
		painterTitle.setFontAlign(Paint.Align.LEFT);

		paintDesc = Label.getDefaultPaint();
		paintDesc.setTextSize(Game.scalei(10));
		paintDesc.setColor(Color.WHITE);
		paintDesc.setTextAlign(Paint.Align.LEFT);

		paintDark = new Paint();
		paintDark.setColor(-1441981093);

		paintBright = new Paint();
		paintBright.setColor(1996515071);

		blnBomb = new UIBalloonText();
		blnFreeze = new UIBalloonText();
		blnSkip = new UIBalloonText();
	}

	/********************************************************************************
	 * METHODS
	 ********************************************************************************/

	private void drawItem(int index) {
		// Paints one row: a full-width band, paintDark on even indices and paintBright on odd, the
		// item icon 15 units below the row top, then title and description at x = 60. Row 3 raises
		// its title and description by 8 units to make room for a third line. That line holds
		// three "3" labels spaced 50 units apart, each followed by a 20 by 20 icon 12 units to its
		// right.
		UIShopItem item = ManagerShop.itemsShop.get(index);

		if (index != 3) {
			Game.drawRect(0, MARGIN_TOP + Game.scalei(index * 70), Game.mBufferWidth, Game.scalei(70),
					index % 2 == 0 ? paintDark : paintBright);
			Game.drawBitmap(Game.getBitmap(item.res_icon), Game.scalei(10), MARGIN_TOP
					+ Game.scalei(index * 70 + 15));
			painterTitle.draw(Game.getResString(item.res_title), Game.scalei(60), MARGIN_TOP
					+ Game.scalei(30) + Game.scalei(index * 70));
			Game.drawText(Game.getResString(item.res_desc), Game.scalei(60), MARGIN_TOP
					+ Game.scalei(50) + Game.scalei(index * 70), paintDesc);
		} else if (index == 3) {
			Game.drawRect(0, MARGIN_TOP + Game.scalei(index * 70), Game.mBufferWidth, Game.scalei(70),
					index % 2 == 0 ? paintDark : paintBright);
			Game.drawBitmap(Game.getBitmap(item.res_icon), Game.scalei(10), MARGIN_TOP
					+ Game.scalei(index * 70 + 15));
			painterTitle.draw(Game.getResString(item.res_title), Game.scalei(60), MARGIN_TOP
					+ Game.scalei(22) + Game.scalei(index * 70));
			Game.drawText(Game.getResString(item.res_desc), Game.scalei(60), MARGIN_TOP
					+ Game.scalei(42) + Game.scalei(index * 70), paintDesc);
			Game.drawText("3", Game.scalei(63), MARGIN_TOP + Game.scalei(62) + Game.scalei(index * 70),
					Label.getDefaultPaint());
			Game.drawBitmap(Game.getBitmap(135), Game.scalei(75), MARGIN_TOP + Game.scalei(49)
					+ Game.scalei(index * 70), Game.scalei(20), Game.scalei(20));
			Game.drawText("3", Game.scalei(113), MARGIN_TOP + Game.scalei(62) + Game.scalei(index * 70),
					Label.getDefaultPaint());
			Game.drawBitmap(Game.getBitmap(136), Game.scalei(125), MARGIN_TOP + Game.scalei(49)
					+ Game.scalei(index * 70), Game.scalei(20), Game.scalei(20));
			Game.drawText("3", Game.scalei(163), MARGIN_TOP + Game.scalei(62) + Game.scalei(index * 70),
					Label.getDefaultPaint());
			Game.drawBitmap(Game.getBitmap(138), Game.scalei(175), MARGIN_TOP + Game.scalei(49)
					+ Game.scalei(index * 70), Game.scalei(20), Game.scalei(20));
		}
	}

	/********************************************************************************
	 * OVERRIDE METHODS
	 ********************************************************************************/

	@Override
	public void onAction() {
		// Balloons receive input before the buy buttons on each tick.
		blnBomb.onAction();
		blnFreeze.onAction();
		blnSkip.onAction();
		for (int i = 0; i < btnBuy.size(); i++)
			btnBuy.get(i).onAction();
	}

	@Override
	public void onRender() {
		Game.drawBitmap(Game.getBitmap(80), 0, 0, Game.mBufferWidth, Game.mBufferHeight);
		lblTitle.onRender();

		// Rows are drawn before the buttons so that each button sits over its own band.
		for (int k = 0; k < ManagerShop.itemsShop.size(); k++) {
			drawItem(k);
		}

		for (int i = 0; i < btnBuy.size(); i++)
			btnBuy.get(i).onRender();

		Game.drawBitmap(Game.getBitmap(85), Game.scalei(100), Game.scalei(60));
		// Each counter's text is placed 65 units right of and 55 units below its icon's top-left
		// corner; the freezer and skip counters below repeat this spacing 65 units further along.
		Game.drawText(String.valueOf(App.nbBombs), Game.scalei(165), Game.scalei(115),
				Label.getDefaultPaint());

		Game.drawBitmap(Game.getBitmap(89), Game.scalei(165), Game.scalei(60));
		Game.drawText(String.valueOf(App.nbFreezers), Game.scalei(230), Game.scalei(115),
				Label.getDefaultPaint());

		Game.drawBitmap(Game.getBitmap(95), Game.scalei(230), Game.scalei(60));
		Game.drawText(String.valueOf(App.nbSkips), Game.scalei(295), Game.scalei(115),
				Label.getDefaultPaint());

		// The same bitmap is drawn at the top of the first row and again 280 units lower, which is
		// four rows of 70.
		Game.drawBitmap(Game.getBitmap(134), 0, MARGIN_TOP);
		Game.drawBitmap(Game.getBitmap(134), 0, MARGIN_TOP + Game.scalei(280));

		// Balloons are drawn after the rows, buttons and counters so they stay on top of them.
		blnBomb.onRender();
		blnFreeze.onRender();
		blnSkip.onRender();

		// The money text is drawn before its icon at (5, 75), so the icon covers any part of the
		// text it overlaps.
		Game.drawText(String.valueOf(App.money), Game.scalei(35), Game.scalei(95), App.paintMoney);
		Game.drawBitmap(Game.getBitmap(133), Game.scalei(5), Game.scalei(75));
	}
}
