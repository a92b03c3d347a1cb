package admin.draveren.me.rw_operator;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "me.draveren.taxi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "taxi";
  public static final int VERSION_CODE = 167;
  public static final String VERSION_NAME = "1.1.1";
  public static final boolean ENABLE_CRASHLYTICS = Boolean.parseBoolean("true");
  public static final String ONE_SIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";
  public static final Boolean IS_TAXI_APP = true;
  public static final boolean TEST_DATA = Boolean.parseBoolean("false");
}
