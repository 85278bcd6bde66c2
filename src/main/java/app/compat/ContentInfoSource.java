/*
 * Exposes the clip data, flags, source and platform ContentInfo of received content.
 */
package app.compat;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ContentInfoSource {
    ClipData getClipData();

    int getFlags();

    ContentInfo getContentInfo();

    int getSource();
}
