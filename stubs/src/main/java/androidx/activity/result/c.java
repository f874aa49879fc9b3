// Stand-in for androidx ActivityResultLauncher: m(input) launches the registered request.
package androidx.activity.result;

public abstract class c<I> {
    public abstract void m(I input);
}
