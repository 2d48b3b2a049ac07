/*
 * Runs the shop screen. Each frame it checks the buy buttons, whose index also selects the
 * ManagerShop item and its price. A purchase raises the item counts on App, takes the price from
 * App.money, shows a balloon and confirms with a toast through onCall. If the player cannot afford
 * the item, toast 0 is shown. Progress is saved on leaving, and backToGame decides whether back
 * resumes the level or returns to the menu.
 */
package com.jalreto.game.Wired.free;

import android.widget.Toast;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;

public class StageShop extends GameStage {
	public static boolean backToGame;
	public static boolean backToGoodJob;

	private LayoutShop layoutShop;

	@Override
	public void onAction() {
		layoutShop.onAction();
		App.goNext();
		// Index i is both the button position and the item position, so cases 0 to 3 must follow
		// the order of ManagerShop.itemsShop.
		for (int i = 0; i < layoutShop.btnBuy.size(); i++) {
			if (layoutShop.btnBuy.get(i).onClick) {
				// Purchases need enough money: with exactly the price, the sale goes through and
				// leaves 0.
				if (App.money >= ManagerShop.itemsShop.get(i).price) {
					switch (i) {
					case 0:
						GoogleAnalytics.track("shop/bomb");
						App.nbBombs++;
						App.money -= ManagerShop.itemsShop.get(i).price;
						layoutShop.blnBomb.show(Game.scalei(160), Game.scalei(120), 1);
						call(1);
						break;
					case 1:
						GoogleAnalytics.track("shop/freeze");
						App.nbFreezers++;
						App.money -= ManagerShop.itemsShop.get(i).price;
						layoutShop.blnFreeze.show(Game.scalei(220), Game.scalei(120), 1);
						call(2);
						break;
					case 2:
						GoogleAnalytics.track("shop/skip");
						App.nbSkips++;
						App.money -= ManagerShop.itemsShop.get(i).price;
						layoutShop.blnSkip.show(Game.scalei(285), Game.scalei(120), 1);
						call(3);
						break;
					case 3:
						GoogleAnalytics.track("shop/pack");
						// The pack adds three of each item, shown by balloons with the count 3.
						App.nbBombs += 3;
						App.nbFreezers += 3;
						App.nbSkips += 3;
						App.money -= ManagerShop.itemsShop.get(i).price;
						layoutShop.blnBomb.show(Game.scalei(160), Game.scalei(120), 3);
						layoutShop.blnFreeze.show(Game.scalei(220), Game.scalei(120), 3);
						layoutShop.blnSkip.show(Game.scalei(285), Game.scalei(120), 3);
						call(4);
						break;
					}// switch
				} else {
					call(0);
				}
			}// if onclick
		}// for
	}

	@Override
	public void onBackButton() {
		// Clearing newGame makes StagePlay.onEnter resume the level in progress instead of loading
		// a new one.
		if (backToGame) {
			StagePlay.newGame = false;
			Game.setStage(2);
		} else {
			Game.setStage(1);
		}
	}

	private Toast toast;

	@Override
	public void onCall(int callId) {
		super.onCall(callId);
		// Cancels the previous toast so that quick purchases do not queue messages.
		if (toast != null)
			toast.cancel();
		switch (callId) {
		case 0:
			toast = Toast.makeText(Game.getContext(), R.string.res_not_enough_money, Toast.LENGTH_SHORT);
			toast.show();
			break;
		case 1:
			toast = Toast.makeText(Game.getContext(), R.string.plus_bomb, Toast.LENGTH_SHORT);
			toast.show();
			break;
		case 2:
			toast = Toast.makeText(Game.getContext(), R.string.plus_freeze, Toast.LENGTH_SHORT);
			toast.show();
			break;
		case 3:
			toast = Toast.makeText(Game.getContext(), R.string.plus_skip, Toast.LENGTH_SHORT);
			toast.show();
			break;
		case 4:
			toast = Toast.makeText(Game.getContext(), R.string.plus_pack, Toast.LENGTH_SHORT);
			toast.show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onEnter() {
		super.onEnter();
		App.hideSquare();
		// New balloons on each entry, so messages from an earlier visit do not show again.
		layoutShop.blnBomb = new UIBalloonText();
		layoutShop.blnFreeze = new UIBalloonText();
		layoutShop.blnSkip = new UIBalloonText();

	}

	@Override
	public void onInitialize() {
		super.onInitialize();
		ManagerShop.init();
		layoutShop = new LayoutShop();
		backToGame = false;
		backToGoodJob = false;
	}

	@Override
	public void onLeave() {
		super.onLeave();
		// Saves on leaving so that changes to money and items made here are stored.
		ManagerProgress.save();
	}

	@Override
	public void onRender() {
		layoutShop.onRender();
	}

}
