// Stand-in for Play services' TelemetryData.
package b2;

public class o_2 {
}
