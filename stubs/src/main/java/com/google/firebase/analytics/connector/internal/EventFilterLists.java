// Stand-in for the analytics connector's filter lists.
package com.google.firebase.analytics.connector.internal;

import com.google.android.gms.internal.measurement.ImmutableList;

import java.util.Arrays;
import java.util.Collection;

public final class EventFilterLists {
    /** Event names that may not be logged. */
    public static final Collection<String> BLOCKED_EVENT_NAMES = Arrays.asList("_e", "_f", "_iap", "_s", "_au", "_ui", "_cd");
    /** Origins that may not log. */
    public static final Collection<String> BLOCKED_ORIGINS = Arrays.asList("auto", "app", "am");
    /** Parameter keys that block an event. */
    public static final ImmutableList BLOCKED_PARAM_KEYS = new ImmutableList("_r", "_dbg");
}
