// Stand-in for the analytics connector's filter lists.
package e4;

import com.google.android.gms.internal.measurement.r5_2;

import java.util.Arrays;
import java.util.Collection;

public final class a_2 {
    /** Event names that may not be logged. */
    public static final Collection<String> a = Arrays.asList("_e", "_f", "_iap", "_s", "_au", "_ui", "_cd");
    /** Origins that may not log. */
    public static final Collection<String> b = Arrays.asList("auto", "app", "am");
    /** Parameter keys that block an event. */
    public static final r5_2 c = new r5_2("_r", "_dbg");
}
