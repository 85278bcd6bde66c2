/*
 * Drives WebActivity's navigation: the address bar's focus handling, history buttons, toolbar and
 * menu, the loading and error screens, event bus messages, hardware back, internal and external
 * links, finished-page scripts and the status bar colour. Most tests run with the platform web
 * view, and some loop over both kinds. page() always reads the shadow of whichever view is
 * current. Time-based steps are driven by advancing the main looper's clock with idle. Static
 * AppConfig fields and MainApplication.ready changed by a test are reset in tearDown.
 */
package webapp.browser.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import allacg.vip.R;
import app.dialog.MessageDialog;
import app.webview2.AppUtils;
import app.webview2.EventMessage;
import config.AppConfig;
import rduf.j2fa.yx99.camera.activity.FlashlightActivity;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest extends AppTestBase {
    /**
     * Equal to the homeUrl set by the base class, so a home load is recognised by this prefix.
     */
    private static final String HOME = "http://localhost:8080/";
    private WebActivity activity;

    // Records every script a web view runs (the shadow keeps only the last one).
    @Implements(WebView.class)
    public static class ScriptShadow extends ShadowWebView {
        /**
         * Static, so scripts from every web view in the test collect here; the test clears it on
         * each pass.
         */
        static final List<String> scripts = new ArrayList<>();

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // Records the script without running it, so no callback is ever invoked.
            scripts.add(script);
        }
    }

    @After
    public void tearDown() {
        AppConfig.confirmExit = false;
        AppConfig.internalUrlPatterns = "";
        AppConfig.customScript = "";
        AppConfig.statusBarColor = "";
        MainApplication.ready = false;
    }

    private ShadowWebView page() {
        // The x5 wrapper's inner view is a platform WebView under test, so both kinds give a
        // ShadowWebView.
        return shadowOf(activity.currentView == activity.systemWebView
                ? activity.systemWebView : (WebView) activity.x5WebView.getView());
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void focusClearsTheBarAndLosingItShowsTheTitleCut() {
        activity = open(false, 4);
        // With no page title received, the cut shown on losing focus is taken from this address:
        // its first 14 characters plus "...".
        activity.loadUrl("http://localhost:8080/a-long-page.html");
        activity.urlInput.setText("typed");
        activity.urlInput.requestFocus();
        assertEquals("", activity.urlInput.getText().toString());
        // The keyboard service is asked for by a hidden (here empty) name: it is null, so hiding the keyboard throws.
        assertThrows(NullPointerException.class, () -> activity.urlInput.clearFocus());
        // The text is already replaced before the keyboard call throws.
        assertEquals("http://localho...", activity.urlInput.getText().toString());
    }

    @Test
    public void backAndForwardMoveInHistoryAndDimWhenTheyCant() {
        activity = open(false, 4);
        page().pushEntryToHistory("http://localhost:8080/a");
        page().pushEntryToHistory("http://localhost:8080/b");
        // With only a and b in history, going back to a dims the back arrow to alpha 120 and
        // lights forward at 255.
        activity.backArrow.performClick();
        assertEquals("http://localhost:8080/a", activity.systemWebView.getUrl());
        assertEquals(120, activity.backArrow.getImageAlpha());
        assertEquals(255, activity.forwardButton.getImageAlpha());
        activity.forwardButton.performClick();
        assertEquals("http://localhost:8080/b", activity.systemWebView.getUrl());
        assertEquals(255, activity.backArrow.getImageAlpha());
        assertEquals(120, activity.forwardButton.getImageAlpha());
    }

    @Test
    public void toolbarAndMenuButtons() {
        activity = open(false, 4);
        activity.refreshButton.performClick();
        // The refresh button reloads once, and the menu entry below brings the count to 2.
        assertEquals(1, page().getReloadInvocations());
        activity.logoView.performClick();
        assertTrue(activity.menuPopup.isShowing());
        activity.menuPopup.getContentView().findViewById(R.id.e5).performClick();
        assertFalse(activity.menuPopup.isShowing());
        assertEquals(2, page().getReloadInvocations());
        activity.loadUrl("http://localhost:8080/elsewhere");
        activity.homeButton.performClick();
        assertTrue(page().getLastLoadedUrl().startsWith(HOME));
        activity.logoView.performClick();
        // The e6 menu entry leaves the activity finishing.
        activity.menuPopup.getContentView().findViewById(R.id.e6).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadingScreenIsLeftByItsButtonsOrATap() {
        // Only 1 s of idling, so the loading screen is still up when its buttons are clicked.
        activity = open(false, 1);
        activity.findViewById(R.id.cw).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(FlashlightActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(View.VISIBLE, activity.toolbar.getVisibility());
        // This click hides the toolbar and loads the home address.
        activity.findViewById(R.id.e4).performClick();
        assertEquals(View.GONE, activity.toolbar.getVisibility());
        assertTrue(page().getLastLoadedUrl().startsWith(HOME));

        activity = open(false, 1);
        // A tap on the status view also leaves the loading screen for the home address.
        activity.statusView.performClick();
        assertTrue(page().getLastLoadedUrl().startsWith(HOME));
        activity.findViewById(R.id.e3).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eventMessagesLoadAnAddressAndBringTheBarsBackAfterVideo() {
        activity = open(false, 4);
        // Code 33221 carries the address to load in data; the load is expected to be done as soon
        // as post returns.
        EventMessage load = new EventMessage(33221);
        load.data = "http://localhost:8080/posted";
        EventBus.getDefault().post(load);
        assertEquals("http://localhost:8080/posted", page().getLastLoadedUrl());
        activity.updateToolbarVisibility(true);
        // After the toolbar is shown, code 332341 hides the progress bar, which comes back once
        // the clock has moved 1600 ms.
        EventBus.getDefault().post(new EventMessage(332341));
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        idle(1600);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        activity.onDestroy();
        // onDestroy must unregister the activity, or the default bus would keep sending messages
        // to a dead screen.
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }

    @Test
    public void errorViewButtonsRetryOrGoHome() {
        activity = open(false, 4);
        // Shows the error view with the given text as its title.
        AppUtils.setupButtons(activity, "no address");
        assertEquals(View.VISIBLE, activity.errorView.getVisibility());
        assertEquals("no address", activity.titleView.getText().toString());
        // Retry hides the error view and reloads once.
        activity.retryButton.performClick();
        assertEquals(View.GONE, activity.errorView.getVisibility());
        assertEquals(1, page().getReloadInvocations());
        AppUtils.setupButtons(activity, "no address");
        activity.loadUrl("http://localhost:8080/elsewhere");
        // The error screen's home button hides the error view and loads the home address.
        activity.errorHomeButton.performClick();
        assertEquals(View.GONE, activity.errorView.getVisibility());
        assertTrue(page().getLastLoadedUrl().startsWith(HOME));
    }

    @Test
    public void hardwareBackGoesBackInHistoryAndTheExitDialogCanStay() {
        activity = open(false, 4);
        page().pushEntryToHistory("http://localhost:8080/a");
        page().pushEntryToHistory("http://localhost:8080/b");
        // With history a then b, hardware back steps to a.
        activity.onBackPressed();
        assertEquals("http://localhost:8080/a", activity.systemWebView.getUrl());
        page().pushEntryToHistory("http://localhost:8080/c");
        MainApplication.ready = true;
        // With ready set, the back key is reported as handled, yet the page is expected to stay at
        // a.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("http://localhost:8080/a", activity.systemWebView.getUrl());
        AppConfig.confirmExit = true;
        activity.onBackPressed();
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        // Clicking d1 in the exit dialog closes it and keeps the activity running.
        dialog.findViewById(R.id.d1).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void linksToInternalHostsStayAndOthersOpenInABrowser() {
        for (boolean x5 : new boolean[] {false, true}) {
            activity = open(x5, 4);
            // A comma-separated list of hosts; it is set after open, so it only has to be in place
            // before links are checked.
            AppConfig.internalUrlPatterns = "localhost:8080,example.net";
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new ActivityInfo();
            browser.activityInfo.packageName = "org.example.browser";
            browser.activityInfo.name = "org.example.browser.Main";
            browser.activityInfo.applicationInfo = new ApplicationInfo();
            browser.activityInfo.applicationInfo.packageName = "org.example.browser";
            // The browser query's action and category are hidden strings, empty here.
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent("", null).addCategory(""), browser);
            WebView view = x5 ? (WebView) activity.x5WebView.getView() : activity.systemWebView;
            WebViewClient client = shadowOf(view).getWebViewClient();
            // An internal host returns false, so the web view loads the link itself and nothing is
            // started.
            assertFalse(client.shouldOverrideUrlLoading(view, "http://localhost:8080/in.html"));
            assertNull(shadowOf(activity).getNextStartedActivity());
            // Any other host is handed to the browser app and reported as handled.
            assertTrue(client.shouldOverrideUrlLoading(view, "http://example.org/out.html"));
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals("http://example.org/out.html", started.getDataString());
            assertEquals("org.example.browser.Main", started.getComponent().getClassName());
        }
    }

    @Test
    @Config(shadows = ScriptShadow.class)
    public void finishedPageRunsTheScriptShowsTheTitleAndRefreshesButtonsLater() {
        // Set before open, so both web view kinds run this script when a page finishes.
        AppConfig.customScript = "document.title";
        for (boolean x5 : new boolean[] {false, true}) {
            activity = open(x5, 4);
            WebView view = x5 ? (WebView) activity.x5WebView.getView() : activity.systemWebView;
            ScriptShadow.scripts.clear();
            page().getWebViewClient().onPageFinished(view, HOME);
            assertTrue(ScriptShadow.scripts.contains("document.title"));
            page().getWebChromeClient().onReceivedTitle(view, "Page title");
            assertEquals("Page title", activity.urlInput.getText().toString());
            // At 100 % the progress bar hides, and the back arrow stays dim because there is no
            // history yet.
            page().getWebChromeClient().onProgressChanged(view, 100);
            assertEquals(View.GONE, activity.progressBar.getVisibility());
            assertEquals(120, activity.backArrow.getImageAlpha());
            page().pushEntryToHistory("http://localhost:8080/a");
            page().pushEntryToHistory("http://localhost:8080/b");
            // After 5100 ms the deferred refresh reads the new history and lights the back arrow.
            idle(5100);
            assertEquals(255, activity.backArrow.getImageAlpha());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void barColourFollowsTheSettingOrThePage() {
        // Read as an ARGB hex string and applied when the activity opens.
        AppConfig.statusBarColor = "#FF112233";
        activity = open(true, 4);
        assertEquals(0xFF112233, activity.getWindow().getStatusBarColor());
        AppConfig.statusBarColor = "";
        WebView view = (WebView) activity.x5WebView.getView();
        // With the setting empty, a finished page gives the status bar the x5 view's background
        // colour.
        activity.x5WebView.setBackgroundColor(0xFF00AA00);
        shadowOf(view).getWebViewClient().onPageFinished(view, HOME);
        assertEquals(0xFF00AA00, activity.getWindow().getStatusBarColor());
    }
}
