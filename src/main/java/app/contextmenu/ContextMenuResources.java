/*
 * Groups a Context provider and an Integer-to-String mapper so the context menu classes can reach
 * system services, start activities and turn resource ids into text.
 */
package app.contextmenu;

import android.content.Context;

import callback.ValueProvider;
import mapping.Mapper;
import app.helpers.ResourceHelper;
import app.webview.ValueSupplier;

public final class ContextMenuResources {

    public final ValueProvider<Context> contextProvider;
    public final Mapper<Integer, String> stringResolver;

    public ContextMenuResources(ValueSupplier contextProvider, ResourceHelper stringResolver) {
        this.contextProvider = contextProvider;
        this.stringResolver = stringResolver;
    }
}
