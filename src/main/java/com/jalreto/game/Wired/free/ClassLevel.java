/*
 * Holds one level's dots, connections, solutions and difficulty; the constructor keeps the given
 * array references as they are.
 */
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
	public ClassLevel(int[][] dots, int[][] connexions, int[][] solutions, int difficulty)
	{
		this.dots = dots;
		this.connexions = connexions;
		this.solutions = solutions;
		this.difficulty = difficulty;
	}
}
