/*
 * Two static wrappers: one sets the flags on a content payload builder, the other switches the
 * splash screen to the night starting theme.
 */
package app.support;

import android.view.ContentInfo;
import android.window.SplashScreen;

import com.qualelix.skoolcommunities.R;

public final class ContentInfoHelper {
    public static void setContentFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void applySplashNightTheme(SplashScreen splashScreen) {
        splashScreen.setSplashScreenTheme(R.style.Theme_App_Starting_Night);
    }
}
