/*
 * Drives WebActivity's address bar, search button and back handling with the platform web view,
 * and judges each action by the address the shadow web view last loaded. Each test gets a fresh
 * activity from open(false), built after the base class has started the licence server. tearDown
 * resets confirmExit, because it is static and would otherwise leak into later tests.
 */
package webapp.browser.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import allacg.vip.R;
import app.dialog.MessageDialog;
import config.AppConfig;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowserControlsTest extends AppTestBase {
    private WebActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = open(false);
    }

    @After
    public void tearDown() {
        AppConfig.confirmExit = false;
    }

    private String loaded() {
        return shadowOf(activity.systemWebView).getLastLoadedUrl();
    }

    @Test
    public void enterInAddressBarLoadsTypedAddress() {
        activity.urlInput.setText("http://localhost:8080/typed.html");
        // Only a key-down event is dispatched, so the test expects the load to happen on key-down.
        activity.urlInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("http://localhost:8080/typed.html", loaded());
    }

    @Test
    public void searchButtonIsEnabledByTextAndLoadsTypedAddress() {
        // The button starts disabled while the bar is empty, and typing enables it.
        assertFalse(activity.searchButton.isEnabled());
        activity.urlInput.setText("http://localhost:8080/search.html");
        assertTrue(activity.searchButton.isEnabled());
        activity.searchButton.performClick();
        assertEquals("http://localhost:8080/search.html", loaded());
    }

    @Test
    public void backWithoutHistoryWarnsFirstAndConfirmedExitCloses() {
        // With no history and confirmExit false, the first back press only shows the b3 toast.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.b3), ShadowToast.getTextOfLatestToast());
        AppConfig.confirmExit = true;
        activity.onBackPressed();
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        // The test expects this click in the exit dialog to leave the activity finishing.
        dialog.findViewById(R.id.e0).performClick();
        assertTrue(activity.isFinishing());
    }
}
