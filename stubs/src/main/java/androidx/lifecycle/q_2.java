// Stand-in for Play services' telemetry RemoteCall that logs one record.
package androidx.lifecycle;

public class q_2 {
    public q_2(b2.o_2 data) {
    }
}
