package com.jalreto.game.engine;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The game's numbered data: entry n is the asset pak/n.
 */
public final class GamePak {
	public static DataInputStream getStreamEx(int n) throws IOException {
		return new DataInputStream(Game.getContext().getAssets().open("pak/" + n));
	}
}
