/*
 * Dispatches a click to one of several actions chosen by the integer kind fixed at construction.
 * The actions are: finishing a mode controller, forwarding a toolbar menu item to the window
 * callback, starting a download and toggling the activity's download buttons, or copying the URL
 * field's text to the clipboard and showing a toast. Each constructor sets kind, target and extra
 * together, and onClick casts target and extra according to kind, so a mismatched combination
 * fails with a ClassCastException. Text handed to platform calls is first passed through
 * decodeLine and then StringDecoder.decode.
 */
package app.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.dialog.DownloadProgressCallback;
import webapp.browser.main.StringDecoder;
import webapp.browser.main.WebActivity;
import download.DownloadInfo;
import download.Registry;
import download.SessionConfig;
import menu.ToolbarMenuItem;
import mode.ModeController;

public final class ActionClickListener implements View.OnClickListener {
    public static String tag() {
        return "dgp4i5elnlhq4r0bocgymozhlr";
    }

    // Base64-decodes the input, keeps the part after the separator and unescapes quotes and line breaks.
    public static String decodeLine(String line) {
        try {
            Executors.defaultThreadFactory();
            // Input that is not valid Base64 throws IllegalArgumentException here, which the catch
            // turns into returning the input unchanged.
            byte[] decodedBytes = Base64.decode(line, Base64.DEFAULT);
            Collections.emptySet();
            // The bytes are turned into text with the platform default charset.
            String decodedLine = new String(decodedBytes);
            tag();
            ignore("\u00f9\ue7c8\u0101", "\u00f9\ue7c8\u0101");
            // Only the text between the first and second separator is kept; if the separator is
            // absent the array has one element, parts[1] throws, and the original input is
            // returned.
            String[] parts = decodedLine.split("\u00f9\ue7c8\u0101");
            Thread.currentThread();
            String decodedContent = parts[1];
            
            tag();
            System.currentTimeMillis();
            tag();
            ignore("'", "'");
            // The three replacements turn literal escape sequences into real characters:
            // backslash-quote becomes a quote, backslash-n becomes a newline, and backslash-r is
            // dropped entirely.
            decodedContent = decodedContent.replace("\\'", "'");
            Collections.emptySet();
            tag();
            Thread.yield();
            tag();
            ignore("\n", "\n");
            decodedContent = decodedContent.replace("\\n", "\n");
            ViewConfiguration.getLongPressTimeout();
            tag();
            System.nanoTime();
            tag();
            ignore("", "");
            decodedContent = decodedContent.replace("\\r", "");
            tag();
            return decodedContent;
        } catch (Exception e) {
            tag();
            return line;
        }
    }
    public static void ignore(String first, String second) {}

    /**
     * Kind 1 constructor: the menu item is built once from the toolbar's context and title and
     * reused on every click.
     */
    public ActionClickListener(ToolbarWrapper toolbarWidget) {
        this.kind = 1;
        this.target = toolbarWidget;
        this.extra = new ToolbarMenuItem(toolbarWidget.toolbar.getContext(), toolbarWidget.title);
        tag();
    }

    /**
     * General constructor; the caller must pass a target and extra whose types match what onClick
     * casts for the given kind, e.g. a ModeController extra for kind 0.
     */
    public ActionClickListener(KeyEvent.Callback dialog, Object extra, int kind) {
        this.kind = kind;
        this.target = dialog;
        this.extra = extra;
        tag();
    }

    /**
     * Kind 3 has no case of its own and is handled by the default branch, which copies the field's
     * text.
     */
    public ActionClickListener(Activity mainActivity, EditText urlTextView) {
        this.kind = 3;
        this.extra = mainActivity;
        this.target = urlTextView;
        tag();
    }

