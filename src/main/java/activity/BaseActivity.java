/*
 * Routes activity results and permission answers back to the callbacks registered through
 * registerForResult. Each registration gets a request code from its position in a list, starting
 * at 0x100, so find can turn the code the system returns directly into the registration. A launch
 * does one of three things: it answers synchronously from the contract, sends a permission
 * request, or starts the contract's intent. The system's answer then arrives in onActivityResult
 * or onRequestPermissionsResult, and both hand it to the registration's deliver, where the
 * contract parses it for the callback. Codes that no registration owns go to the superclass.
 */
package activity;

import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import contract.ActivityResultContract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Activity base that launches requests for a result: each launcher registered here gets its own
 * request code, and the answer goes back to the launcher's callback.
 */
public class BaseActivity extends ComponentActivity {
    /**
     * Offset of the first request code: the n-th registration, counting from zero, gets
     * FIRST_REQUEST_CODE + n.
     */
    private static final int FIRST_REQUEST_CODE = 0x100;

    /**
     * Indexed by request code minus FIRST_REQUEST_CODE; entries are only ever appended, so a code
     * stays bound to its registration for the activity's life.
     */
    private final List<Registration> registrations = new ArrayList<>();

    /**
     * Registers a launcher; its launch(input) answers at once when the contract has a synchronous
     * result (such as permissions that are all granted), else asks the system for the permissions
     * or starts the contract's intent for a result.
     */
    public final <I, O> ActivityResultLauncher<I> registerForResult(ActivityResultCallback<O> callback, ActivityResultContract<I, O> contract) {
        // Example: with two launchers already registered, this one gets 0x100 + 2 = 0x102.
        Registration registration = new Registration(FIRST_REQUEST_CODE + registrations.size(), callback, contract);
        registrations.add(registration);
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input) {
                O now = contract.getSynchronousResult(BaseActivity.this, input);
                if (now != null) {
                    callback.onActivityResult(now);
                    return;
                }
                Intent intent = contract.createIntent(BaseActivity.this, input);
                // The permission case is told apart by the intent's action; its permissions are
                // kept on the registration so the answer can be matched against them later.
                if (ActivityResultContract.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                    registration.requested = intent.getStringArrayExtra(ActivityResultContract.EXTRA_PERMISSIONS);
                    requestPermissions(registration.requested, registration.requestCode);
                } else {
                    startActivityForResult(intent, registration.requestCode);
                }
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Registration registration = find(requestCode);
        if (registration == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        registration.deliver(resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Registration registration = find(requestCode);
        // An answer is only taken while a permission request for that code is in flight; otherwise
        // it goes to the superclass.
        if (registration == null || registration.requested == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // Answered per requested permission, so one missing from the system's answer counts as denied.
        String[] requested = registration.requested;
        // Cleared before delivering, so a second answer for the same code falls through to the
        // superclass.
        registration.requested = null;
        List<String> answered = Arrays.asList(permissions);
        int[] grants = new int[requested.length];
        for (int i = 0; i < requested.length; i++) {
            int at = answered.indexOf(requested[i]);
            // Example: requested {A, B}, and the system answered {B} with {GRANTED}; A is not
            // found and becomes DENIED, while B takes GRANTED from index 0.
            grants[i] = at >= 0 && at < grantResults.length ? grantResults[at] : PackageManager.PERMISSION_DENIED;
        }
        // The answer is packed under the contract's permission extras with RESULT_OK and goes
        // through parseResult like any other result.
        registration.deliver(RESULT_OK, new Intent()
                .putExtra(ActivityResultContract.EXTRA_PERMISSIONS, requested)
                .putExtra(ActivityResultContract.EXTRA_GRANT_RESULTS, grants));
    }

    private Registration find(int requestCode) {
        // Example: code 0x101 gives index 1. Codes below 0x100 give a negative index and codes
        // past the last registration an index out of range; both return null.
        int index = requestCode - FIRST_REQUEST_CODE;
        return index >= 0 && index < registrations.size() ? registrations.get(index) : null;
    }

    /**
     * Ties one request code to its callback and contract; raw types let one list hold
     * registrations of any input and output type.
     */
    private static final class Registration {
        final int requestCode;
        final ActivityResultCallback callback;
        final ActivityResultContract contract;
        /** The permissions of the request in flight, if it is one. */
        String[] requested;

        Registration(int requestCode, ActivityResultCallback callback, ActivityResultContract contract) {
            this.requestCode = requestCode;
            this.callback = callback;
            this.contract = contract;
        }

        @SuppressWarnings("unchecked")
        void deliver(int resultCode, Intent data) {
            // The unchecked call relies on the callback and contract having been registered
            // together in registerForResult with matching output types.
            callback.onActivityResult(contract.parseResult(resultCode, data));
        }
    }
}
