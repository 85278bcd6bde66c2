/*
 * Checks that WebActivity asks the licence server at start and shows a refusal dialog that cannot
 * be cancelled. It also checks that a stored date in the past first shows a non-cancelable dialog
 * whose negative button asks the server again. The refusal arrives from another thread, so
 * awaitDialog polls: it idles the main looper, looks at the latest AlertDialog, and sleeps 50 ms,
 * for at most 100 rounds. The previous dialog is passed in so that it is not accepted again.
 */
package webapp.browser.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LicenceTest extends AppTestBase {

    // Idles the main looper until the licence thread has shown a dialog other than the given one.
    private AlertDialog awaitDialog(AlertDialog previous) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog != previous && dialog.isShowing()) {
                return dialog;
            }
            Thread.sleep(50);
        }
        // After about 5 s without a new showing dialog, the test fails here.
        throw new AssertionError("no licence dialog");
    }

    @Test
    public void refusalShowsAtStartAndCannotBeCancelled() throws Exception {
        Robolectric.buildActivity(WebActivity.class).setup();
        AlertDialog dialog = awaitDialog(null);
        // requests counts the calls the server has received, so at least one means the check ran
        // at start.
        assertTrue(licence.requests >= 1);
        assertTrue(shadowOf(dialog).getMessage().toString().equals("This copy is not licensed."));
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void passedStoredDateShowsDialogAndItsButtonIsRefusedAgain() throws Exception {
        // commit() writes at once, so the past date is in place before the activity reads its
        // preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("WebActivity", Context.MODE_PRIVATE)
                .edit().putString("", "Sat Jan 01 00:00:00 UTC 2000").commit();
        Robolectric.buildActivity(WebActivity.class).setup();
        // No wait is needed here: the expired dialog is expected to be showing as soon as setup
        // returns.
        AlertDialog expired = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(expired.isShowing());
        assertFalse(shadowOf(expired).isCancelable());
        int before = licence.requests;
        // The negative button is expected to start a fresh licence request, which ends in a
        // second, separate refusal dialog.
        expired.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AlertDialog refusal = awaitDialog(expired);
        assertNotSame(expired, refusal);
        assertTrue(licence.requests > before);
        assertTrue(shadowOf(refusal).getMessage().toString().equals("This copy is not licensed."));
    }
}
