// Stand-in for Play services' Feature.
package y1;

public class d_2 {
}
