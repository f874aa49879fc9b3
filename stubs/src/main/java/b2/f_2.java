// Stand-in for Play services' GmsClient: describes the service; binds nothing.
package b2;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public abstract class f_2 implements z1.a_2.e_2 {
    protected f_2(Context context, Looper looper, int serviceId, c settings, a2.c callbacks, signin.i_2 listener) {
    }

    /** Whether the service is looked up dynamically. */
    public abstract boolean A();

    /** Lowest service apk version. */
    public abstract int g();

    /** Wraps the service binder. */
    public abstract IInterface r(IBinder binder);

    /** Features the service must offer. */
    public abstract y1.d_2[] t();

    /** Action that starts the service. */
    public abstract String z();

    /** Extra arguments of the service request. */
    public abstract Bundle v();

    /** Descriptor of the service interface. */
    public abstract String y();
}
