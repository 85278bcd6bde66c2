/*
 * Boots either the web screen or the scan screen under Robolectric, against a one-page local site
 * and the licence server. It lets deferred and background work finish, then prints to standard
 * output the visible view tree, the web view's last address, any dialog still showing and the
 * latest toast. The system properties homeUrl, webView and screen pick the start address, the web
 * view kind and the screen. The static AppConfig fields are set before the activity is built, so
 * it starts with them.
 */
package webapp.browser.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;

import licence.LicenceServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import config.AppConfig;
import rduf.j2fa.yx99.camera.activity.FlashlightActivity;

// Starts the app under Robolectric and prints what the screen shows (README: "Start").
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the default
        // home address.
        HttpServer site = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Every path under "/" gets the same page, so the default "/index.html" is answered too.
        site.createContext("/", exchange -> {
            byte[] page = "<html><title>Home</title><body>Home page</body></html>".getBytes();
            // The length is sent before the body is written, because the exchange needs it to
            // frame the response.
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        site.start();
        LicenceServer licence = new LicenceServer();
        AppConfig.homeUrl = System.getProperty("homeUrl",
                "http://localhost:" + site.getAddress().getPort() + "/index.html");
        AppConfig.signUrl = licence.url();
        // If the property is unset, "system".equals(null) is false, so the x5 kind is the default.
        AppConfig.useX5 = !"system".equals(System.getProperty("webView"));
        // Only the scan screen stops at create(); the web screen gets setup(), which runs it
        // through to visible.
        Activity activity = "scan".equals(System.getProperty("screen"))
                ? Robolectric.buildActivity(FlashlightActivity.class).create().get()
                : Robolectric.buildActivity(WebActivity.class).setup().get();
        // Advancing the paused main looper's clock by 4 s runs posted and delayed tasks; the sleep
        // gives other threads time to post results, and the second idle runs them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("=== Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "");
        if (activity instanceof WebActivity) {
            WebActivity wa = (WebActivity) activity;
            // Under test the x5 wrapper's inner view is a platform WebView, so both kinds give a
            // shadow that can report the last loaded address.
            android.webkit.WebView view = wa.x5WebView != null
                    ? (android.webkit.WebView) wa.x5WebView.getView() : wa.systemWebView;
            System.out.println("=== Web view address: " + (view == null ? null : shadowOf(view).getLastLoadedUrl()));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, so only one still showing is printed.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("=== Dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("=== Toast: " + ShadowToast.getTextOfLatestToast());
        }
        licence.stop();
        site.stop(0);
    }

    private static void print(View view, String indent) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids whose top byte is 0x7f, the app's own resources, get an entry name; for example
        // 0x7f0a0012 >> 24 is 0x7f. getId() > 0 skips NO_ID (-1) and negative ids.
        String name = view.getId() > 0 && view.getId() >> 24 == 0x7f
                ? view.getResources().getResourceEntryName(view.getId()) : "";
        // Covers every TextView subclass, so buttons and edit fields print their text as well.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // A view with neither name nor text is not printed, but its children are still visited one
        // indent deeper, so the nesting depth stays visible.
        if (!name.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + name + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
