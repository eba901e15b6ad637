package inc.combustion.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "inc.combustion.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 924;
  public static final String VERSION_NAME = "v2.3.2";
  public static final String SESSION_ENDPOINTS_BASE_URL = "https://data-api.example";
  public static final String USE_FAKE_DATA_FILE = "";
  public static final Boolean CLOUD_ALLOW_BLUETOOTH_DISABLED = false;
  public static final Boolean USE_FIREBASE_EMULATOR = false;
  public static final String FIREBASE_EMULATOR_HOST = "";
  public static final int FIREBASE_AUTH_PORT = 9099;
  public static final int FIREBASE_FIRESTORE_PORT = 8080;
}
