package com.jalreto.game.Wired.free;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
