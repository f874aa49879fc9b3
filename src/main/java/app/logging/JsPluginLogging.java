package app.logging;

import app.plugins.JsPlugin;

/**
 * The logging plugin; the app's logging is reduced to DebugLog.trace, so it keeps every default.
 */
public final class JsPluginLogging implements JsPlugin {
}
