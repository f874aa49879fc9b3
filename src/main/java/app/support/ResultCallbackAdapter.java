/*
 * Adapts a raw result into a Boolean for a wrapped callback, choosing the conversion by kind. Kind
 * 0 reads a string result; every other kind reads a permission-result map.
 */
package app.support;

import android.webkit.ValueCallback;

import java.util.Map;

public final class ResultCallbackAdapter implements ValueCallback {
    public final int kind;
    public final ValueCallback callback;

    public ResultCallbackAdapter(ValueCallback delegate, int kind) {
        this.kind = kind;
        this.callback = delegate;
    }

    @Override
    public void onReceiveValue(Object value) {
        final ValueCallback cb = this.callback;
        switch (this.kind) {
            // Only the exact string "false" gives false; null, "true" or any other text gives
            // true. A null delegate is skipped.
            case 0:
                final String resultText = (String) value;
                if (cb != null) {
                    cb.onReceiveValue(
                            resultText == null || !resultText.equals("false")
                    );
                }
                break;
            default:
                // True only when the map holds Boolean.TRUE for READ_MEDIA_IMAGES; a missing key
                // or a false value gives false.
                final Map<String, Boolean> resultMedia = (Map<String, Boolean>) value;
                cb.onReceiveValue(
                        Boolean.TRUE.equals(resultMedia.get("android.permission.READ_MEDIA_IMAGES"))
                );
                break;
        }
    }
}
