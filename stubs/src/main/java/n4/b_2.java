// Stand-in for Firebase's EventHandler.
package n4;

public interface b_2 {
    void a(a_2 event);
}
