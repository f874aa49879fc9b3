/*
 * Static wrappers that each forward their arguments to one platform call: showing a big-picture
 * notification image while collapsed, setting a content payload's link URI or extras, declaring
 * the MIME types a view accepts, and switching the splash screen to the light starting theme.
 */
package app.support;

import android.app.Notification;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.View;
import android.window.SplashScreen;

import com.qualelix.skoolcommunities.R;

public final class ApiCompatHelpers {
    public static void setBigPictureWhenCollapsed(Notification.BigPictureStyle bigStyle, boolean show) {
        bigStyle.showBigPictureWhenCollapsed(show);
    }

    public static void setContentLinkUri(ContentInfo.Builder builder, Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    public static void setContentExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    public static void setReceiveContentMimeTypes(View view, String[] contentMimeTypes) {
        view.setOnReceiveContentListener(contentMimeTypes, null);
    }

    public static void applySplashLightTheme(SplashScreen splashScreen) {
        splashScreen.setSplashScreenTheme(R.style.Theme_App_Starting_Light);
    }
}
