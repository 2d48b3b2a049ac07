package com.jalreto.game.Wired.free;

/**
 * 
 * Classe definissant la solution du level
 * 
 *
 *
 */
public class ClassSolution
{
	public int index;
	public int x;
	public int y;
}
