// Stand-in for Play services' TelemetryLoggingOptions: the name of the API that logs.
package b2;

public class p_2 implements z1.a_2.c {
    public final String a;

    public p_2(String api) {
        this.a = api;
    }
}
