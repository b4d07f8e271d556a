package com.galretix.tata;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
