/*
 * Static helpers for a browser screen built on WebActivity. On class load, the initializer fills
 * two fixed-size string tables, five tags and eighteen labels, by passing each base64Decode result
 * through StringDecoder.decode. showMessage shows text on the UI thread, and setupButtons wires
 * the error screen. base64Decode turns Base64 text into a single unescaped segment. putConfig
 * records key/value pairs where the first value for a key wins. The many placeholder, logStep and
 * platform getter calls have their results thrown away and feed into none of the values produced.
 */
package app.webview2;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.Base64;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.dialog.ActionClickListener;
import app.ui.CommandClickListener;
import app.ui.DispatchTask;
import webapp.browser.main.StringDecoder;
import webapp.browser.main.WebActivity;

public abstract class AppUtils {
    public static int count;
    /**
     * Raw map created on the first putConfig call; a key keeps the first value stored for it, and
     * that value may be null.
     */
    public static HashMap configMap;
    /**
     * Holds five entries; slots 3 and 4 are computed before slots 0 to 2 but stored after them.
     */
    public static final String[] tagStrings;
    /**
     * Holds eighteen entries, filled in index order by the static initializer.
     */
    public static final String[] labelStrings;

    static {
        // Each table is built in a local array and assigned to its final field only once all its
        // slots are set, so each final field is assigned exactly once.
        placeholder();
        Thread.currentThread();
        String[] tags = new String[5];
        // The values for tags[3] and tags[4] are computed first, so the decode calls run in a
        // different order from the array indices.
        String fourthTag = StringDecoder.decode(base64Decode(""));
        placeholder();
        System.currentTimeMillis();
        String fifthTag = StringDecoder.decode(base64Decode(""));
        placeholder();
        Looper.getMainLooper();
        tags[0] = StringDecoder.decode(base64Decode(""));
        placeholder();
        Thread.currentThread();
        tags[1] = StringDecoder.decode(base64Decode(""));
        placeholder();
        tags[2] = StringDecoder.decode(base64Decode(""));
        tags[3] = fourthTag;
        tags[4] = fifthTag;
        tagStrings = tags;
        placeholder();
        logStep("", "");
        String[] labels = new String[18];
        labels[0] = StringDecoder.decode(base64Decode(""));
        placeholder();
        logStep("", "");
        labels[1] = StringDecoder.decode(base64Decode(""));
        placeholder();
        labels[2] = StringDecoder.decode(base64Decode(""));
        placeholder();
        logStep("", "");
        labels[3] = StringDecoder.decode(base64Decode(""));
        placeholder();
        SystemClock.uptimeMillis();
        labels[4] = StringDecoder.decode(base64Decode(""));
        placeholder();
        logStep("", "");
        labels[5] = StringDecoder.decode(base64Decode(""));
        placeholder();
        Calendar.getInstance();
        labels[6] = StringDecoder.decode(base64Decode(""));
        placeholder();
        logStep("", "");
        labels[7] = StringDecoder.decode(base64Decode(""));
        placeholder();
        logStep("", "");
        labels[8] = StringDecoder.decode(base64Decode(""));
        placeholder();
        System.nanoTime();
        labels[9] = StringDecoder.decode(base64Decode(""));
        placeholder();
        TimeUnit.values();
        labels[10] = StringDecoder.decode(base64Decode(""));
        placeholder();
        ViewConfiguration.getPressedStateDuration();
        labels[11] = StringDecoder.decode(base64Decode(""));
        placeholder();
        Parcel.obtain();
        labels[12] = StringDecoder.decode(base64Decode(""));
        placeholder();
        logStep("", "");
        labels[13] = StringDecoder.decode(base64Decode(""));
        placeholder();
        logStep("", "");
        labels[14] = StringDecoder.decode(base64Decode(""));
        placeholder();
        Locale.getDefault();
        labels[15] = StringDecoder.decode(base64Decode(""));
        placeholder();
        System.currentTimeMillis();
        labels[16] = StringDecoder.decode(base64Decode(""));
        placeholder();
        SystemClock.elapsedRealtime();
        labels[17] = StringDecoder.decode(base64Decode(""));
        labelStrings = labels;
        placeholder();
    }

