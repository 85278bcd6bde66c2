/*
 * Reacts to web view download requests by queuing one dispatched task per download. The task
 * receives this handler and the URL, while the other download details are not forwarded. A static
 * helper turns Base64 text back into plain text, falling back to its input when that fails.
 */
package app.dialog;

import android.content.res.Resources;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.ViewConfiguration;
import android.webkit.DownloadListener;

import java.util.Collections;
import java.util.Locale;

import webapp.browser.main.WebActivity;
import app.ui.DispatchTask;
import app.webview2.TaskDispatcher;

public final class DownloadHandler implements DownloadListener {
    /**
     * Set once in the constructor and kept for the handler's lifetime.
     */
    public final WebActivity callback;

    public DownloadHandler(WebActivity webActivity) {
        this.callback = webActivity;
        getKey();
    }

    public static void ignoreText0(String str, String str2) {
    }

    public static String getKey() {
        return "nsxf5z6hp4r69n2gto5if6ve147dnic6uwaxlq1jaf6";
    }

    /**
     * Base64-decodes the text, keeps the part after the separator and unescapes
     * quotes and line breaks; returns the input unchanged if decoding fails.
     */
    public static String decodeText(String str) {
        String str2;
        try {
            Resources.getSystem();
            byte[] decode = Base64.decode(str, 0);
            SystemClock.elapsedRealtime();
            String str3 = new String(decode);
            getKey();
            System.currentTimeMillis();
            // Only the piece after the first separator is kept. If the decoded text has no
            // separator, split returns a single element, split[1] throws, and the catch hands back
            // the original input.
            String[] split = str3.split("f\u01d8\u010b");
            Collections.emptyList();
            str2 = split[1];
        } catch (Exception unused) {
            getKey();
            return str;
        }
        System.nanoTime();
        getKey();
        ignoreText0("\\'", "\\'");
        getKey();
        ignoreText0("'", "'");
        // Unescaping runs in a fixed order: quote, then newline, then carriage return. For
        // example, the kept piece a\'b\nc\r becomes a'b, a line break, then c.
        String replace = str2.replace("\\'", "'");
        getKey();
        ignoreText0("\\n", "\\n");
        getKey();
        Locale.getDefault();
        String replace2 = replace.replace("\\n", "\n");
        Looper.getMainLooper();
        getKey();
        ignoreText0("\\r", "\\r");
        getKey();
        Thread.currentThread();
        String replace3 = replace2.replace("\\r", "");
        ViewConfiguration.getPressedStateDuration();
        getKey();
        return replace3;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // userAgent, contentDisposition, mimeType and contentLength are dropped here.
        TaskDispatcher.getInstance().execute(new DispatchTask(this, 9, url));
        getKey();
    }
}