    /**
     * Selects the onClick branch; any value other than 0, 1 or 2 takes the clipboard path.
     */
    public final int kind;
    /**
     * Meaning depends on kind: mode controller, menu item, download string or activity.
     */
    public final Object extra;
    public final Object target;

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        Object extra = this.extra;
        switch (kind) {
            case 0:
                ((ModeController) extra).finish();
                tag();
                return;
            case 1:
                ToolbarWrapper toolbarWrapper = (ToolbarWrapper) target;
                Window.Callback callback = toolbarWrapper.windowCallback;
                // The item is forwarded only when a window callback exists and the menu has been
                // prepared; feature id 0 is the options panel.
                if (callback != null && toolbarWrapper.menuPrepared) {
                    callback.onMenuItemSelected(0, (ToolbarMenuItem) extra);
                }
                tag();
                return;
            case 2:
                Object lock = Registry.lock;
                Registry registry = SessionConfig.instance;
                // Fails fast with a NullPointerException when no session registry instance has
                // been set, before any download state is created.
                Objects.requireNonNull(registry);
                // The download is described by the string held in extra.
                DownloadInfo downloadInfo = new DownloadInfo((String) extra);
                tag();
                TimeUnit.values();
                downloadInfo.path = StringDecoder.decode(ActionClickListener.decodeLine("7p+Ix5zEg8O57p+IxIFZbVhFamNPNTdwK0l4SU12YzJSallYSmtMMUJwWTNSMWNtVnp3N251bjRqRWc4ZVl4NXpFanc9PcO57p+IxIHDuceYxIM="));
                // Forces a reload, clears any payload and sets the callback interval to 300 and
                // the monitor interval to 400.
                downloadInfo.forceReload = true;
                downloadInfo.payload = null;
                downloadInfo.callbackInterval = 300;
                downloadInfo.handler.monitor.interval = 400;
                downloadInfo.listener = new DownloadProgressCallback(this);
                // Starting an already started download is rejected with an IllegalStateException
                // whose message is a decoded constant.
                if (downloadInfo.isStarted) {
                    tag();
                    ViewConfiguration.getPressedStateDuration();
                    String msg = StringDecoder.decode(ActionClickListener.decodeLine(
                        "YseWxIXDue6fiMSBWnNlY3hJL0R1ZTZmaU1TRFNXWWdlVzkxSUhOMFlYSjBJSFJvWlNCMFlYTnJJRzFoYm5WaGJHeDVMQ0JwZENCdFpXRnVjeUIwYUdseklIUmhjMnNnWkc5bGMyNWNKM1FnWW1Wc2IyNW5JSFJ2SUdFZ2NYVmxkV1VzSUhOdklIbHZkU0J0ZFhOMElHNXZkQ0JwYm5admEyVWdRbUZ6WlVSdmQyNXNiMkZrVkdGemF5TnlaV0ZrZVNncElHOXlJRWx1VVhWbGRXVlVZWE5ySTJWdWNYVmxkV1VvS1NCaVpXWnZjbVVnZVc5MUlITjBZWEowS0NrZ2RHaHBjeUJ0WlhSb2IyUXVJRVp2Y2lCa1pYUmhhV3c2SUVsbUlIUm9hWE1nZEdGemF5QmtiMlZ6Ymx3bmRDQmlaV3h2Ym1jZ2RHOGdZU0J4ZFdWMVpTd2dkMmhoZENCcGN5QnFkWE4wSUdGdUlHbHpiMnhoZEdWa0lIUmhjMnNzSUhsdmRTQnFkWE4wSUc1bFpXUWdkRzhnYVc1MmIydGxJRUpoYzJWRWIzZHViRzloWkZSaGMyc2pjM1JoY25Rb0tTQjBieUJ6ZEdGeWRDQjBhR2x6SUhSaGMyc3NJSFJvWVhSY0ozTWdZV3hzTGlCSmJpQnZkR2hsY2lCM2IzSmtjeXdnU1dZZ2RHaHBjeUIwWVhOcklHUnZaWE51WENkMElHSmxiRzl1WnlCMGJ5QmhJSEYxWlhWbExDQjViM1VnYlhWemRDQnViM1FnYVc1MmIydGxJRUpoYzJWRWIzZHViRzloWkZSaGMyc2pjbVZoWkhrb0tTQnRaWFJvYjJRZ2IzSWdTVzVSZFdWMVpWUmhjMnNqWlc1eGRXVjFaU2dwSUcxbGRHaHZaQ0JpWldadmNtVWdhVzUyYjJ0bElFSmhjMlZFYjNkdWJHOWhaRlJoYzJzamMzUmhjblFvS1N3Z1NXWWdlVzkxSUdSdklIUm9ZWFFnWVc1a0lHbG1JSFJvWlhKbElHbHpJSFJvWlNCellXMWxJR3hwYzNSbGJtVnlJRzlpYW1WamRDQjBieUJ6ZEdGeWRDQmhJSEYxWlhWbElHbHVJR0Z1YjNSb1pYSWdkR2h5WldGa0xDQjBhR2x6SUhSaGMyc2diV0Y1SUdKbElHRnpjMlZ0WW14bFpDQmllU0IwYUdVZ2NYVmxkV1VzSUdsdUlIUm9ZWFFnWTJGelpTd2dkMmhsYmlCNWIzVWdhVzUyYjJ0bElFSmhjMlZFYjNkdWJHOWhaRlJoYzJzamMzUmhjblFvS1NCdFlXNTFZV3hzZVNCMGJ5QnpkR0Z5ZENCMGFHbHpJSFJoYzJzZ2IzSWdkR2hwY3lCMFlYTnJJR2x6SUhOMFlYSjBaV1FnWW5rZ2RHaGxJSEYxWlhWbExDQjBhR1Z5WlNCcGN5QmhiaUJsZUdObGNIUnBiMjRnWW5WeWFXVmtJR2x1SUhSb1pYSmxMQ0JpWldOaGRYTmxJSFJvYVhNZ2RHRnpheUJ2WW1wbFkzUWdhWE1nYzNSaGNuUmxaQ0IwZDI4Z2RHbHRaWE1nZDJsMGFHOTFkQ0JrWldOc1lYSmxJRUpoYzJWRWIzZHViRzloWkZSaGMyc2pjbVYxYzJVb0tTQTZJREV1SUhsdmRTQnBiblp2YTJVZ1FtRnpaVVJ2ZDI1c2IyRmtWR0Z6YXlOemRHRnlkQ2dwSUcxaGJuVmhiR3g1T3lBZ01pNGdkR2hsSUhGMVpYVmxJSE4wWVhKMElIUm9hWE1nZEdGemF5QmhkWFJ2YldGMGFXTmhiR3g1THNPNTdwK0l4SVBIbEdYRWtRPT3Due6fiMSBYmLEhQ=="
                    ));
                    throw new IllegalStateException(msg);
                }
                // If start throws, the button states below are left unchanged.
                downloadInfo.start();
                WebActivity webActivity = (WebActivity) target;
                // After a successful start the start button is disabled and the stop button
                // enabled, so the same download cannot be started twice from the UI.
                webActivity.startDownloadButton.setEnabled(false);
                webActivity.stopDownloadButton.setEnabled(true);

                tag();
                return;
            default:
                Activity activity = (Activity) extra;
                tag();
                System.nanoTime();
                // The system service name is a decoded constant; the result is cast to
                // ClipboardManager.
                ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(StringDecoder.decode(ActionClickListener.decodeLine(
                    "w7xixIfDue6fiMSBN3ArSXg1akVrY081N3ArSXhJTmpiR2x3WW05aGNtVER1ZTZmaU1TRDdwK0lZOFNUw7nun4jEgWFhxIc="
                )));
                EditText urlTextView = (EditText) target;
                // The field's current text is used both as the clip label and as the clip content.
                clipboardManager.setPrimaryClip(ClipData.newPlainText(urlTextView.getText(), urlTextView.getText()));
                tag();
                ignore("ZsWrxInDue6fiMSBeDVqSG1NU1R3N251bjRqRWcrYWN1dVdacU9lZ2dlVzNzdWU3aithTHQraTBuZVdJc09XSnF1V0loK2FkdjhPNTdwK0l4SU5qWXNTVsO57p+IxIFix5TEiQ==",
                    "ZsWrxInDue6fiMSBeDVqSG1NU1R3N251bjRqRWcrYWN1dVdacU9lZ2dlVzNzdWU3aithTHQraTBuZVdJc09XSnF1V0loK2FkdjhPNTdwK0l4SU5qWXNTVsO57p+IxIFix5TEiQ==");
                Toast.makeText(activity, StringDecoder.decode(ActionClickListener.decodeLine("ZsWrxInDue6fiMSBeDVqSG1NU1R3N251bjRqRWcrYWN1dVdacU9lZ2dlVzNzdWU3aithTHQraTBuZVdJc09XSnF1V0loK2FkdjhPNTdwK0l4SU5qWXNTVsO57p+IxIFix5TEiQ==")), Toast.LENGTH_SHORT).show();
                tag();
        }
    }
}
