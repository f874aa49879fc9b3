// Stand-in for androidx OnBackPressedCallback: enabled says whether it takes back presses, handleOnBackPressed() handles one.
package androidx.activity;

public abstract class OnBackPressedCallback {
    /**
     * This is a plain field here, while androidx keeps it private behind isEnabled() and
     * setEnabled().
     */
    public boolean enabled;

    public OnBackPressedCallback(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract void handleOnBackPressed();
}
