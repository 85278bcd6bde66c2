/*
 * run hands the work to the shared TaskDispatcher pool and returns at once. On that pool the file
 * is named by fileName and downloaded into the app's external Downloads folder. A DispatchTask for
 * the file is then posted to the UI thread, and any exception is reported through
 * AppUtils.showMessage.
 */
package task;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.ui.DispatchTask;
import app.webview2.AppUtils;
import app.webview2.TaskDispatcher;
import webapp.browser.main.WebActivity;

// Fetches a file that a link points at, under the name its headers gave, then announces it.
public final class OpenUrlTask implements Runnable {
    public final WebActivity browser;
    public final Activity activity;
    public final String url;
    public final int kind;

    public OpenUrlTask(WebActivity browser, Activity activity, String url, int kind) {
        this.browser = browser;
        this.activity = activity;
        this.url = url;
        this.kind = kind;
    }

    public static String fileName(String url) {
        Object header = AppUtils.configMap == null ? null : AppUtils.configMap.get(url);
        if (header != null) {
            // AppUtils.putConfig keeps the bare name (what follows "=", quotes and "]" dropped)
            return header.toString();
        }
        // Drops everything from the first ? or #, then keeps the last segment: /a/b.pdf?x=1#t
        // gives b.pdf, while a path ending in / gives an empty name.
        String path = url.replaceAll("[?#].*$", "");
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @Override
    public void run() {
        TaskDispatcher.getInstance().execute(() -> {
            File folder = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            folder.mkdirs();
            // A file of the same name is overwritten.
            File file = new File(folder, fileName(url));
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Both streams close even when the copy fails part way.
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at end of stream, which ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                connection.disconnect();
                activity.runOnUiThread(new DispatchTask(file, 12, activity));
            } catch (Exception e) {
                AppUtils.showMessage(activity, e.toString());
            }
        });
    }
}
