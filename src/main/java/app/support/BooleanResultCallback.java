/*
 * Adapts a web callback so it always receives a Boolean, with kind choosing how the raw value is
 * read: as an exact "true" string, as a boolean string that defaults to true, or as a
 * permission-result map. Only kind 0 checks the wrapped callback for null.
 */
package app.support;

import android.webkit.ValueCallback;

import java.util.Map;

public final class BooleanResultCallback implements ValueCallback {
    public final int kind;

    public BooleanResultCallback(int kind, ValueCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    public final Object callback;

    @Override
    public final void onReceiveValue(Object value) {
        Object valueCallback = this.callback;
        switch (this.kind) {
            case 0:
                ValueCallback optionalCallback = (ValueCallback) valueCallback;
                String result = (String) value;
                if (optionalCallback != null) {
                    // Only the exact text "true" counts, so null or any other text, such as
                    // "TRUE", gives false.
                    boolean isTrue = result != null && result.equals("true");
                    optionalCallback.onReceiveValue(Boolean.valueOf(isTrue));
                    return;
                }
                return;
            case 1:
                ValueCallback resultCallback = (ValueCallback) valueCallback;
                String text = (String) value;
                boolean enabled = true;
                // Null and the text "null" keep the default of true; other text goes through
                // parseBoolean, so "TRUE" gives true and "yes" gives false.
                if (text != null && !text.equals("null")) {
                    enabled = Boolean.parseBoolean(text);
                }
                resultCallback.onReceiveValue(Boolean.valueOf(enabled));
                return;
            default:
                ValueCallback permissionCallback = (ValueCallback) valueCallback;
                Map map = (Map) value;
                // The result is true only when the map holds Boolean.TRUE for the storage-read
                // permission; a missing key gives false.
                permissionCallback.onReceiveValue(Boolean.valueOf(Boolean.TRUE.equals(map.get("android.permission.READ_EXTERNAL_STORAGE"))));
                return;
        }
    }
}
