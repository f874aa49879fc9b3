// Stand-in for Play services' Api with its options, client, client key and client builder types.
package z1;

import android.content.Context;
import android.os.Looper;

public final class a_2<O extends a_2.c> {
    public a_2(a_3<?, O> builder, f_2<?> key) {
    }

    public interface c {
    }

    public interface e_2 {
    }

    public static final class f_2<C> {
    }

    public abstract static class a_3<T extends e_2, O> {
        public abstract e_2 a(Context context, Looper looper, b2.c settings, c apiOptions, a2.c callbacks, signin.i_2 listener);
    }
}
