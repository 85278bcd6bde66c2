/*
 * Reacts to focus changes in two modes set at construction. Mode 0 forwards the change to the
 * SearchView's own query-text focus listener. Any other mode treats the target as the browser
 * activity: on gaining focus the URL field is emptied if the current page has a URL, and on losing
 * focus it shows the page title (shortened if long) and hides the soft keyboard. decodeString
 * unpacks the constant strings passed to platform calls.
 */
package app.ui;

import android.content.res.Resources;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;

import java.util.Collections;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import rduf.j2fa.yx99.webview.DecodeWebView;
import webapp.browser.main.WebActivity;
import webapp.browser.main.StringDecoder;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    /**
     * A SearchView in mode 0, otherwise a WebActivity; onFocusChange casts it accordingly.
     */
    public final KeyEvent.Callback target;
    public final int mode;

    public SearchFocusListener(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
        tag();
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (this.mode) {
            case 0: {
                SearchView searchView = (SearchView) this.target;
                View.OnFocusChangeListener listener = searchView.onQueryTextFocusChangeListener;
                if (listener != null) {
                    // Nothing is forwarded when the SearchView has no listener set.
                    listener.onFocusChange(searchView, hasFocus);
                }
                tag();
                break;
            }
            default: {
                WebActivity activity = (WebActivity) this.target;
                ViewGroup currentWebViewContainer = activity.currentView;

                // With no current web view container, focus changes in this mode do nothing.
                if (currentWebViewContainer != null) {
                    if (hasFocus) {
                        boolean hasUrl;
                        // The container's type decides which of the activity's two web views is
                        // asked for its URL or title.
                        if (currentWebViewContainer instanceof DecodeWebView) {
                            hasUrl = activity.x5WebView.getUrl() != null;
                        } else {
                            hasUrl = activity.systemWebView.getUrl() != null;
                        }
                        // The field is cleared only when a page URL exists, so an empty tab keeps
                        // whatever text is already there.
                        if (hasUrl) {
                            tag();
                            ignore("", "");
                            activity.urlInput.setText("");
                        }
                    } else {
                        String title;
                        if (currentWebViewContainer instanceof DecodeWebView) {
                            title = activity.x5WebView.getTitle();
                        } else {
                            title = activity.systemWebView.getTitle();
                        }
                        // Long titles are shortened to 14 characters
                        if (title != null && title.length() > 14) {
                            // Example: a 20-character title becomes its first 14 characters
                            // followed by three dots, 17 characters in all.
                            title = title.subSequence(0, 14) + "...";
                            tag();
                            ViewConfiguration.getPressedStateDuration();
                        }
                        activity.urlInput.setText(title);

                        tag();
                        ignore(
                            "7p+Iw7rEjWFixI14NVpteEl2RHVlNmZpTVNEYVc1d2RYUmZiV1YwYUc5a3c3bnVuNGpFZzJMSG1NU0xhYsSNZcO6xI8=",
                            "7p+Iw7rEjWFixI14NVpteEl2RHVlNmZpTVNEYVc1d2RYUmZiV1YwYUc5a3c3bnVuNGpFZzJMSG1NU0xhYsSNZcO6xI8="
                        );

                        // The service name is a decoded constant and the result is cast to
                        // InputMethodManager.
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                            StringDecoder.decode(decodeString("7p+Iw7rEjWFixI14NVpteEl2RHVlNmZpTVNEYVc1d2RYUmZiV1YwYUc5a3c3bnVuNGpFZzJMSG1NU0xhYsSNZcO6xI8="))
                        );
                        // The keyboard is hidden using the window token of the view that lost
                        // focus, with flags 0.
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
                tag();
                break;
            }
        }
    }

    public static void ignore(String first, String second) {}

    // Base64-decodes the input, keeps the part after the separator and unescapes quotes and line breaks.
    public static String decodeString(String encoded) {
        try {
            Thread.currentThread();
            // Invalid Base64 throws here and the catch returns the encoded input unchanged.
            byte[] decodedBytes = Base64.decode(encoded, Base64.DEFAULT);
            Thread.currentThread();
            String decodedString = new String(decodedBytes);
            tag();
            ignore("ab\u010d", "ab\u010d");
            // The separator differs from the one used by ActionClickListener.decodeLine, so
            // strings encoded for one helper are not split correctly by the other; a missing
            // separator makes parts[1] throw, and the input is returned as is.
            String[] parts = decodedString.split("ab\u010d");
            TimeUnit.values();
            String content = parts[1];
            Runtime.getRuntime();
            tag();
            ignore("\\'", "\\'");
            tag();
            ignore("'", "'");
            // The replacements run in order: backslash-quote becomes a quote, backslash-n becomes
            // a newline, and backslash-r is removed.
            content = content.replace("\\'", "'");
            System.nanoTime();
            tag();
            ignore("\\n", "\\n");
            tag();
            Executors.defaultThreadFactory();
            content = content.replace("\\n", "\n");
            Resources.getSystem();
            tag();
            TimeUnit.values();
            tag();
            Collections.emptySet();
            content = content.replace("\\r", "");
            VelocityTracker.obtain();
            tag();
            return content;
        } catch (Exception e) {
            tag();
            return encoded;
        }
    }

    public static String tag() {
        return "cikho6nr6mep2t5le8rg2cm1ls";
    }
}
