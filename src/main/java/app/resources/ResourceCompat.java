/*
 * Exposes one shared loader that resolves drawables through Context.getDrawable, so themed
 * attributes follow the context it is given.
 */
package app.resources;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Loads drawables through the context's theme.
 */
public final class ResourceCompat {
    public static final Object LOCK = new Object();
    public static final ResourceCompat drawableLoader = new ResourceCompat();

    public Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
