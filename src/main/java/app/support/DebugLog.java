/*
 * Keeps a static message list and a trace hook that only fetches the app environment singleton.
 */
package app.support;

import java.util.ArrayList;

public final class DebugLog {
    public static ArrayList<String> messages = new ArrayList<String>();

    // Touches the app environment singleton.
    public static void trace() {
        AppEnvironment.getInstance().getClass();
    }
}
