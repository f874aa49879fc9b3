/*
 * Holds one shared instance, created lazily with double-checked locking, so all callers read the
 * same server config, context and version. Until init runs, context is null and both version
 * values read "0". MainActivity and SettingsActivity both call init before reading anything. The
 * full version shown to users is built elsewhere from versionName, the revision and buildNumber.
 */
package app.support;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

/**
 * Process-wide app values: the server the web view shows, the version parts of the user agent and
 * the application context. getInstance creates the instance on first use; init adds the context
 * and the version from the package.
 */
public final class AppEnvironment {
    /**
     * Volatile so a thread that sees a non-null instance outside the lock also sees its fully
     * constructed fields.
     */
    public static volatile AppEnvironment instance;

    /** The revision part of the version, "R1" in "1.0.R1.1". */
    public static final int REVISION = 1;
    /**
     * Static and "0" until init reads the package's version code, so getBuildNumber needs no
     * instance.
     */
    public static String buildNumber = "0";

    public final ServerConfig serverConfig = new ServerConfig("https://www.app.example", "www.app.example");
    public Context context;
    /** A start page that replaces the base URL, such as a resolved deep link; null for none. */
    public String customUrl;
    public String versionName = "0";

    public static AppEnvironment getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two racing threads from both creating one.
        if (instance == null) {
            synchronized (AppEnvironment.class) {
                if (instance == null) {
                    instance = new AppEnvironment();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the application context and reads the version name and code from the package.
     */
    public static void init(Context context) {
        AppEnvironment environment = getInstance();
        // The application context outlives the activity passed in, so keeping it does not hold on
        // to a finished screen.
        environment.context = context.getApplicationContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            environment.versionName = info.versionName;
            // The long version code is stored as text because it is only ever spliced into the
            // version string.
            buildNumber = String.valueOf(info.getLongVersionCode());
        } catch (PackageManager.NameNotFoundException e) {
            // On failure the earlier values stay, "0" on a first run.
            DebugLog.trace();
        }
    }

    public ServerConfig config() {
        return serverConfig;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getRevision() {
        return REVISION;
    }

    public static String getBuildNumber() {
        return buildNumber;
    }

    /** Spliced into a quoted page script, so it holds no quotes or line breaks. */
    public static String getAppExtras() {
        return "";
    }

    public Uri fileUri(File file) {
        return Uri.fromFile(file);
    }

    /**
     * The server the app shows. baseUrl has no trailing slash, because deep link paths are
     * appended to it; host is baseUrl's host.
     */
    public static final class ServerConfig {
        public final String baseUrl;
        public final String host;

        public ServerConfig(String baseUrl, String host) {
            this.baseUrl = baseUrl;
            this.host = host;
        }

        public String baseUrl() {
            return baseUrl;
        }

        public String host() {
            return host;
        }
    }
}
