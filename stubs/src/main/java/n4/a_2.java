// Stand-in for Firebase's Event.
package n4;

public class a_2 {
}
