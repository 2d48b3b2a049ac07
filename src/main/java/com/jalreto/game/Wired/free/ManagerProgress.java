/*
 * Keeps the player's progress in static fields of App (star scores per level, best level and
 * unlock flag per pack, money, bomb/skip/freezer counts and the ads flag) and stores it in a
 * binary file in the app's files directory. init must run before any other method: it resets every
 * field to its default, makes sure the directory exists, then loads the file if there is one, so
 * stored values replace the defaults. Scores are keyed by pack*1000+level and packs by pack*1000.
 * save writes values in the same order load reads them, and both hold sDataLock.
 */
package com.jalreto.game.Wired.free;

import com.jalreto.game.Wired.ClassPack;
import com.jalreto.game.Wired.ClassScore;
import com.jalreto.game.engine.Game;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public final class ManagerProgress {


	public static final Object[] sDataLock = new Object[] {};
	private static File dataFile;
	private static File dataDir;

	/**
	 * Adds to the level's existing ClassScore or creates one on first use; for example pack 2,
	 * level 5 uses key 2005.
	 */
	public static void addScore(int pack, int lvl, int score) {
		int key = (pack * 1000) + lvl;
		if (App.scores.containsKey(key)) {
			ClassScore cs = App.scores.get(key);
			cs.addScore(score);
		} else {
			ClassScore cs = new ClassScore();
			cs.addScore(score);
			App.scores.put(key, cs);
		}
	}

	public static int getMaxLevel(int pack) {
		int key = pack * 1000;
		int result = 0;
		if (App.packs.containsKey(key)) {
			result = App.packs.get(key).maxLevel;
		}
		return result;
	}

	/**
	 * Percentage of the pack's PACKSIZE*3 stars owned, truncated; with PACKSIZE 20 and 30 stars,
	 * 30/60 = 0.5 gives 50.
	 */
	public static int getPackProgress(int pack) {
		int nbStarsMax = ManagerLevels.PACKSIZE * 3;
		int nbStarsPossedes = 0;
		for (int i = 0; i < ManagerLevels.PACKSIZE; i++) {
			nbStarsPossedes = nbStarsPossedes + getScore(pack, i);
		}
		float factor = (nbStarsPossedes / (float) nbStarsMax);
		int result = (int) (factor * 100);
		return result;
	}

	public static int getScore(int pack, int lvl) {
		int key = (pack * 1000) + lvl;
		int result = 0;
		// A level with no entry makes get return null; the exception is swallowed and 0 is
		// returned.
		try {
			result = App.scores.get(key).getStars();
		} catch (Exception e) {
		}
		return result;
	}

	public static void init() {
		App.scores = new HashMap<Integer, ClassScore>();
		App.packs = new HashMap<Integer, ClassPack>();
		App.money = 0;
		App.nbBombs = 3;
		App.nbSkips = 3;
		App.nbFreezers = 3;
		App.adsDisabled = false;

		dataDir = new File(Game.getApplication().getFilesDir(),
				"wired");
		if (!dataDir.exists()) {
			dataDir.mkdir();
		}
		dataFile = new File(dataDir, "progress.bin");
		if (dataFile.exists()) {
			load();
		}
	}

	public static boolean isUnlocked(int pack) {
		boolean result = false;
		// Pack 0 is always open, and so is any pack whose previous pack reached PACKSIZE;
		// otherwise the stored flag decides, and a pack with no entry stays locked.
		if (pack == 0 || ManagerProgress.getMaxLevel(pack - 1) == ManagerLevels.PACKSIZE) {
			result = true;
		} else {
			int key = pack * 1000;
			try {
				result = App.packs.get(key).unlocked;
			} catch (Exception e) {
			}
		}
		return result;
	}

	public static boolean isUnlocked(int pack, int lvl) {
		// Level 0 is always playable; level n needs a recorded max level of at least n.
		return lvl == 0 || getMaxLevel(pack) >= lvl;
	}

	private static void load() {
		try {
			synchronized (sDataLock) {
				FileInputStream fichier;
				ObjectInputStream ois;
				fichier = new FileInputStream(dataFile);
				try {
					ois = new ObjectInputStream(fichier);
					// Reads happen strictly in save's order; if one fails, fields already read
					// keep their loaded values and the rest keep init's defaults.
					App.scores = (HashMap<Integer, ClassScore>) ois.readObject();
					App.packs = (HashMap<Integer, ClassPack>) ois.readObject();
					App.money = ois.readInt();
					App.nbBombs = ois.readInt();
					App.nbSkips = ois.readInt();
					App.nbFreezers = ois.readInt();
					App.adsDisabled = ois.readBoolean();
					ois.close();
				} finally {
					fichier.close();
				}
			}
		} catch (Exception e) {
		}
	}

	public static void save() {
		try {
			synchronized (sDataLock) {
				FileOutputStream fichier;
				ObjectOutputStream oos;
				fichier = new FileOutputStream(dataFile);
				oos = new ObjectOutputStream(fichier);
				oos.writeObject(App.scores);
				oos.writeObject(App.packs);
				oos.writeInt(App.money);
				oos.writeInt(App.nbBombs);
				oos.writeInt(App.nbSkips);
				oos.writeInt(App.nbFreezers);
				oos.writeBoolean(App.adsDisabled);
				oos.close();
				fichier.close();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Only ever raises maxLevel; a first entry for the pack is created already unlocked.
	 */
	public static void setMaxLevel(int pack, int lvl) {
		int key = pack * 1000;
		if (App.packs.containsKey(key)) {
			ClassPack cp = App.packs.get(key);
			if (lvl > cp.maxLevel)
				cp.maxLevel = lvl;
		} else {
			ClassPack pa = new ClassPack();
			pa.maxLevel = lvl;
			pa.unlocked = true;
			pa.progress = 0;
			App.packs.put(key, pa);
		}
	}

	/**
	 * Replaces any existing entry, dropping its stored maxLevel, and saves at once.
	 */
	public static void unlockPack(int pack) {
		ClassPack cp = new ClassPack();
		cp.progress = 0;
		cp.unlocked = true;
		int key = pack * 1000;
		App.packs.put(key, cp);
		save();
	}
}
