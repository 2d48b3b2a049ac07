/*
 * Holds one shop entry: integer resource references for icon, title and description, plus an
 * integer price or a price string. The constructors without an integer price set price to -1.
 */
package com.jalreto.game.Wired.free;

public class UIShopItem {
	public int res_icon;
	public int res_title;
	public int res_desc;
	public int price;
	public int id;
	public String priceReal;
	public UIShopItem(int id, int res_icon, int res_title, int res_desc) {
		this.res_icon = res_icon;
		this.res_title = res_title;
		this.res_desc = res_desc;
		this.price = -1;
	}
	
	public UIShopItem(int id, int res_icon, int res_title, int res_desc, String priceReal) {
		this.res_icon = res_icon;
		this.res_title = res_title;
		this.res_desc = res_desc;
		this.price = -1;
		this.priceReal = priceReal;
	}

	public UIShopItem(int id, int res_icon, int res_title, int res_desc, int price) {
		this.res_icon = res_icon;
		this.res_title = res_title;
		this.res_desc = res_desc;
		this.price = price;
	}

}
