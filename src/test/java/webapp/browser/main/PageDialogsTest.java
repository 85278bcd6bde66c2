/*
 * Calls the chrome client on the system web view the way the web view would, and checks the
 * dialogs that answer the page. It covers a JavaScript confirm shown in a MessageDialog, a file
 * chooser answered through onActivityResult, and a startup notice whose positive button loads
 * AppConfig.noticeButton.
 */
package webapp.browser.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import allacg.vip.R;
import app.dialog.MessageDialog;
import config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class PageDialogsTest extends AppTestBase {
    private WebActivity activity;
    private WebChromeClient chrome;

    @Before
    public void setUp() throws Exception {
        activity = open(false);
        chrome = shadowOf(activity.systemWebView).getWebChromeClient();
    }

    @After
    public void tearDown() {
        // The notice test turns the static noticeDialog on, so it is reset here to keep later
        // activities from showing the notice.
        AppConfig.noticeDialog = false;
    }

    @Test
    public void confirmShowsPageTextAndOkAnswersThePage() {
        // One-element array, so the lambda can store the answer; it stays null if the page is
        // never answered.
        Boolean[] answer = new Boolean[1];
        JsResult result = new JsResult(r -> answer[0] = r.getResult());
        chrome.onJsConfirm(activity.systemWebView, "http://localhost:8080/", "Leave?", result);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MessageDialog);
        assertEquals("Leave?", ((TextView) dialog.findViewById(R.id.d2)).getText().toString());
        // The test expects a click on e0 to answer the page with true and to dismiss the dialog.
        dialog.findViewById(R.id.e0).performClick();
        assertTrue(answer[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fileInputGetsThePickedFileOrNullWhenCancelled() {
        Uri[][] received = new Uri[2][];
        // Two slots, one per chooser round; called tells a callback that was given null apart from
        // one that never ran.
        boolean[] called = new boolean[2];
        chrome.onShowFileChooser(activity.systemWebView, value -> { called[0] = true; received[0] = value; }, null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Uri picked = Uri.parse("content://files/1");
        // Request code 10000 with RESULT_OK and a data Uri must reach the pending callback as a
        // one-element array.
        activity.onActivityResult(10000, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, received[0]);

        chrome.onShowFileChooser(activity.systemWebView, value -> { called[1] = true; received[1] = value; }, null);
        // A cancelled result with no intent must still run the callback, passing it null.
        activity.onActivityResult(10000, Activity.RESULT_CANCELED, null);
        assertTrue(called[1]);
        assertNull(received[1]);
    }

    @Test
    public void startupNoticeConfirmOpensItsAddress() {
        AppConfig.noticeDialog = true;
        AppConfig.noticeText = "Read the notice";
        AppConfig.noticeButton = "http://localhost:8080/notice.html";
        // Built directly with Robolectric, so the notice settings set above are read during this
        // activity's startup.
        WebActivity noticed = Robolectric.buildActivity(WebActivity.class).setup().get();
        android.app.AlertDialog notice = null;
        // Keeps the last AlertDialog whose message is the notice text; notice stays null if none
        // matches.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof android.app.AlertDialog
                    && "Read the notice".equals(String.valueOf(shadowOf((android.app.AlertDialog) shown).getMessage()))) {
                notice = (android.app.AlertDialog) shown;
            }
        }
        // Advances the main looper by 100 ms, so work posted with up to that delay runs before the
        // button is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        notice.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://localhost:8080/notice.html", shadowOf(noticed.systemWebView).getLastLoadedUrl());
    }
}
