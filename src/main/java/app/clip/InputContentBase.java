/*
 * Immutable holder of a content URI, its clip description and a link URI, each fixed at
 * construction.
 */
package app.clip;

import android.content.ClipDescription;
import android.net.Uri;

public final class InputContentBase {
    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;

    public InputContentBase(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
    }
}
