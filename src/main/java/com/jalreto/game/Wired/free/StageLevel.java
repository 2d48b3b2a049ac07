/*
 * Level-selection screen for a single world, built on the Choose list. setWorld stores the world,
 * sets a "World N" title, reads the furthest reached level into nb_todo and scrolls that row
 * toward mid-screen. recompute runs every frame to refresh nb_todo and clamp the scroll. Picking
 * an unlocked level hands the world and level to StagePlay and switches to stage 2; a locked level
 * calls call(0), and onCall shows a locked toast.
 */
package com.jalreto.game.Wired.free;

import android.widget.Toast;

import com.jalreto.game.engine.Game;

public class StageLevel extends Choose {

	/**
	 * -1 means no world has been chosen yet, which makes onEnter fall back to App.currentPack.
	 */
	int selected_world = -1;

	public StageLevel() {
		super();
		prefix = Game.getResString(R.string.level);
		nb_elements = ManagerLevels.PACKSIZE;
		selected_world = -1;
	}

	@Override
	public int alignWith() {
		return super.alignWith();
	}

	@Override
	int getStar(int level) {
		int star;
		try {
			// Any exception from the score lookup is treated as zero stars instead of being
			// propagated.
			star = ManagerProgress.getScore(selected_world, level);
		} catch (Exception e) {
			star = 0;
		}
		return star;
	}

	@Override
	public void onAction() {
		// Clamps the scroll and refreshes progress before the base class runs its frame.
		this.recompute();
		super.onAction();
	}

	@Override
	public void onBackButton() {
		Game.setStage(3);
	}

	@Override
	public void onCall(int action) {
		Toast.makeText(Game.getContext(), Game.getResString(R.string.level_locked), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onEnter() {
		setTodo();
		App.showBanner();
		super.onEnter();
		// Only applies while no world is set; after that, re-entering keeps the world last passed
		// to setWorld.
		if (selected_world == -1) {
			setWorld(App.currentPack);
		}
	}

	@Override
	void onSelect(int selection) {
		if (ManagerProgress.isUnlocked(this.selected_world, selection)) {
			StagePlay.p = this.selected_world;
			StagePlay.l = selection;
			StagePlay.newGame = true;
			// World 0, level 0 is the only selection that sets the tutorial flag.
			if (this.selected_world == 0 && selection == 0)
				StagePlay.tuto = true;
			Game.setStage(2);
			App.sndClick.play();
		} else {
			this.call(0);
		}
	}

	void recompute() {
		setTodo();
		int h = Game.scalei(80);
		this.scrollY = Math.max(0, this.scrollY);
		// Upper bound is the list height minus the screen; for example, 20 rows of 80, margins of
		// 100 each and a buffer of 1280 give 1600 + 100 - 1280 + 100 = 520.
		this.scrollY = Math.min(this.scrollY, nb_elements * h + marginTop - Game.getBufferHeight() + marginBottom);
	}

	void setTodo() {
		nb_todo = ManagerProgress.getMaxLevel(selected_world);
	}

	public void setWorld(int world) {
		this.selected_world = world;
		res_title = Game.getResString(R.string.world) + " " + (world + 1);
		setTodo();
		int h = Game.scalei(40);
		// Aims row nb_todo at mid-screen; for example, nb_todo 10, h 40, marginTop 100 and buffer
		// 1280 give 400 - 570 = -170, which recompute then raises to 0.
		this.scrollY = nb_todo * h - (Game.getBufferHeight() - this.marginTop - h) / 2;

		this.recompute();
	}

}
