/*
 * Runs on the main looper and acts only for a WebActivity. Message 1 builds the web view that
 * AppConfig.useX5 selects, puts it first in the container and wires its setup, client, downloads
 * and long press. Message 0 refreshes the navigation buttons, and any other what value or activity
 * is ignored.
 */
package app.wrapper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import allacg.vip.R;
import app.dialog.BrowserWebClient;
import app.dialog.DownloadHandler;
import app.dialog.SystemBrowserWebClient;
import app.webview.WebViewConfigurator;
import app.webview.WebViewSetup;
import app.webview2.SystemLongClickListener;
import app.webview2.TbsLongClickListener;
import config.AppConfig;
import rduf.j2fa.yx99.swipe.ScrollWebView;
import rduf.j2fa.yx99.swipe.SystemScrollWebView;
import webapp.browser.main.WebActivity;

// The activity's deferred steps: 1 builds and joins the web view, 0 refreshes the toolbar after a page.
// The activity's page client (mode 0: page script, bar colour read off the drawing cache, link rules)
// replaces the setup's default (mode 1).
public final class ActivityDelegate extends Handler {
    public final Activity activity;

    public ActivityDelegate(Activity activity) {
        // Messages must run on the UI thread, because they create and attach views.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!(activity instanceof WebActivity)) {
            return;
        }
        WebActivity wa = (WebActivity) activity;
        if (msg.what == 0) {
            wa.updateNavButtons();
        } else if (msg.what == 1) {
            createWebView(wa);
        }
    }

    private static void createWebView(WebActivity wa) {
        // Must come first, because the setup objects below are handed wa.progressBar.
        wa.initProgressBar();
        ViewGroup container = wa.findViewById(R.id.db);
        // -1 by -1 is MATCH_PARENT both ways, so the view fills the container.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
        if (AppConfig.useX5) {
            ScrollWebView webView = new ScrollWebView(wa, null);
            wa.x5WebView = webView;
            wa.currentView = webView;
            // Index 0 puts the web view behind the container's other children, which draw over it.
            container.addView(webView, 0, params);
            // The object is not kept; only what its constructor does to the view lasts.
            new WebViewSetup(wa, webView, wa.progressBar, wa);
            webView.setWebViewClient(new BrowserWebClient(0, wa));
            // Only the X5 branch enables the cache, so only that view has one to sample.
            webView.setDrawingCacheEnabled(true);
            webView.setDownloadListener(new MultiWrapper(wa));
            webView.setOnLongClickListener(new TbsLongClickListener(wa, webView));
            wa.setX5Options();
        } else {
            SystemScrollWebView webView = new SystemScrollWebView(wa, null);
            wa.systemWebView = webView;
            wa.currentView = webView;
            container.addView(webView, 0, params);
            new WebViewConfigurator(wa, webView, wa.progressBar, wa);
            webView.setWebViewClient(new SystemBrowserWebClient(0, wa));
            webView.setDownloadListener(new DownloadHandler(wa));
            webView.setOnLongClickListener(new SystemLongClickListener(wa, webView));
        }
    }
}
