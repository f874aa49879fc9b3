// Stand-in for the measurement proxy's bundle receiver: a reader waits up to a timeout for the answer.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class BundleReceiver {
    private final CountDownLatch answered = new CountDownLatch(1);
    private volatile Bundle answer;

    /** Takes the service's answer (null when it has none) and ends the wait. */
    public void deliver(Bundle b) {
        answer = b;
        answered.countDown();
    }

    public Bundle waitForBundle(long timeoutMs) {
        try {
            answered.await(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return answer;
    }

    public String waitForString(long timeoutMs) {
        return (String) resultOf(waitForBundle(timeoutMs), String.class);
    }

    public static Object resultOf(Bundle b, Class<?> cls) {
        if (b == null || b.get("r") == null) {
            return null;
        }
        return cls.cast(b.get("r"));
    }
}
