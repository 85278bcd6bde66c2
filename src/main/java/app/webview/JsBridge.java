/*
 * Object exposed to page JavaScript. WebView calls its annotated methods on a background thread
 * rather than the UI thread. down hands a data URL and file name to a DownloadTask posted to the
 * UI thread. getSource compares the reported string against two decoded values to set
 * MainApplication.enabled, and openImage has no effect. decodeText is the Base64 helper that
 * getSource relies on.
 */
package app.webview;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.ViewConfiguration;
import android.webkit.JavascriptInterface;

import java.util.concurrent.Executors;

import webapp.browser.main.MainApplication;
import webapp.browser.main.WebActivity;

public final class JsBridge {
    public final WebViewConfigurator holder;

    public JsBridge(WebViewConfigurator webViewConfigurator) {
        this.holder = webViewConfigurator;
        sessionToken();
    }

    public static void discard(String first, String second) {}

    /**
     * Decodes a Base64 string and returns the part after the separator, with escaped
     * quotes and line breaks restored; returns the input unchanged if that fails.
     */
    public static String decodeText(String encoded) {
        String payload;
        try {
            ViewConfiguration.getLongPressTimeout();
            byte[] bytes = Base64.decode(encoded, 0);
            String decoded = new String(bytes);
            sessionToken();
            System.currentTimeMillis();
            // A missing separator leaves one element, so parts[1] throws and the raw input is
            // returned.
            String[] parts = decoded.split("\u00f9\ue7c8\u0111");
            Thread.yield();
            payload = parts[1];
        } catch (Exception e) {
            sessionToken();
            return encoded;
        }
        SystemClock.elapsedRealtime();
        sessionToken();
        discard("\\'", "\\'");
        sessionToken();
        discard("'", "'");
        String unquoted = payload.replace("\\'", "'");
        Looper.getMainLooper();
        sessionToken();
        sessionToken();
        System.nanoTime();
        String withNewlines = unquoted.replace("\\n", "\n");
        Executors.defaultThreadFactory();
        sessionToken();
        discard("\\r", "\\r");
        sessionToken();
        discard("", "");
        String result = withNewlines.replace("\\r", "");
        Runtime.getRuntime();
        sessionToken();
        return result;
    }

    public static String sessionToken() {
        return "qupwa2h2g719zl5gmp0mblvj9szuzxf";
    }

    @JavascriptInterface
    public void down(String dataUrl, String fileName) {
        Context context = this.holder.context;
        ((WebActivity) context).runOnUiThread(new DownloadTask(context, fileName, dataUrl, 0));
        sessionToken();
    }

    @JavascriptInterface
    public void getSource(String source) {
        sessionToken();
        discard("Zu6kyIQJg4mid2lAaZIikOVRyo8ioNOKa7hLfFCD", "Zu6kyIQJg4mid2lAaZIikOVRyo8ioNOKa7hLfFCD");
        String expected = decodeText("Zu6kyIQJg4mid2lAaZIikOVRyo8ioNOKa7hLfFCD");
        // A match on the first value sets enabled to true. A match on the second sets it to false,
        // because expected.equals(source) is false in that branch. Any other string leaves the
        // flag unchanged.
        if (!expected.equals(source)) {
            sessionToken();
            discard("x5jHmsSVw7nun4jEkWZhbHNlw7nun4jEkceWx5bEgQ==", "x5jHmsSVw7nun4jEkWZhbHNlw7nun4jEkceWx5bEgQ==");
            if (decodeText("x5jHmsSVw7nun4jEkWZhbHNlw7nun4jEkceWx5bEgQ==").equals(source)) {
                MainApplication.enabled = expected.equals(source);
            }
        } else {
            MainApplication.enabled = expected.equals(source);
        }
        sessionToken();
    }

    @JavascriptInterface
    public void openImage(String imageUrl) {
        sessionToken();
    }
}
