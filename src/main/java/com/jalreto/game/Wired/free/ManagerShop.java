/*
 * Builds two static lists for the shop screens. itemsShop holds power-ups and a pack priced as
 * plain integers, and itemsCoins holds coin bundles whose prices are display strings. init must
 * run before either list is read; calling it again replaces both lists.
 */
package com.jalreto.game.Wired.free;

import java.util.ArrayList;

public class ManagerShop {
	public static ArrayList<UIShopItem> itemsShop;
	public static ArrayList<UIShopItem> itemsCoins;

	public static void init() {
		// Shop.
		itemsShop = new ArrayList<UIShopItem>();
		// The three power-ups cost 100 each and the pack costs 500.
		itemsShop.add(new UIShopItem(0, 135, R.string.shop_bomb_title,
				R.string.shop_bomb_desc, 100));
		itemsShop.add(new UIShopItem(1, 136, R.string.shop_freeze_title,
				R.string.shop_freeze_desc, 100));
		itemsShop.add(new UIShopItem(2, 138, R.string.shop_skip_title,
				R.string.shop_skip_desc, 100));
		itemsShop.add(new UIShopItem(3, 137, R.string.shop_pack_title,
				R.string.shop_pack_desc, 500));
		//Coins
		itemsCoins = new ArrayList<UIShopItem>();
		itemsCoins.add(new UIShopItem(0, 106, R.string.coins_1,R.string.coins_1_desc,"$0.99"));
		itemsCoins.add(new UIShopItem(1, 107, R.string.coins_2,R.string.coins_2_desc,"$1.49"));
		itemsCoins.add(new UIShopItem(2, 108, R.string.coins_3,R.string.coins_3_desc,"$1.79"));
		itemsCoins.add(new UIShopItem(0, 109, R.string.coins_4,R.string.coins_4_desc,"$1.99"));
	}
}
