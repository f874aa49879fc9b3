/*
 * Declares the calls only; transport and threading belong to implementations. Events and bundles
 * are sent by origin and name, stored entries and values are read by origin and key prefix, and
 * several calls fetch single strings or the max count for an app id.
 */
package measurementapi;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * Calls onto the measurement service: commands return at once, reads wait for the answer.
 */
public interface MeasurementClient {
    void sendOrigin(String origin);

    long generateId();

    void sendEvent(String origin, String name, Bundle bundle);

    List getEntries(String origin, String prefix);

    Map getValues(String origin, String prefix, boolean includeInternal);

    String fetchStringFast();

    String fetchAlternateString();

    void sendOriginEnd(String origin);

    String fetchLinkedString();

    String fetchString();

    int getMaxCount(String appId);

    void sendBundle(Bundle bundle);

    void sendNamedBundle(String origin, String name, Bundle bundle);
}
