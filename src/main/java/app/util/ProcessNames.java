package app.util;

import android.os.StrictMode;

import app.common.Checks;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.annotation.Nullable;

/**
 * Process helpers.
 */
public final class ProcessNames {

    @Nullable
    public static String cachedProcessName;

    public static int cachedPid;

    /**
     * Returns the name of the current process as read from {@code /proc/<pid>/cmdline},
     * or {@code null} if it cannot be read.
     *
     * @return the cached process name for this process
     */
    public static String getProcessName() {
        // A null result is not cached, so after a failed read the next call tries again.
        if (cachedProcessName == null) {
            // Zero means the pid has not been fetched yet. It is read once and then reused.
            if (cachedPid == 0) {
                cachedPid = android.os.Process.myPid();
            }

            @Nullable String processName = null;
            if (cachedPid > 0) {
                BufferedReader reader = null;
                try {
                    // Only the open is a disk read. The previous policy is restored in the finally
                    // block even if the open throws.
                    StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();

                    try {
                        reader = new BufferedReader(new FileReader("/proc/" + cachedPid + "/cmdline"));
                    } finally {
                        StrictMode.setThreadPolicy(oldPolicy);
                    }

                    String line = reader.readLine();
                    Checks.checkNotNull(line);
                    // trim removes every char at or below U+0020, which includes the trailing NUL
                    // bytes of the cmdline file.
                    processName = line.trim();
                } catch (IOException e) {
                    // best effort; fall through and report null
                } finally {
                    // This runs on every path. The reader is still null here if the open failed.
                    Streams.closeQuietly(reader);
                }
            }

            ProcessNames.cachedProcessName = processName;
        }

        return cachedProcessName;
    }

}
