package at.privatra.sdk.bluecodesdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String BUILD_TYPE = "release";
  public static final long VERSION_CODE = 70219L;
  public static final String VERSION_NAME = "7.2.19";
  public static final boolean IS_RELEASE_BUILD = true;
  public static final String LIBRARY_PACKAGE_NAME = "at.privatra.sdk.bluecodesdk";
}
