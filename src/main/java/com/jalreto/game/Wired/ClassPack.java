package com.jalreto.game.Wired;

import java.io.Serializable;

/**
 * Progress of one world: the best level reached and whether it is unlocked.
 */
public class ClassPack implements Serializable {

	private static final long serialVersionUID = 1L;

	public int maxLevel;
	public boolean unlocked;
	public int progress;
}
