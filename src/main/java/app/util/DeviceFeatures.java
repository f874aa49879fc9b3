package app.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Best-effort capability flags for the host device.
 */
public final class DeviceFeatures {

    public static Boolean unusedFlagC;

    public static Boolean unusedFlagD;

    public static Boolean cnGoogleFeatureCache;

    public static Boolean watchFeatureCache;

    /**
     * Whether the {@code cn.google} system feature is present and the device runs
     * API 30 or higher.
     *
     * <p>The watch form-factor feature is looked up and cached as well, but it does
     * not affect the result.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static boolean isCnGoogleSupported(Context context) {
        PackageManager pm = context.getPackageManager();
        // A null cache field means the feature has not been queried yet. After the first query the
        // stored answer is reused for the life of the process.
        if (watchFeatureCache == null) {
            // Cached, but not part of the result.
            watchFeatureCache = pm.hasSystemFeature(PackageManager.FEATURE_WATCH);
        }

        // The feature is looked up once and cached in the same way as the watch flag.
        if (cnGoogleFeatureCache == null) {
            cnGoogleFeatureCache = context.getPackageManager().hasSystemFeature("cn.google");
        }

        // Devices below API 30 report false even when the feature is present.
        return cnGoogleFeatureCache && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
