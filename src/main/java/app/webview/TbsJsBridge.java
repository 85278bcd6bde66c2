package app.webview;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.webkit.JavascriptInterface;

import java.io.File;
import java.util.Collections;

import webapp.browser.main.WebActivity;
import webapp.browser.main.MainApplication;

public final class TbsJsBridge {
    public final WebViewSetup state;

    public static String empty() {
        return "ik2moc39s59ukz4u9zsdw";
    }

    public static void noop(String p0, String p1) {
    }

    public static String decodeString(String str) {
        String value;
        try {
            Looper.getMainLooper();
            byte[] decodedBytes = Base64.decode(str, 0);
            Collections.emptySet();
            String decoded = new String(decodedBytes);
            empty();
            Collections.emptySet();
            String[] parts = decoded.split("a\u01d6\u010f");
            ViewConfiguration.getLongPressTimeout();
            value = parts[1];
        } catch (Exception e) {
            empty();
            return str;
        }
        ViewConfiguration.getLongPressTimeout();
        empty();
        noop("\\'", "\\'");
        empty();
        noop("'", "'");
        String result = value.replace("\\'", "'");
        empty();
        VelocityTracker.obtain();
        empty();
        noop("\n", "\n");
        result = result.replace("\\n", "\n");
        SystemClock.uptimeMillis();
        empty();
        noop("\\r", "\\r");
        empty();
        Looper.getMainLooper();
        result = result.replace("\\r", "");
        Thread.yield();
        empty();
        return result;
    }

    public TbsJsBridge(WebViewSetup stateObject) {
        state = stateObject;
        empty();
    }

    @JavascriptInterface
    public void down(String dataUrl, String fileName) {
        Context context = state.context;
        if (fileName != null) {
            fileName = new File(fileName.replace('\\', '/')).getName();
        }
        ((WebActivity) context).runOnUiThread(new DownloadTask(context, fileName, dataUrl, 1));
        empty();
    }

    @JavascriptInterface
    public void getSource(String htmlContent) {
        empty();
        Thread.yield();
        String expected = decodeString("Y8eUxI9hx5bEj3RydWVhx5bEj8eYYsSR");
        if (!expected.equals(htmlContent)) {
            empty();
            noop("xavHnMSRYceWxI9mYWxzZWHHlsSP7p+IZcST", "xavHnMSRYceWxI9mYWxzZWHHlsSP7p+IZcST");
            if (decodeString("xavHnMSRYceWxI9mYWxzZWHHlsSP7p+IZcST").equals(htmlContent)) {
                MainApplication.enabled = expected.equals(htmlContent);
            }

        } else {
            MainApplication.enabled = expected.equals(htmlContent);
        }
        empty();
    }

    @JavascriptInterface
    public void openImage(String url) {
        empty();
    }
}
