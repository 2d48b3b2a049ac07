/*
 * World-selection list built on Choose, with nb_todo tied to App.currentPack. Picking an unlocked
 * world configures the level screen (stage 4) through setWorld, records it as the current pack and
 * switches to it. A locked world calls call(0) when App.money covers its price and call(1)
 * otherwise. onCall maps 0 to the purchase flow and 1 to the not-enough notice. Back goes to stage
 * 1.
 */
package com.jalreto.game.Wired.free;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.StageManager;

public class StagePack extends Choose {

	int selected_world = -1;

	public StagePack() {
		super();
		prefix = Game.getResString(R.string.world);
		nb_elements = ManagerLevels.PACKS;
		selected_world = -1;
		isPack = true;
		// selected_world is -1 here, so this call takes effect for any current pack other than -1.
		setWorld(App.currentPack);
	}

	@Override
	public int alignWith() {
		return super.alignWith();
	}

	@Override
	public void onAction() {
		this.recompute();
		super.onAction();
	}

	@Override
	public void onBackButton() {
		Game.setStage(1);
	}

	@Override
	public void onCall(int action) {
		// Action codes come from onSelect: 0 means the player can afford the world, 1 means they
		// cannot.
		switch (action) {
		case 0:
			Util.buyPackCustom(Game.getContext(), this.selected_world);
			break;
		case 1:
			Util.notEnoughPackCustom(Game.getContext());
			break;
		}
		
		
	}

	@Override
	public void onEnter() {
		setTodo();
		App.showBanner();
		super.onEnter();
	}

	@Override
	void onSelect(int selection) {
		// Stored before the unlock check, so onCall's purchase uses this world even when it is
		// locked.
		this.selected_world = selection;
		
		int costTemp = this.selected_world * 100;
		
		// On les vends de plus en plus cher jusqu'au pack 20, puis uniquement 2000 quoi que tu veuille ensuite.
		int pricePack = costTemp <= 2000 ? costTemp : 2000;		
		if (ManagerProgress.isUnlocked(this.selected_world)) {
			// The stage registered as 4 must be a StageLevel or this cast throws; it is configured
			// before the switch so that it opens on the chosen world.
			StageLevel stage = (StageLevel) StageManager.getStage(4);
			stage.setWorld(selection);
			App.currentPack = selection;
			Game.setStage(4);
			App.sndClick.play();
		} else if (App.money >= pricePack) {
			this.call(0);
		} else {
			this.call(1);
		}
	}

	void recompute() {
		setTodo();
		int h = Game.scalei(80);
		this.scrollY = Math.max(0, this.scrollY);
		this.scrollY = Math.min(this.scrollY, nb_elements * h + marginTop - Game.getBufferHeight() + marginBottom);
	}

	void setTodo() {
		this.nb_todo = App.currentPack;
	}

	public void setWorld(int world) {
		// Repeated calls with the same world leave the title and scroll untouched.
		if (world != this.selected_world) {
			this.selected_world = world;
			res_title = Game.getResString(R.string.challenge);
			setTodo();
			int h = Game.scalei(40);
			this.scrollY = nb_todo * h - (Game.getBufferHeight() - this.marginTop - h) / 2;
			// The list opens at its top, and recompute then applies the usual clamps.
			this.scrollY = 0;
			this.recompute();
		}
	}

}
