/*
 * Click handler that hides the WebActivity's loading container and starts its initial URL load,
 * unless AppConfig.deferLoad is set and the listener was built without force. The mode given at
 * construction picks a switch branch, but both branches run the same check and calls. A static
 * decodeText helper turns Base64 input into text without touching listener state.
 */
package app.dialog;

import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.View;

import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.Executors;

import webapp.browser.main.WebActivity;
import config.AppConfig;

public final class ToolbarClickListener implements View.OnClickListener {

    public final WebActivity browser;
    /**
     * When true, the load runs even while AppConfig.deferLoad is set.
     */
    public final boolean force;
    /**
     * Any value other than 0 takes the default branch, which acts the same as case 0.
     */
    public final int mode;

    public ToolbarClickListener(WebActivity browser, boolean force, int mode) {
        this.mode = mode;
        this.browser = browser;
        this.force = force;
        emptyString();
    }

    public static void ignore(String name, String value) {}

    public static String emptyString() {
        return "ufn3xsoc4zg9mmepobt1cppbsmxpcm3hxr";
    }

    // Base64-decodes the input and keeps the part after the separator; returns the input unchanged on failure
    public static String decodeText(String str) {
        String value;
        try {
            Collections.emptySet();
            byte[] bytes = Base64.decode(str, 0);
            Looper.getMainLooper();
            String decoded = new String(bytes);
            emptyString();
            String[] split = decoded.split("\u01d6\u00fc\u0109");
            Calendar.getInstance();
            // split[1] is the text after the first separator; if the separator is absent the index
            // throws and the catch returns str unchanged, as it does for invalid Base64.
            value = split[1];
        } catch (Exception ignored) {
            emptyString();
            return str;
        }
        Executors.defaultThreadFactory();
        emptyString();
        Looper.getMainLooper();
        emptyString();
        ignore("'", "'");
        // Escaped quotes and newlines become real characters, while \r sequences are removed
        // outright.
        value = value.replace("\\'", "'");
        System.nanoTime();
        emptyString();
        ignore("\\n", "\\n");
        emptyString();
        value = value.replace("\\n", "\n");
        Collections.emptySet();
        emptyString();
        SystemClock.elapsedRealtime();
        emptyString();
        ignore("", "");
        value = value.replace("\\r", "");
        Calendar.getInstance();
        emptyString();
        return value;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                // With deferLoad false the load runs whatever force is; with deferLoad true it
                // runs only when force is true. The container is hidden before the load starts.
                if (!AppConfig.deferLoad || force) {
                    browser.loadingContainer.setVisibility(View.GONE);
                    browser.loadInitialUrl();
                }
                emptyString();
                break;
            default:
                if (!AppConfig.deferLoad || force) {
                    browser.loadingContainer.setVisibility(View.GONE);
                    browser.loadInitialUrl();
                }
                emptyString();
                break;
        }
    }
}
