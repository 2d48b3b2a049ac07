package com.jalreto.game.engine;

import java.util.ArrayDeque;

/**
 * Touches in buffer coordinates. Events are queued as they come and each frame takes one, so
 * every flag holds for exactly one frame; x and y keep the last position.
 */
public final class TouchScreen {
	public static final int DOWN = 0, MOVE = 1, UP = 2;
	public static boolean eventDown, eventMoving, eventUp;
	public static int x, y;
	private static final ArrayDeque<int[]> events = new ArrayDeque<int[]>();

	public static void add(int action, int ex, int ey) {
		int[] last = events.peekLast();
		if (action == MOVE && last != null && last[0] == MOVE) {
			last[1] = ex;
			last[2] = ey;
		} else {
			events.add(new int[] { action, ex, ey });
		}
	}

	static void next() {
		int[] e = events.poll();
		if (e != null) {
			eventDown = e[0] == DOWN;
			eventMoving = e[0] == MOVE;
			eventUp = e[0] == UP;
			x = e[1];
			y = e[2];
		}
	}

	static void clear() {
		eventDown = eventMoving = eventUp = false;
	}

	public static boolean isInRect(int rx, int ry, int w, int h) {
		return x >= rx && x < rx + w && y >= ry && y < ry + h;
	}
}
