package app.util;

import java.io.BufferedReader;
import java.io.IOException;

import javax.annotation.Nullable;

/**
 * Small IO utilities.
 */
@Deprecated
public final class Streams {

    /**
     * Closes {@code closeable}, swallowing any {@link IOException}.
     *
     * @param closeable the stream to close, or {@code null} (no-op)
     */
    public static void closeQuietly(@Nullable BufferedReader closeable) {
        // Null is accepted so callers can close a reader whose open failed and was never assigned.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // best effort
            }
        }
    }

}