    /**
     * From an Activity, the text goes to a DispatchTask run on that activity's UI thread, with
     * code 13 passed along; from any other Context a long Toast is shown directly on the calling
     * thread.
     */
    public static void showMessage(Context context, String str) {
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new DispatchTask(context, str, 13));
        } else {
            Toast.makeText(context, str, Toast.LENGTH_LONG).show();
        }
        placeholder();
    }

    /**
     * The context must be a WebActivity, or the cast throws ClassCastException.
     */
    public static void setupButtons(Context context, String commandString) {
        WebActivity activity = (WebActivity) context;
        activity.errorView.setVisibility(View.VISIBLE);
        // The command listener is attached before performClick, so the click runs this command at
        // once rather than any earlier listener.
        activity.commandButton.setOnClickListener(new CommandClickListener(activity, commandString, 2));
        activity.commandButton.performClick();
        // Retry and home both use ActionClickListener and differ only by the code 1 or 2.
        activity.retryButton.setOnClickListener(new ActionClickListener(activity, 1));
        activity.errorHomeButton.setOnClickListener(new ActionClickListener(activity, 2));
        placeholder();
    }

    /**
     * Any exception in Base64 decoding or splitting falls to the catch and returns the input
     * unchanged, for example invalid Base64 or a missing second segment.
     */
    public static String base64Decode(String encryptedText) {
        String decodedText;
        try {
            byte[] decode = Base64.decode(encryptedText, Base64.DEFAULT);
            Locale.getDefault();
            // The bytes become text in the platform default charset.
            String text = new String(decode);
            placeholder();
            decodedText = text.split("")[1];
        } catch (Exception e) {
            placeholder();
            return encryptedText;
        }
        Runtime.getRuntime();
        placeholder();
        logStep("\\'", "\\'");
        placeholder();
        Thread.currentThread();
        // Turns each escaped single quote, a backslash followed by a quote, into a plain quote.
        String unescaped = decodedText.replace("\\'", "'");
        System.nanoTime();
        placeholder();
        logStep("", "");
        placeholder();
        Calendar.getInstance();
        String withBreaks = unescaped.replace("", "\n");
        Looper.getMainLooper();
        placeholder();
        logStep("", "");
        placeholder();
        logStep("", "");
        String result = withBreaks.replace("", "");
        Runtime.getRuntime();
        placeholder();
        return result;
    }

    /**
     * A repeated key returns early, even when its stored value is null.
     */
    public static void putConfig(String key, String value) {
        if(configMap == null) configMap = new HashMap<>();
        if (configMap.containsKey(key)) {
            placeholder();
            return;
        }
        // A null value is stored as is.
        if (value != null) {
            placeholder();
            logStep("=", "=");
            // For a value with "=", only the text between the first and second "=" is kept, with
            // every double quote and "]" removed. For example name="abc"] splits into name and
            // "abc"], giving abc.
            if (value.contains("=")) {
                String[] split = value.split("=");
                // A value such as a= splits into one element because trailing empty strings are
                // dropped, so nothing is stored and the key stays absent.
                if (split != null && split.length >= 2) {
                    String quoted = split[1];
                    placeholder();
                    logStep("\"", "\"");
                    placeholder();
                    VelocityTracker.obtain();
                    String unquoted = quoted.replace("\"", "");
                    placeholder();
                    TimeUnit.values();
                    value = unquoted.replace("]", "");
                    configMap.put(key, value);
                }
            } else {
                configMap.put(key, value);
            }
        } else {
            configMap.put(key, value);
        }
        placeholder();
    }

    /**
     * Empty body; calls to it do nothing.
     */
    public static void logStep(String tagField, String labelField) {
    }

    /**
     * Returns a constant; every caller discards the result.
     */
    public static String placeholder() {
        return "";
    }
}
