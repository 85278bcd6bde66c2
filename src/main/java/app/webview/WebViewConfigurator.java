/*
 * Builds and wires the platform WebView for a WebActivity. The constructor applies text zoom,
 * JavaScript, storage, cache and user-agent settings, registers a JsBridge, styles the progress
 * bar and attaches the web and chrome clients, passing itself to each of them. Mutable page state
 * (progress, custom view and its callback, progress animator) sits in public fields, and
 * animateProgress drives the progress animation. It must be constructed after
 * MainApplication.instance is set.
 */
package app.webview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.Base64;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rduf.j2fa.yx99.swipe.SystemScrollWebView;
import webapp.browser.main.WebActivity;
import webapp.browser.main.StringDecoder;
import webapp.browser.main.MainApplication;

import util.BrowserUtils;
import config.AppConfig;
import app.files.FileUtils;
import app.dialog.SystemBrowserWebClient;

public final class WebViewConfigurator {

    /**
     * Starts at 0 for a fresh page.
     */
    public int progress = 0;
    public WebSettings settings;
    public View loadingView;

    public View customView;
    public WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Only one animator runs at a time; animateProgress cancels the previous one before replacing
     * it.
     */
    public ValueAnimator progressAnimator;
    public final WebActivity host;
    public final SystemScrollWebView webView;
    public final Context context;
    public final ProgressBar progressBar;

    public static String empty() {
        return "";
    }

    public static void noop(String p0, String p1) {
    }

    public WebViewConfigurator(WebActivity webActivity, SystemScrollWebView webView, ProgressBar progressBar, WebActivity appContext) {
        new ArrayList<>();
        // The clients are created first but attached only at the end, once every setting is in
        // place.
        SystemBrowserWebClient webViewClient = new SystemBrowserWebClient(1, this);
        ChromeClient webChromeClient = new ChromeClient(this);

        this.host = webActivity;
        this.webView = webView;
        this.progressBar = progressBar;
        this.context = appContext;
        this.settings = this.webView.getSettings();
        JsBridge jsBridge = new JsBridge(this);
        empty();
        System.currentTimeMillis();

        String bridgeName = decodeString("");
        // Exposes jsBridge to page JavaScript as a global object under the decoded name.
        this.webView.addJavascriptInterface(jsBridge, StringDecoder.decode(bridgeName));
        int fileMode = FileUtils.mode;
        this.settings.setBlockNetworkImage(false);
        Context app = MainApplication.instance;
        // Fails fast when the application instance is not set, since the preferences below are
        // opened through it.
        if (app == null) {
            throw new IllegalStateException();
        }
        int defaultSize = BrowserUtils.textZoom;
        SharedPreferences prefs = AppConfig.prefs;
        empty();
        SystemClock.uptimeMillis();
        // Preferences are opened lazily and cached in the static AppConfig.prefs for later reuse.
        if (prefs == null) {
            AppConfig.prefs = app.getSharedPreferences("", Context.MODE_MULTI_PROCESS);
        }
        SharedPreferences currentPrefs = AppConfig.prefs;
        empty();
        noop("", "");

        // The stored zoom, defaulting to the current BrowserUtils.textZoom, becomes the new global
        // value; anything under 50 is reset to 100 and written back with commit, which writes
        // synchronously. Example: a stored 30 becomes 100 and is saved; a stored 80 is used as is.
        if ((BrowserUtils.textZoom = currentPrefs.getInt("", defaultSize)) < 50) {
            BrowserUtils.textZoom = 100;
            Context appInstance = MainApplication.instance;
            if (appInstance == null) {
                throw new IllegalStateException();
            }

            defaultSize = BrowserUtils.textZoom;
            if (AppConfig.prefs == null) {
                AppConfig.prefs = appInstance.getSharedPreferences("", Context.MODE_MULTI_PROCESS);
            }
            AppConfig.prefs.edit().putInt("", defaultSize).commit();

        }

        defaultSize = BrowserUtils.textZoom;
        this.settings.setTextZoom(defaultSize);
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setLoadWithOverviewMode(true);
        String userAgent = AppConfig.userAgent;
        empty();
        Runtime.getRuntime();
        // Overrides the user agent only when AppConfig.userAgent is non-empty, otherwise the
        // WebView default stays.
        if (!"".equals(userAgent)) {
            webSettings.setUserAgentString(AppConfig.userAgent);
        }

        // LOAD_DEFAULT uses cached content by normal HTTP rules; LOAD_NO_CACHE always fetches from
        // the network.
        if (AppConfig.useCache) {
            this.webView.getContext();
            defaultSize = WebSettings.LOAD_DEFAULT;
        } else {
            defaultSize = WebSettings.LOAD_NO_CACHE;
        }

        webSettings.setCacheMode(defaultSize);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        Context applicationContext = this.webView.getContext().getApplicationContext();
        empty();
        noop("", "");
        // getDir creates the named app directory if it does not exist yet.
        applicationContext.getDir(StringDecoder.decode(decodeString("")), 4).getPath();
        Context webContext = this.webView.getContext();
        empty();
        noop("", "");
        // The database path points at an app-private directory made by getDir.
        webSettings.setDatabasePath(webContext.getDir(StringDecoder.decode(decodeString("")), Context.MODE_MULTI_PROCESS).getPath());
        // HTTPS pages are not allowed to load HTTP subresources.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        this.webView.setEnabled(true);
        this.webView.requestFocus();
        this.webView.requestFocus(View.FOCUS_DOWN);
        this.webView.requestFocusFromTouch();
        this.progressBar.setProgress(0);
        // A maximum of 100 lets page progress percentages be set on the bar directly.
        this.progressBar.setMax(100);
        this.progressBar.setBackgroundColor(Color.rgb(86, 146, 165));
        this.progressBar.setPadding(-5, 0, -5, 0);
        this.progressBar.setSecondaryProgress(0);
        // Attached last, after zoom, settings and bridge are configured.
        this.webView.setWebViewClient(webViewClient);
        this.webView.setWebChromeClient(webChromeClient);
        empty();

    }

    public static String decodeString(String str) {
        String value;
        try {
            Locale.getDefault();
            byte[] decodedBytes = Base64.decode(str, 0);
            String decoded = new String(decodedBytes);
            empty();
            ViewConfiguration.getLongPressTimeout();
            String[] parts = decoded.split("");
            SystemClock.elapsedRealtime();
            value = parts[1];
        } catch (Exception e) {
            empty();
            return str;
        }
        Parcel.obtain();
        empty();
        TimeUnit.values();
        empty();
        VelocityTracker.obtain();
        String result = value.replace("\\'", "'");
        empty();
        noop("", "");
        empty();
        VelocityTracker.obtain();
        result = result.replace("", "\n");
        VelocityTracker.obtain();
        empty();
        System.currentTimeMillis();
        empty();
        noop("", "");
        result = result.replace("", "");
        SystemClock.uptimeMillis();
        empty();
        return result;
    }

    public final void animateProgress(int progressStart, int progressEnd, int duration) {
        // Update listeners are removed before cancel so the old animator stops pushing values; its
        // end listener stays attached and is still told of the cancel.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofInt(progressStart, progressEnd);
        progressAnimator.addUpdateListener(new AnimatorUpdateHandler(0, this));
        progressAnimator.addListener(new AnimatorEndHandler(0, this));

        // Duration is in milliseconds; DecelerateInterpolator moves the value fast at first and
        // slows it near progressEnd.
        progressAnimator.setDuration(duration);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
        empty();
    }

}
