/*
 * Runs AppLauncher through JUnitCore from a plain main, prints each failure's stack trace to
 * standard error, and exits with 0 on success or 1 otherwise.
 */
package com.qualelix.skoolcommunities;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Plain main for `mvn -q test-compile exec:exec@start`: runs {@link AppLauncher} and exits with its outcome. */
public final class AppMain {
    private AppMain() {}

    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
