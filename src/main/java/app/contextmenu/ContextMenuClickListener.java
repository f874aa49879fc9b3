/*
 * Carries out the action for a tapped context-menu item on a link or image: opening a URI in
 * another app, copying a link address or text, downloading through DownloadManager, or sharing a
 * link as plain text. onMenuItemClick dispatches on the item id, which is a title string resource
 * id, and calls the helpers below. Each helper reaches the Context and strings through the shared
 * ContextMenuResources and confirms success with a long toast.
 */
package app.contextmenu;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.MenuItem;
import android.widget.Toast;

import com.qualelix.skoolcommunities.R;

public final class ContextMenuClickListener implements MenuItem.OnMenuItemClickListener {

    public final ContextMenuResources resources;
    /**
     * Any of linkUri, imageUri and linkText may be null; each action checks the one it needs and
     * does nothing when it is null.
     */
    public final Uri linkUri;
    public final Uri imageUri;
    public final String linkText;

    public ContextMenuClickListener(ContextMenuResources resources, Uri linkUri, Uri imageUri, String linkText) {
        this.resources = resources;
        this.linkUri = linkUri;
        this.imageUri = imageUri;
        this.linkText = linkText;
    }

    public void copyToClipboard(String value) {
        ContextMenuResources resources = this.resources;
        ClipboardManager cm = (ClipboardManager) resources.contextProvider.get().getSystemService("clipboard");
        // The clip's label comes from a string resource, and the copied value is the clip's only
        // text.
        String text = resources.stringResolver.apply(Integer.valueOf(R.string.context_menu_clipboard_text));
        cm.setPrimaryClip(ClipData.newPlainText(text, value));
        String copying = resources.stringResolver.apply(Integer.valueOf(R.string.context_menu_toast_copying));
        Toast.makeText(resources.contextProvider.get(), copying, Toast.LENGTH_LONG).show();
    }

    public void downloadUri(Uri uri, String filename) {
        DownloadManager.Request req;
        try {
            req = new DownloadManager.Request(uri);
        } catch (IllegalArgumentException e) {
            // Only http and https addresses can be downloaded; others, such as inline data: images,
            // are left alone.
            return;
        }
        String titleStr = this.linkText;
        // The link text becomes the download title only when it has at least two characters. For
        // null, empty or one-character text such as "x", the URI's last path segment is used
        // instead, so a path ending in /img/cat.png gives cat.png.
        String title = (titleStr == null || titleStr.length() <= 1) ? uri.getLastPathSegment() : titleStr;
        req.setTitle(title);
        // The file lands in the shared public Downloads directory under the name the caller
        // supplies.
        req.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
        req.allowScanningByMediaScanner();
        // A notification shows during and after the download.
        req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ContextMenuResources resources = this.resources;
        DownloadManager dm = (DownloadManager) resources.contextProvider.get().getSystemService("download");
        // The toast follows the enqueue, so it shows once the request is queued, not when the
        // download finishes.
        dm.enqueue(req);
        String downloading = resources.stringResolver.apply(Integer.valueOf(R.string.context_menu_toast_downloading));
        Toast.makeText(resources.contextProvider.get(), downloading, Toast.LENGTH_LONG).show();
    }

    public void openUri(Uri uri) {
        Intent browserIntent = new Intent("android.intent.action.VIEW", uri);
        ContextMenuResources resources = this.resources;
        // If no activity handles the URI, such as an inline data: image, nothing is opened and no
        // toast is shown.
        try {
            resources.contextProvider.get().startActivity(browserIntent);
        } catch (ActivityNotFoundException e) {
            return;
        }
        String opening = resources.stringResolver.apply(Integer.valueOf(R.string.context_menu_toast_opening));
        Toast.makeText(resources.contextProvider.get(), opening, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        String filename;
        Intent shareIntent;
        ContextMenuResources resources;
        String content;
        // Item ids are the string resource ids of the item titles.
        int id = menuItem.getItemId();
        // isLinkNull is computed once here and reused by the link branches below; the copy-text
        // branch reassigns it, but that branch returns before anything else reads it.
        Uri linkUri = this.linkUri;
        boolean isLinkNull = linkUri == null;
        if (id == R.string.context_menu_open_browser) {
            if (!isLinkNull) {
                openUri(linkUri);
            }
            return true;
        }
        Uri imageUri = this.imageUri;
        if (id == R.string.context_menu_view_in_browser) {
            if (imageUri != null) {
                openUri(imageUri);
            }
            return true;
        }
        if (id == R.string.context_menu_copy_link_address) {
            if (!isLinkNull) {
                copyToClipboard(linkUri.toString());
            }
            return true;
        }
        // Both the copy-link-text and copy-text items copy linkText.
        if (id == R.string.context_menu_copy_link_text || id == R.string.context_menu_copy_text) {
            isLinkNull = this.linkText == null;
            if (!isLinkNull) {
                copyToClipboard(this.linkText);
            }
            return true;
        }
        if (id == R.string.context_menu_download_image) {
            if (imageUri != null) {
                // The image file keeps the last path segment of its URI as its name.
                downloadUri(imageUri, imageUri.getLastPathSegment());
            }
            return true;
        }
        if (id == R.string.context_menu_download_link) {
            if (!isLinkNull) {
                // Link downloads get a timestamped HTML name; with currentTimeMillis of 123456 the
                // file is page-123456.html.
                filename = "page-" + System.currentTimeMillis() + ".html";
                downloadUri(linkUri, filename);
            }
            return true;
        }
        // A share item with no link falls through to the final return without doing anything.
        if (id == R.string.context_menu_share_link && !isLinkNull) {
            shareIntent = new Intent("android.intent.action.SEND");
            content = linkUri.toString();
            shareIntent.setType("text/plain");
            shareIntent.putExtra("android.intent.extra.TEXT", content);
            resources = this.resources;
            resources.contextProvider.get().startActivity(shareIntent);
            content = resources.stringResolver.apply(Integer.valueOf(R.string.context_menu_toast_sharing));
            Toast.makeText(resources.contextProvider.get(), content, Toast.LENGTH_LONG).show();
            return true;
        }
        // Unknown ids are still reported as handled.
        return true;
    }
}
