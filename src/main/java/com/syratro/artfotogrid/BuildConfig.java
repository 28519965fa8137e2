package com.syratro.artfotogrid;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
