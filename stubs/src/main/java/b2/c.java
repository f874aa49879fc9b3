// Stand-in for Play services' ClientSettings.
package b2;

public class c {
}
