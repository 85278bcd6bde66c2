/*
 * Configures a ScrollWebView and its ProgressBar for a WebActivity, all inside the constructor. It
 * registers a JavaScript bridge, loads the text zoom from shared preferences, and applies script,
 * storage, cache and viewport settings. It also passes extra flags to the X5 extension when one is
 * present, then attaches a web client and a chrome client that both hold this instance. Those
 * clients and the animator handlers share state through the public fields, and animateProgress
 * replaces any running progress animation with a new one.
 */
package app.webview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.Base64;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.Executors;

import webapp.browser.main.MainApplication;
import webapp.browser.main.StringDecoder;
import webapp.browser.main.WebActivity;
import rduf.j2fa.yx99.swipe.ScrollWebView;
import config.AppConfig;
import app.dialog.BrowserWebClient;
import app.files.FileUtils;
import util.BrowserUtils;

public final class WebViewSetup {
    /**
     * Taken from webView in the constructor; every setting below is applied through this object.
     */
    public WebSettings webSettings;
    /**
     * Starts at 0 for each new instance.
     */
    public int progress;
    /**
     * Not assigned in this class, so it stays null until code holding this instance sets it, as do
     * customViewCallback and contentView.
     */
    public View customView;
    public IX5WebChromeClient.CustomViewCallback customViewCallback;
    public View contentView;
    public final WebActivity clientBridge;
    public final ScrollWebView webView;
    public final ProgressBar progressBar;
    public final Context context;

    /**
     * Holds the most recent animator; null until the first animateProgress call, then replaced on
     * each call.
     */
    public ValueAnimator progressAnimator;

    public WebViewSetup(WebActivity clientBridge, ScrollWebView webView,
                        ProgressBar progressBar,
                        WebActivity context) {
        super();

        this.progress = 0;
        ArrayList<Object> arrayListToBeCleaned = new ArrayList<>();
        // Both clients receive this before its final fields are assigned, but they are attached to
        // webView only at the end of the constructor, after all settings are applied.
        BrowserWebClient webBrowserController = new BrowserWebClient(1, this);
        BrowserChromeClient browserChromeClient = new BrowserChromeClient(this);

        this.clientBridge = clientBridge;
        this.webView = webView;
        this.progressBar = progressBar;
        this.context = context;
        this.webSettings = webView.getSettings();

        TbsJsBridge jsBridge = new TbsJsBridge(this);

        emptyString();
        Resources.getSystem();

        // The bridge's JavaScript name is produced by passing a string through decode and then
        // StringDecoder.decode.
        webView.addJavascriptInterface(jsBridge, StringDecoder.decode(decode(
                emptyString()
        )));
        int imageMode = FileUtils.mode;
        webSettings.setBlockNetworkImage(false);
        Context appContext = MainApplication.instance;
        // A missing application instance aborts construction before any preference access.
        if (appContext == null) {
            throw new IllegalStateException();
        }
        int zoom = BrowserUtils.textZoom;
        SharedPreferences prefs = AppConfig.prefs;

        emptyString();
        trace("", "");

        // Creates the shared AppConfig.prefs lazily with MODE_MULTI_PROCESS, so a single
        // preferences object is reused afterwards.
        if (prefs == null) {
            AppConfig.prefs = appContext.getSharedPreferences(emptyString(), Context.MODE_MULTI_PROCESS);
        }
        prefs = AppConfig.prefs;
        {
            emptyString();
            Executors.defaultThreadFactory();
            // When the key is absent, the current BrowserUtils.textZoom is kept as the default.
            zoom = prefs.getInt(
                    emptyString(),
                    zoom
            );
            BrowserUtils.textZoom = zoom;
        }
        // Zoom values below 50 are replaced by 100 and written back. For example, a stored 30
        // becomes 100 and 100 is persisted, while 50 is kept as is.
        if (BrowserUtils.textZoom < 50) {
            BrowserUtils.textZoom = 100;
            Context objectContext = MainApplication.instance;
            if (objectContext == null) {
                throw new IllegalStateException();
            }
            int resetZoom = BrowserUtils.textZoom;
            if (AppConfig.prefs == null) {
                AppConfig.prefs = objectContext.getSharedPreferences(emptyString(), Context.MODE_MULTI_PROCESS);
            }
            SharedPreferences savedPrefs = AppConfig.prefs;
            {
                // commit writes synchronously, so the corrected value is stored before setTextZoom
                // runs.
                savedPrefs.edit().putInt(
                        emptyString(),
                        resetZoom
                ).commit();
            }
        }
        // After the reset above, the value passed here is at least 50.
        webSettings.setTextZoom(BrowserUtils.textZoom);

        {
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

            int i;

            String ua = AppConfig.userAgent;
            emptyString();
            trace("", "");
            // The configured user agent replaces the default only when it differs from the string
            // emptyString returns.
            if (!emptyString().equals(ua)) {
                webSettings.setUserAgentString(AppConfig.userAgent);
            }
            // AppConfig.useCache picks LOAD_DEFAULT or LOAD_NO_CACHE here, and the same flag
            // switches the app cache on or off below.
            if (AppConfig.useCache) {
                webView.getContext();
                i = WebSettings.LOAD_DEFAULT;
            } else {
                i = WebSettings.LOAD_NO_CACHE;
            }

            webSettings.setCacheMode(i);
            webSettings.setDatabaseEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setGeolocationEnabled(true);
            webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);

            webSettings.setAppCacheEnabled(AppConfig.useCache);
            // Long.MAX_VALUE means no size limit is imposed from this code.
            webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
            emptyString();
            trace("", "");
            // The app cache directory comes from the application context, while the database path
            // below uses the web view's own context.
            webSettings.setAppCachePath(webView.getContext().getApplicationContext().getDir(
                    StringDecoder.decode(decode(
                            emptyString()
                    )), Context.MODE_MULTI_PROCESS).getPath());

            emptyString();
            Calendar.getInstance();
            webSettings.setDatabasePath(webView.getContext().getDir(
                    StringDecoder.decode(decode(
                            emptyString()
                    )), Context.MODE_MULTI_PROCESS)
                    .getPath());
        } {
            // 1: never load plain-HTTP content into a secure page
            webSettings.setMixedContentMode(1);
        } {
            webSettings.setLoadsImagesAutomatically(true);
        } {
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        } {
            // The extension is optional. These flags, two booleans and one int, are sent through
            // invokeMiscMethod only when it exists.
            if (webView.getX5WebViewExtension() != null) {
                {
                    Bundle data = new Bundle();
                    emptyString();
                    trace("", "");

                    data.putBoolean(StringDecoder.decode(decode(
                            emptyString()
                    )), true);
                    emptyString();
                    System.nanoTime();

                    data.putBoolean(StringDecoder.decode(decode(
                            emptyString()
                    )), false);
                    emptyString();
                    trace("", "");

                    data.putInt(StringDecoder.decode(decode(
                            emptyString()
                    )), 1);
                    emptyString();
                    trace("", "");

                    webView.getX5WebViewExtension().invokeMiscMethod(StringDecoder.decode(decode(
                            emptyString()
                    )), data);
                }
            }
        } {
            // Checked again on its own, so scrollbar fading is changed only when the extension
            // exists.
            IX5WebViewExtension listenerConstructionString = webView.getX5WebViewExtension();
            if (listenerConstructionString != null) {
                listenerConstructionString.setScrollBarFadingEnabled(false);
            }
        }

