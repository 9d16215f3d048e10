package jalvivio.bjkyzh.combo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "jalvivio.bjkyzh.combo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 236;
  public static final String VERSION_NAME = "2.1-build20200110";
}
