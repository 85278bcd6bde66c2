/*
 * start marks the download started, then on a new thread copies everything from url into path. It
 * reports to listener from that thread: completed on success, or failed with the exception. The
 * nested Handler and Monitor only carry an interval.
 */
package download;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import app.dialog.DownloadProgressCallback;

// A download of one address to a path, started once.
public final class DownloadInfo {
    public final String url;
    /**
     * Must be set before start; a null path makes opening the file throw, which reaches failed.
     */
    public String path;
    public boolean forceReload;
    public Object payload;
    public int callbackInterval;
    public final Handler handler = new Handler();
    public DownloadProgressCallback listener;
    public boolean isStarted;

    public static final class Handler {
        public final Monitor monitor = new Monitor();
    }

    public static final class Monitor {
        public int interval;
    }

    public DownloadInfo(String url) {
        this.url = url;
    }

    public void start() {
        isStarted = true;
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream(); FileOutputStream out = new FileOutputStream(path)) {
                in.transferTo(out);
                if (listener != null) listener.completed(this);
            } catch (Exception e) {
                if (listener != null) listener.failed(this, e);
            }
        }).start();
    }
}
