package app.download;

import android.content.Context;

// The downloader's application context.
public final class DownloadContext {
    public static Context appContext;
}
