// Stand-in for Play services' GoogleApi: a client of one API, served by the process's API manager.
package z1;

import android.content.Context;

public class c<O extends z1.a_2.c> {
    protected final a2.d_2 h;
    protected final a_2 g;

    public c(Context context, z1.a_2<O> api, a_2 settings) {
        this.h = a2.d_2.a();
        this.g = settings;
    }

    public static final class a_2 {
        public static final a_2 b = new a_2();
    }
}
