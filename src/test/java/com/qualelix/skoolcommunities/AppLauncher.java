/*
 * Robolectric entry point that starts the app's main activity through the Host helper, optionally
 * with a deep link, and prints the view tree and the URL the web view was asked to load. launch
 * reads the property, starts the host, renders the tree with the recursive dump, and then drives
 * the activity controller through pause, stop and destroy.
 */
package com.qualelix.skoolcommunities;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs MainActivity under Robolectric (default LEGACY graphics), lets the first load reach
 * the start page, and prints the view tree and the URL the web view was asked to load. The system
 * property app.uri (for example qualelix://link/groups/demo) becomes the launch intent's data.
 * Not matched by surefire's includes; run through {@link AppMain}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void launch() {
        String uri = System.getProperty("app.uri", "");
        // A blank or absent property passes null to Host.start, which starts the activity with no
        // link.
        Host host = Host.start(uri.isBlank() ? null : Host.link(uri));
        System.out.println("== started " + host.activity.getClass().getName() + (uri.isBlank() ? "" : " with " + uri));
        StringBuilder tree = new StringBuilder();
        dump(host.activity.findViewById(android.R.id.content), 0, tree);
        System.out.print(tree);
        System.out.println("web view loads: " + host.url());
        // The activity is taken down in lifecycle order only after everything has been printed.
        host.controller.pause().stop().destroy();
    }

    /** One line per view: class, id name, size, visibility and text. */
    private static void dump(View v, int depth, StringBuilder out) {
        out.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
        // Views without an id print none; an id with no resource entry, such as a generated one,
        // falls back to hex.
        if (v.getId() != View.NO_ID) {
            try {
                out.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException e) {
                out.append(" #0x").append(Integer.toHexString(v.getId()));
            }
        }
        out.append(' ').append(v.getWidth()).append('x').append(v.getHeight());
        // Only states other than visible are printed, as GONE or INVISIBLE.
        if (v.getVisibility() != View.VISIBLE) {
            out.append(v.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        }
        if (v instanceof TextView) {
            out.append(" \"").append(((TextView) v).getText()).append('"');
        }
        out.append('\n');
        // Children are visited depth first in child order, each level indented by two more spaces.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), depth + 1, out);
            }
        }
    }
}
