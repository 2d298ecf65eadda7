package com.belvador.chessscanner;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.belvador.chessscanner";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.8.13";
  public static final int VERSION_CODE = 50;
}
