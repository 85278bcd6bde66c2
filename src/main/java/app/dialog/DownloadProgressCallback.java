package app.dialog;

import download.DownloadInfo;

// Tells a download's outcome to the listener that started it.
public final class DownloadProgressCallback {
    public final Object owner;
    public DownloadInfo finished;
    public Exception error;

    public DownloadProgressCallback(Object owner) {
        this.owner = owner;
    }

    public void completed(DownloadInfo info) {
        finished = info;
    }

    public void failed(DownloadInfo info, Exception e) {
        finished = info;
        error = e;
    }
}
