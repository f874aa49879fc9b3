// Stand-in for androidx ActivityResultLauncher: launch(input) launches the registered request.
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {
    /**
     * This is abstract here, while in androidx it forwards to launch(input, null) with no options.
     */
    public abstract void launch(I input);
}
