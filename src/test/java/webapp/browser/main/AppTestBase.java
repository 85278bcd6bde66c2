package webapp.browser.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import licence.LicenceServer;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import config.AppConfig;

// Each test runs behind the licence check: signUrl points at the refusing stand-in on this machine.
public abstract class AppTestBase {
    protected LicenceServer licence;

    @Before
    public void startLicenceServer() throws Exception {
        licence = new LicenceServer();
        AppConfig.signUrl = licence.url();
        AppConfig.homeUrl = "http://localhost:8080/";
    }

    @After
    public void stopLicenceServer() {
        licence.stop();
    }

    // Starts the app with the given web view kind and lets its deferred steps run.
    protected static WebActivity open(boolean x5, long seconds) {
        AppConfig.useX5 = x5;
        WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        return activity;
    }

    protected static WebActivity open(boolean x5) {
        return open(x5, 4);
    }
}
