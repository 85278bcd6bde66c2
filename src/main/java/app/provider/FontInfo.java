package app.provider;

import android.net.Uri;

// A font that a font provider offers.
public final class FontInfo {
    public int weight;
    public boolean italic;
    public Uri uri;
}
