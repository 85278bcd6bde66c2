/*
 * Immutable holder of a content URI, its clip description and a link URI, all set once in the
 * constructor.
 */
package app.clip;

import android.content.ClipDescription;
import android.net.Uri;

public final class InputContentApi25 {
    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;

    public InputContentApi25(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
    }
}
