/*
 * Caches the available processor count once, at class initialization.
 */
package app.util.concurrent;

public final class CpuCounter {
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
}
