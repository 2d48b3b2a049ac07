package com.jalreto.game.Wired;

import java.io.Serializable;

/**
 * Score of one level: the best number of stars earned.
 */
public class ClassScore implements Serializable {

	private static final long serialVersionUID = 1L;

	private int stars;

	public void addScore(int score) {
		if (score > stars)
			stars = score;
	}

	public int getStars() {
		return stars;
	}
}
