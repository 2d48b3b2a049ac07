package com.jalreto.game.engine;

import android.content.Context;

import java.util.ArrayList;

/**
 * A looping tune; it does not start while music is off in the settings. Asked to play before its
 * sound is loaded, it starts once it is.
 */
public class Music extends Sound {
	private static final ArrayList<Music> all = new ArrayList<Music>();
	private int stream;
	private boolean playing;

	public Music(Context ctx, int resId) {
		super(ctx, resId);
		all.add(this);
	}

	@Override
	public void play() {
		if (playing || !Game.getMusicEnable())
			return;
		playing = true;
		stream = pool.play(id, 1, 1, 1, -1, 1);
	}

	public void stop() {
		if (stream != 0)
			pool.stop(stream);
		stream = 0;
		playing = false;
	}

	public boolean isPlaying() {
		return playing;
	}

	static void loaded(int id) {
		for (Music m : all)
			if (m.id == id && m.playing && m.stream == 0)
				m.stream = pool.play(id, 1, 1, 1, -1, 1);
	}

	static void stopAll() {
		for (Music m : all)
			m.stop();
	}
}