        // Enabling the view and requesting focus in several ways lets it take keyboard and touch
        // input right away.
        webView.setEnabled(true);
        webView.requestFocus();
        webView.requestFocus(View.FOCUS_DOWN);
        webView.requestFocusFromTouch();
        // The bar runs from 0 to 100 and starts empty, with no secondary progress.
        progressBar.setProgress(0);
        progressBar.setMax(100);
        progressBar.setBackgroundColor(Color.rgb(86, 146, 165));
        // Negative horizontal padding widens the drawn bar past its bounds by 5 pixels on each
        // side.
        progressBar.setPadding(-5, 0, -5, 0);
        progressBar.setSecondaryProgress(0);
        this.webView.setWebViewClient(webBrowserController);
        this.webView.setWebChromeClient(browserChromeClient);
        emptyString();
    }

    /**
     * indicator is the start value, height the end value and progress the duration in
     * milliseconds. For example, (20, 80, 300) animates from 20 to 80 over 300 ms, slowing toward
     * the end.
     */
    public final void animateProgress(final int indicator, final int height, final int progress) {
        ValueAnimator progressAnimator = this.progressAnimator;
        // A running animator loses its update listeners before it is cancelled, so it cannot push
        // stale values once the new one starts.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            this.progressAnimator.removeAllUpdateListeners();
            this.progressAnimator.cancel();
        }

        this.progressAnimator = ValueAnimator.ofInt(indicator, height);
        // Both handlers receive this, which lets them read the animated value and the shared
        // fields.
        this.progressAnimator.addUpdateListener(new AnimatorUpdateHandler(1, this));
        this.progressAnimator.addListener(new AnimatorEndHandler(1, this));
        this.progressAnimator.setDuration(progress);
        this.progressAnimator.setInterpolator(new DecelerateInterpolator());
        this.progressAnimator.start();
        emptyString();
    }

    /**
     * Has an empty body, so every call to it has no effect.
     */
    public static void trace(String string1, String string2) {
    }

    public static String decode(String string) {
        String decoded;
        try {
            Thread.currentThread();
            // Flag 0 is Base64.DEFAULT, and the bytes are turned into text with the platform
            // default charset.
            decoded = new String(Base64.decode(string, 0));
            Resources.getSystem();

            String tracing = emptyString();

            trace(tracing, emptyString());

            ViewConfiguration.getLongPressTimeout();
            Looper.getMainLooper();
            System.currentTimeMillis();
            trace("'", "'");
            Thread.yield();
            Parcel.obtain();
            SystemClock.elapsedRealtime();
            Calendar.getInstance();
            Runtime.getRuntime();

            decoded = decoded.split("")[1].replace("\\'", "'")
                    .replace("", "\n")
                    .replace("", "");

            return decoded;
        } catch (Exception e) {
            emptyString();
            return string;
        }
    }

    public static String emptyString() {
        return "";
    }
}
