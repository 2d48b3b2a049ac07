package com.jalreto.game.engine;

import android.content.Context;
import android.media.SoundPool;

/**
 * A short sound of the raw resources; silent while sound is off in the settings.
 */
public class Sound {
	static SoundPool pool;
	final int id;

	public Sound(Context ctx, int resId) {
		if (pool == null) {
			pool = new SoundPool.Builder().setMaxStreams(8).build();
			pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
					Music.loaded(sampleId);
				}
			});
		}
		id = pool.load(ctx, resId, 1);
	}

	public void play() {
		if (Game.getSoundEnable())
			pool.play(id, 1, 1, 1, 0, 1);
	}
}
