/*
 * Turns link URIs into web addresses under the configured base URL. resolveUrl recognises three
 * cases: the custom scheme with host "link", URIs with no host, and anything else, which is
 * returned as is.
 */
package app.support;

import android.net.Uri;

public final class DeepLinkResolver {
    public static volatile DeepLinkResolver deepLinkResolver;

    /**
     * Uses double-checked locking on the volatile field, so concurrent first calls still create
     * only one instance.
     */
    public static DeepLinkResolver getInstance() {
        if (deepLinkResolver == null) {
            synchronized (DeepLinkResolver.class) {
                if (deepLinkResolver == null) {
                    deepLinkResolver = new DeepLinkResolver();
                }
            }
        }
        return deepLinkResolver;
    }

    /**
     * A null URI gives null. A URI with the checked scheme, host link, path /posts/1 and query a=b
     * becomes baseUrl + "/posts/1?a=b". A host-less "/feed" becomes baseUrl + "/feed". A full
     * https URL is returned unchanged.
     */
    public static String resolveUrl(Uri linkUri) {
        if (linkUri == null) return null;
        // Resolve mobile deep link uri
        if (
                linkUri.getScheme() != null &&
                linkUri.getScheme().equals("qualelix") &&
                linkUri.getHost() != null &&
                linkUri.getHost().equals("link")
        ) {
            String link = AppEnvironment.getInstance().config().baseUrl() + linkUri.getPath();
            // The query stays encoded, here and in the relative branch below.
            link += linkUri.getEncodedQuery() != null ? ("?" + linkUri.getEncodedQuery()) : "";
            return link;
        }
        // Resolve relative link uri
        if (linkUri.getHost() == null) {
            String link = AppEnvironment.getInstance().config().baseUrl() + linkUri.getPath();
            link += linkUri.getEncodedQuery() != null ? ("?" + linkUri.getEncodedQuery()) : "";
            return link;
        }
        // Resolve whole url without any changes
        return linkUri.toString();
    }
}
