package com.lorvaren;

public class RunThread extends Thread {
	public RunThread(Runnable runnable) {
		super(runnable);
	}
}
