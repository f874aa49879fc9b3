/*
 * Tallies string results across every callback that shares the same pair of AtomicIntegers: an
 * exact "true" increments the true counter, and anything else, null included, increments the false
 * counter.
 */
package app.support;

import android.webkit.ValueCallback;

import java.util.concurrent.atomic.AtomicInteger;

public final class CountingCallback implements ValueCallback {
    public CountingCallback(AtomicInteger trueCount, AtomicInteger falseCount) {
        this.trueCount = trueCount;
        this.falseCount = falseCount;
        this.finalCallback = null;
    }

    public final AtomicInteger falseCount;
    public final AtomicInteger trueCount;
    public final ValueCallback finalCallback;

    @Override
    public final void onReceiveValue(Object value) {
        String result = (String) value;
        AtomicInteger trueCounter = this.trueCount;
        AtomicInteger falseCounter = this.falseCount;
        int tValue = 0;
        int fValue = 0;
        if (result != null && result.equals("true")) {
            tValue = trueCounter.incrementAndGet();
            fValue = falseCounter.get();
        } else {
            tValue = trueCounter.get();
            fValue = falseCounter.incrementAndGet();
            DebugLog.trace();
        }
        ValueCallback callback = this.finalCallback;
        // The final callback is told true only when the two tallies add up to 13 and none was
        // false. This constructor leaves it null, so results are only counted.
        if (callback != null && tValue + fValue == 13) {
            DebugLog.trace();
            callback.onReceiveValue(Boolean.valueOf(fValue == 0));
        }
    }
}
