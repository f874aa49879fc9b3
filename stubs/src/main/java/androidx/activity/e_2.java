// Stand-in for androidx OnBackPressedCallback: field a is "enabled", method a() handles the back press.
package androidx.activity;

public abstract class e_2 {
    public boolean a;

    public e_2(boolean enabled) {
        a = enabled;
    }

    public abstract void a();
}
