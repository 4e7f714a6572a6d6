package ca.fentatec.materialdaypicker;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "ca.fentatec.materialdaypicker";
  public static final String BUILD_TYPE = "debug";
}
