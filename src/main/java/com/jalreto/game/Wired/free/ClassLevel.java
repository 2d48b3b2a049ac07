package com.jalreto.game.Wired.free;

/**
 * 
 * Classe definissant un level
 * 
 *
 *
 */
public final class ClassLevel
{
	public int[][] dots;
	public int[][] connexions;
	public int[][] solutions;
	public int difficulty;
	public ClassLevel(int[][] d, int[][] c, int[][] s, int dif)
	{
		this.dots = d;
		this.connexions = c;
		this.solutions = s;
		this.difficulty = dif;
	}
}
