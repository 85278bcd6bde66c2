/*
 * Opens the web activity with each web view kind and checks the startup state: the view becomes
 * currentView, its last loaded URL begins with AppConfig.homeUrl, and mixed content is never
 * allowed. A third test turns on the storage settings and waits for a .nomedia file in the storage
 * key's folder. AppConfig fields are static, so each test sets what it needs and puts back what it
 * changed.
 */
package webapp.browser.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.webkit.WebSettings;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class OpenAppTest extends AppTestBase {

    /**
     * Runs before each test, so every open() in this class loads this home URL.
     */
    @Before
    public void setUp() throws Exception {
        AppConfig.homeUrl = "http://localhost:8080/home.html";
    }

    @Test
    public void openingLoadsHomePageInX5WebView() {
        WebActivity activity = open(true);
        assertNotNull(activity.x5WebView);
        assertEquals(activity.x5WebView, activity.currentView);
        // For X5 the page lives in the android WebView returned by getView(), so the shadow and
        // the settings are read from that inner view.
        android.webkit.WebView inner = (android.webkit.WebView) activity.x5WebView.getView();
        String loaded = shadowOf(inner).getLastLoadedUrl();
        // Only a prefix match, so anything appended after homeUrl still passes.
        assertTrue(loaded, loaded.startsWith(AppConfig.homeUrl));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, inner.getSettings().getMixedContentMode());
    }

    @Test
    public void openingLoadsHomePageInSystemWebView() {
        WebActivity activity = open(false);
        assertNotNull(activity.systemWebView);
        assertEquals(activity.systemWebView, activity.currentView);
        String loaded = shadowOf(activity.systemWebView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(AppConfig.homeUrl));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.systemWebView.getSettings().getMixedContentMode());
    }

    @Test
    public void startUpMakesTheHiddenStorageFolder() throws Exception {
        AppConfig.requestStorage = true;
        AppConfig.storageKey = "shell";
        AppConfig.storageFlag = true;
        try {
            open(false);
            File noMedia = new File(Environment.getExternalStorageDirectory(), "shell/.nomedia");
            // Polls for up to 50 × 20 ms = 1 s, so a file written after open() returns still
            // passes.
            for (int i = 0; i < 50 && !noMedia.exists(); i++)
                Thread.sleep(20);
            assertTrue(noMedia.exists());
        } finally {
            AppConfig.requestStorage = false;
            AppConfig.storageKey = "";
            AppConfig.storageFlag = false;
        }
    }
}
