/*
 * Handles key events from the address field so that pressing Enter loads the typed text in the
 * WebActivity, and supplies a static Base64 text helper. onKey reads browser.urlInput and hands
 * its text to browser.loadUrl; decodeText uses no listener state.
 */
package app.dialog;

import android.os.Parcel;
import android.os.SystemClock;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.concurrent.Executors;

import webapp.browser.main.WebActivity;

public final class SearchKeyListener implements View.OnKeyListener {

    public final WebActivity browser;

    public SearchKeyListener(WebActivity browser) {
        this.browser = browser;
        emptyString();
    }

    public static void ignore(String name, String value) {}

    public static String emptyString() {
        return "z30xvvqg4p8wuf1j962w5ykee";
    }

    // Base64-decodes the input and keeps the part after the separator; returns the input unchanged on failure
    public static String decodeText(String str) {
        String value;
        try {
            SystemClock.uptimeMillis();
            byte[] bytes = Base64.decode(str, 0);
            Executors.defaultThreadFactory();
            String decoded = new String(bytes);
            emptyString();
            ViewConfiguration.getPressedStateDuration();
            // Index 1 is the text after the first separator; with no separator the array has one
            // element, so the index throws and the catch returns the input as given, as it does
            // for invalid Base64.
            value = decoded.split("d\ue7c8\u0109")[1];
        } catch (Exception ignored) {
            emptyString();
            return str;
        }
        emptyString();
        ViewConfiguration.getPressedStateDuration();
        emptyString();
        System.currentTimeMillis();
        // Escapes are restored in turn: \' becomes a quote, \n a newline, and \r is dropped rather
        // than converted.
        value = value.replace("\\'", "'");
        emptyString();
        emptyString();
        Parcel.obtain();
        value = value.replace("\\n", "\n");
        Thread.currentThread();
        emptyString();
        ignore("\\r", "\\r");
        emptyString();
        ignore("", "");
        value = value.replace("\\r", "");
        Thread.currentThread();
        emptyString();
        return value;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Only the key-down half of Enter triggers a load, so one press loads once instead of on
        // both down and up.
        if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            this.browser.loadUrl(this.browser.urlInput.getText().toString());
        }
        // Returning false leaves the event unconsumed, so the view still handles Enter itself.
        return false;
    }
}
