/*
 * Tests the fragment strict-mode violation types and the task that reports them. Each violation
 * keeps its fragment and builds its message from its constructor arguments. MultiActionTask of
 * kind 0 logs under the FragmentStrictMode tag and then throws the very violation it was given.
 */
package app.fragment.strictmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FragmentViolationTest {

    @Test
    public void violationsCarryTheFragmentAndNameWhereItWasAdded() {
        Fragment fragment = new Fragment();
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        FragmentViolation violation = new FragmentContainerViolation(fragment, container);
        assertSame(fragment, violation.fragment);
        assertEquals("Attempting to add fragment " + fragment + " to container " + container
                + " which is not a FragmentContainerView", violation.getMessage());
        // A null container is written into the message as the text null.
        violation = new FragmentTagUsageViolation(fragment, null);
        assertSame(fragment, violation.fragment);
        assertEquals("Attempting to use <fragment> tag to add fragment " + fragment + " to container null",
                violation.getMessage());
        violation = new FragmentReuseViolation(fragment, "f-1");
        assertSame(fragment, violation.fragment);
        // The reuse violation quotes the previous ID string exactly as passed.
        assertEquals("Attempting to reuse fragment " + fragment + " with previous ID f-1", violation.getMessage());
    }

    @Test
    public void multiActionTaskKindZeroLogsThenThrowsTheViolation() {
        FragmentViolation violation = new FragmentReuseViolation(new Fragment(), "f-1");
        // assertSame on the thrown exception shows the violation is thrown as it is, not wrapped
        // in another exception.
        assertSame(violation, assertThrows(FragmentViolation.class, new MultiActionTask(0, "HomeFragment", violation)::run));
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("FragmentStrictMode").get(0);
        // The log line names the penalty and the task's name argument, and it carries the
        // violation as its throwable before the throw.
        assertEquals("Policy violation with PENALTY_DEATH in HomeFragment", item.msg);
        assertSame(violation, item.throwable);
    }
}
