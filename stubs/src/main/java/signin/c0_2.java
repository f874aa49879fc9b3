// Stand-in for Play services' queued API call: the task, the manager's sequence and the client.
package signin;

public class c0_2 {
    public final j0_2<?> a;

    public c0_2(j0_2<?> task, int seq, z1.c<?> api) {
        this.a = task;
    }
}
