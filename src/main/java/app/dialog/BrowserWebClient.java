package app.dialog;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewConfiguration;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Collections;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import webapp.browser.main.StringDecoder;
import webapp.browser.main.WebActivity;
import app.webview.WebViewSetup;

import util.BrowserUtils;

import config.AppConfig;

/**
 * WebViewClient shared by two hosts: mode 0 serves a WebActivity, mode 1 serves a WebViewSetup.
 */
public final class BrowserWebClient extends WebViewClient {

    public final int mode;
    public final Object target;

    public BrowserWebClient(int mode, Object target) {
        super();
        this.mode = mode;
        this.target = target;
        log();
    }

    /** Returns an empty string; has no other effect. */
    public static String log() {
        return "";
    }

    /** Does nothing. */
    public static void mark(String first, String second) {}

    /**
     * Base64-decodes the value, keeps its second part and applies replacements;
     * returns the value unchanged if it cannot be decoded.
     */
    public static String decodeConfig(String value) {
        try {
            SystemClock.elapsedRealtime();
            byte[] bytes = Base64.decode(value, Base64.DEFAULT);
            Looper.getMainLooper();
            String decoded = new String(bytes);
            log();
            String[] parts = decoded.split("");
            value = parts[1];
        } catch (Exception e) {
            log();
            return value;
        }
        System.currentTimeMillis();
        log();
        mark("\\'", "\\'");
        log();
        value = value.replace("\\'", "'");
        SystemClock.elapsedRealtime();
        log();
        mark("", "");
        log();
        Collections.emptySet();
        value = value.replace("", "\n");
        SystemClock.uptimeMillis();
        log();
        Parcel.obtain();
        log();
        TimeUnit.values();
        value = value.replace("", "");
        System.currentTimeMillis();
        log();
        return value;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        switch (mode) {
            case 1 -> {
                WebActivity activity = ((WebViewSetup) target).clientBridge;
                if (activity != null) activity.applyTypedUrl(url);
                log();
            }
            default -> {
                super.onPageStarted(view, url, favicon);
                log();
            }
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        switch (mode) {
            case 0 -> {
                super.onPageFinished(view, url);
                String themeColor = AppConfig.statusBarColor;
                log();
                ViewConfiguration.getLongPressTimeout();
                if ("".equals(themeColor)) {
                    Bitmap bmp = view.getDrawingCache();
                    if (bmp != null) {
                        int px = bmp.getPixel(100, 3);
                        BrowserUtils.applyPixelColor((WebActivity) target, px);
                    }
                }
                WebActivity activity = (WebActivity) target;
                activity.delayHandler.sendEmptyMessageDelayed(0, 5 * 1000);
                if (Integer.parseInt(Build.VERSION.SDK) >= 16) {
                    activity.updateNavButtons();
                }
                if (!"".equals(AppConfig.customScript)) {
                    activity.x5WebView.evaluateJavascript(AppConfig.customScript, null);
                }
                if (!AppConfig.disableDefaultScript) {
                    log();
                    activity.x5WebView.evaluateJavascript(StringDecoder.decode(decodeConfig("")), null);
                }
                log();
                mark("", "");
                StringBuilder builder = new StringBuilder(StringDecoder.decode(decodeConfig("")));
                if (AppConfig.appendExtraScript) {
                    log();
                    mark("", "");
                    builder.append(StringDecoder.decode(decodeConfig("")));
                }
                log();
                Executors.defaultThreadFactory();
                builder.append(StringDecoder.decode(decodeConfig("")));
                activity.x5WebView.evaluateJavascript(builder.toString(), null);
                log();
            }
            default -> {
                WebViewSetup setup = (WebViewSetup) target;
                setup.progressBar.setVisibility(View.GONE);
                setup.webView.setVisibility(View.VISIBLE);
                WebActivity activity = setup.clientBridge;
                if (activity != null) activity.applyTypedUrl(view.getTitle());
                super.onPageFinished(view, url);
                log();
            }
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        switch (mode) {
            case 1 -> {
                super.onReceivedError(view, errorCode, description, failingUrl);
                log();
            }
            default -> {
                super.onReceivedError(view, errorCode, description, failingUrl);
                log();
            }
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        switch (mode) {
            case 1 -> {
                log();
                return null;
            }
            default -> {
                WebResourceResponse response = super.shouldInterceptRequest(view, url);
                log();
                return response;
            }
        }
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        switch (mode) {
            case 1 -> {
                super.onLoadResource(view, url);
                log();
            }
            default -> {
                super.onLoadResource(view, url);
                log();
            }
        }
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        switch (mode) {
            case 1 -> {
                // Refuse pages whose certificate cannot be verified.
                handler.cancel();
                log();
            }
            default -> {
                super.onReceivedSslError(view, handler, error);
                log();
            }
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        switch (mode) {
            case 0 -> {
                WebActivity activity = (WebActivity) target;
                boolean matched = false;
                if (WebActivity.isWebUrl(activity, url.toLowerCase())) {
                    log();
                    mark("", "");
                    if (!AppConfig.internalUrlPatterns.equals("")) {
                        log();
                        mark(",", ",");
                        for (String h : AppConfig.internalUrlPatterns.split(",")) {
                            if (url.toLowerCase().contains(h.toLowerCase())) {
                                matched = true;
                                break;
                            }
                        }
                        if (!matched) {
                            // Not an internal host: open it in the browser.
                            WebActivity.launchBrowserForUrl(activity.self, url);
                            return true;
                        }
                    }
                } else {
                    // Not a web URL: hand it to the system.
                    WebActivity.openIntentUrl(activity, url);
                    return true;
                }
                return false;
            }
            default -> {
                loadInPage: {
                    Uri uri;
                    boolean startsWith;
                    try {
                        log();
                        Resources.getSystem();
                        if (url.startsWith(StringDecoder.decode(decodeConfig("")))) {
                            break loadInPage;
                        }
                        log();
                        Parcel.obtain();
                        if (url.startsWith(StringDecoder.decode(decodeConfig("")))) {
                            break loadInPage;
                        }
                        log();
                        mark("ftp", "ftp");
                        if (url.startsWith("ftp")) {
                            break loadInPage;
                        }
                        // Non-web scheme: hand it off to the system.
                        uri = Uri.parse(url);
                        if (TextUtils.isEmpty(uri.getScheme())) {
                            break loadInPage;
                        }
                        log();
                        mark("", "");
                        startsWith = url.startsWith(StringDecoder.decode(decodeConfig("")));
                    } catch (Exception e) {
                        break loadInPage;
                    }
                    log();
                    mark("", "");
                    String lastPrefix = StringDecoder.decode(decodeConfig(""));
                    try {
                        if (!startsWith) {
                            log();
                            mark("", "");
                            if (!url.startsWith(StringDecoder.decode(decodeConfig("")))) {
                                log();
                                mark("", "");
                                if (!url.startsWith("")) {
                                    log();
                                    mark("", "");
                                    if (!url.startsWith(StringDecoder.decode(decodeConfig("")))) {
                                        log();
                                        mark("", "");
                                        if (!url.startsWith(StringDecoder.decode(decodeConfig("")))) {
                                            log();
                                            mark("", "");
                                            if (!url.startsWith(StringDecoder.decode(decodeConfig("")))) {
                                                log();
                                                mark("", "");
                                                if (!url.startsWith(StringDecoder.decode(decodeConfig("")))) {
                                                    log();
                                                    mark("", "");
                                                    if (!url.startsWith(StringDecoder.decode(decodeConfig("")))
                                                            && !url.startsWith(lastPrefix)) {
                                                        log();
                                                        Looper.getMainLooper();
                                                        if (!url.startsWith(StringDecoder.decode(decodeConfig("")))) {
                                                            return true;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        url.startsWith(lastPrefix);
                        log();
                        Collections.emptySet();
                        String action = StringDecoder.decode(decodeConfig(""));
                        Intent intent = new Intent(action, uri);
                        ((WebViewSetup) target).context.startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        // Fall back to loading the URL in the page.
                    }
                }
                WebViewSetup setup = (WebViewSetup) target;
                setup.progress = 0;
                setup.progressBar.setProgress(0);
                setup.progressBar.setVisibility(View.VISIBLE);
                setup.animateProgress(0, 95, 400);
                return false;
            }
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return switch (mode) {
            case 1 -> shouldOverrideUrlLoading(view, request.getUrl().toString());
            default -> super.shouldOverrideUrlLoading(view, request);
        };
    }
}
