package com.jalreto.game.engine;

import android.util.SparseArray;

public final class StageManager {
	private static final SparseArray<GameStage> stages = new SparseArray<GameStage>();
	public static GameStage current;

	public static void addStage(int n, GameStage stage) {
		stages.put(n, stage);
		stage.onInitialize();
	}

	public static GameStage getStage(int n) {
		return stages.get(n);
	}
}
