/*
 * Serves as the WebViewClient for two hosts chosen by mode. target must be a WebActivity when mode
 * is 0 and a WebViewConfigurator otherwise, because the handlers cast it by mode. In mode 0,
 * finishing a page schedules a delayed message, refreshes the nav buttons and runs the configured
 * and built-in scripts. Link taps there stay in the WebView only for web URLs that match a
 * configured pattern. In the other mode, page start and title go to the host's applyTypedUrl, a
 * progress bar tracks loading, and some URL prefixes are handed to another app through an intent.
 */
package app.dialog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Collections;
import java.util.Locale;

import webapp.browser.main.StringDecoder;
import webapp.browser.main.WebActivity;
import config.AppConfig;
import app.webview.WebViewConfigurator;

@SuppressWarnings("ALL")
public final class SystemBrowserWebClient extends WebViewClient {

    /**
     * Chosen once at construction; it decides both the type target is cast to and which branch
     * each callback takes.
     */
    public final int mode;
    public final Object target;

    public SystemBrowserWebClient(int mode, Object target) {
        this.mode = mode;
        this.target = target;
        emptyString();
    }

    public static String emptyString() {
        return "";
    }

    public static void ignore(String name, String value) {}

    // Base64-decodes the input and keeps the part after the separator; returns the input unchanged on failure
    public static String decodeText(String str) {
        String value;
        try {
            ViewConfiguration.getLongPressTimeout();
            // Flag 0 is Base64.DEFAULT. Bad input throws IllegalArgumentException, which the catch
            // below turns into returning the input unchanged.
            byte[] bytes = Base64.decode(str, 0);
            String decoded = new String(bytes);
            emptyString();
            ignore("", "");
            // If the split yields fewer than two parts, indexing [1] throws, and the same catch
            // returns the original input.
            value = decoded.split("")[1];
        } catch (Exception ignored) {
            emptyString();
            return str;
        }
        Thread.currentThread();
        emptyString();
        System.currentTimeMillis();
        emptyString();
        ViewConfiguration.getPressedStateDuration();
        // Turns each backslash-escaped single quote back into a plain quote.
        value = value.replace("\\'", "'");
        Thread.currentThread();
        emptyString();
        emptyString();
        Collections.emptyList();
        value = value.replace("", "\n");
        SystemClock.elapsedRealtime();
        emptyString();
        Looper.getMainLooper();
        emptyString();
        Locale.getDefault();
        value = value.replace("", "");
        ViewConfiguration.getLongPressTimeout();
        emptyString();
        return value;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        emptyString();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        switch (mode) {
            case 0:
                super.onPageFinished(view, url);
                WebActivity activity = (WebActivity) target;

                // Sends message 0 to the activity's delayHandler after 5000 ms. This is sent on
                // every page finish, so several may be queued.
                activity.delayHandler.sendEmptyMessageDelayed(0, 5000);

                // Build.VERSION.SDK is the API level as a string. Parsing it limits the nav-button
                // refresh to API 16 and up.
                if(Integer.parseInt(Build.VERSION.SDK) >= 16) {
                    activity.updateNavButtons();
                }

                String ss = emptyString();
                ignore("", "");
                if (!ss.equals(AppConfig.customScript)) {
                    activity.systemWebView.evaluateJavascript(AppConfig.customScript, null);
                }
                // The built-in script runs unless the config turns it off.
                if (!AppConfig.disableDefaultScript) {
                    emptyString();
                    Collections.emptySet();
                    activity.systemWebView.evaluateJavascript(StringDecoder.decode(decodeText("")), null);
                }
                emptyString();
                Thread.currentThread();
                // This evaluation always runs. It joins two decoded scripts, with a third in the
                // middle only when appendExtraScript is set. The null callback discards any
                // result.
                activity.systemWebView.evaluateJavascript(StringDecoder.decode(decodeText("")) + (AppConfig.appendExtraScript ? StringDecoder.decode(decodeText("")) : "") + StringDecoder.decode(decodeText("")), null);
                emptyString();
                break;
            default:
                WebViewConfigurator configurator = (WebViewConfigurator) target;

                // Once loading ends, the bar is hidden and the WebView shown, undoing the state
                // set when a load starts below.
                configurator.progressBar.setVisibility(View.GONE);
                configurator.webView.setVisibility(View.VISIBLE);

                WebActivity wa = configurator.host;
                // host may be null, and then the title is not passed on. onPageStarted does the
                // same null check when passing the URL.
                if (wa != null) {
                    wa.applyTypedUrl(view.getTitle());
                }
                super.onPageFinished(view, url);
                emptyString();
                break;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        switch (mode) {
            // Only mode 1 reports the starting URL to the host, and this branch does not call
            // super.
            case 1:
                WebActivity wa = ((WebViewConfigurator) target).host;
                if (wa != null) {
                    wa.applyTypedUrl(url);
                }
                emptyString();
                break;
            default:
                super.onPageStarted(view, url, favicon);
                emptyString();
                break;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean check = true;
        switch (mode) {
            case 0:
                final WebActivity activity = (WebActivity) target;
                // isWebUrl is given the lowercased URL. Anything it rejects goes to openIntentUrl,
                // and the method returns true so the WebView does not load it.
                if (WebActivity.isWebUrl(activity, url.toLowerCase())) {

                    int i = 0;
                    boolean matched = false;
                    emptyString();
                    ViewConfiguration.getLongPressTimeout();
                    // URLs matching none of the configured patterns are handed to an outside browser
                    if (!AppConfig.internalUrlPatterns.equals("")) {
                        emptyString();
                        Looper.getMainLooper();
                        String[] split = AppConfig.internalUrlPatterns.split(",");
                        int length = split.length;
                        while (i < length) {
                            if (url.toLowerCase().contains(split[i].toLowerCase())) {
                                matched = true;
                                break;
                            }
                            i++;
                        }
                        if (!matched) {
                            WebActivity.launchBrowserForUrl(activity.self, url);
                            return true;
                        }
                    }
                    // Returning false lets the WebView load the URL itself.
                    check = false;
                } else {
                    WebActivity.openIntentUrl(activity, url);
                }
                return check;
            default:
                // Breaking out of this block loads the URL inside the WebView
                loadInView:
                {
                    Uri parse;
                    boolean startsWith;
                    try {
                        emptyString();
                        Thread.currentThread();
                        // Every prefix below is produced at run time by decodeText and then
                        // StringDecoder.decode. A URL with one of the first two prefixes, one
                        // starting with "ftp", one whose parsed scheme is empty, or one that makes
                        // any check throw leaves the block and loads in the WebView.
                        if (url.startsWith(StringDecoder.decode(decodeText("")))) {
                            break loadInView;
                        }
                        emptyString();
                        ignore("", "");
                        if (url.startsWith(StringDecoder.decode(decodeText("")))) {
                            break loadInView;
                        }
                        emptyString();
                        Collections.emptyList();
                        if (url.startsWith("ftp")) {
                            break loadInView;
                        }
                        parse = Uri.parse(url);
                        if (TextUtils.isEmpty(parse.getScheme())) {
                            break loadInView;
                        }
                        emptyString();
                        ignore("", "");
                        // Computed here and checked after the try, so a throw while decoding this
                        // prefix also falls back to loading in the WebView.
                        startsWith = url.startsWith(StringDecoder.decode(decodeText("")));
                    } catch (Exception ignored) {
                        break loadInView;
                    }
                    emptyString();
                    System.nanoTime();
                    // Decoded once because it is tested twice: in the nested checks and again
                    // afterwards.
                    String str2 = StringDecoder.decode(decodeText(""));
                    try {
                        // A URL that starts with none of these prefixes, and did not set
                        // startsWith, returns true: it is neither loaded nor handed on. Any match
                        // drops out of the nest to launch an intent.
                        if (!startsWith) {
                            emptyString();
                            ignore("", "");
                            if (!url.startsWith(StringDecoder.decode(decodeText("")))) {
                                emptyString();
                                ignore("", "");
                                if (!url.startsWith("")) {
                                    emptyString();
                                    SystemClock.uptimeMillis();
                                    if (!url.startsWith(StringDecoder.decode(decodeText("")))) {
                                        emptyString();
                                        ignore("", "");
                                        if (!url.startsWith(StringDecoder.decode(decodeText("")))) {
                                            emptyString();
                                            VelocityTracker.obtain();
                                            if (!url.startsWith(StringDecoder.decode(decodeText("")))) {
                                                emptyString();
                                                Thread.currentThread();
                                                if (!url.startsWith(StringDecoder.decode(decodeText("")))) {
                                                    emptyString();
                                                    ignore("", "");
                                                    if (!url.startsWith(StringDecoder.decode(decodeText("")))
                                                            && !url.startsWith(str2)) {
                                                        emptyString();
                                                        ignore("", "");
                                                        if (!url.startsWith(StringDecoder.decode(decodeText("")))) {
                                                            return check;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        url.startsWith(str2);
                        emptyString();
                        Locale.getDefault();
                        String action = StringDecoder.decode(decodeText(""));
                        // The intent pairs a decoded action with the parsed URI and starts from
                        // the configurator's context. If starting it throws, for example when no
                        // app handles it, the empty catch leaves the block and the URL loads in
                        // the WebView instead.
                        Intent intent = new Intent(action, parse);
                        ((WebViewConfigurator) target).context.startActivity(intent);
                        return check;
                    } catch (Exception ignored) {
                    }
                }
                final WebViewConfigurator configurator = (WebViewConfigurator) target;
                // Resets the counter and bar to 0 before animateProgress(0, 95, 400), so each new
                // load starts from an empty bar. onPageFinished hides the bar in this mode.
                configurator.progress = 0;
                configurator.progressBar.setProgress(0);
                configurator.progressBar.setVisibility(View.VISIBLE);
                configurator.animateProgress(0, 95, 400);
                return false;
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        emptyString();
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Mode 1 cancels the load on any certificate error. Other modes defer to super, whose
        // default also cancels.
        switch (mode) {
            case 1:
                handler.cancel();
                emptyString();
                break;
            default:
                super.onReceivedSslError(view, handler, error);
                emptyString();
                break;
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        switch (mode) {
            // Returning null makes the WebView fetch every request itself, with nothing
            // substituted.
            case 1:
                emptyString();
                return null;
            default:
                WebResourceResponse response = super.shouldInterceptRequest(view, url);
                emptyString();
                return response;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        switch (mode) {
            case 1:
                // Mode 1 sends the request's URL through the String overload so the same prefix
                // rules apply. Other modes use the platform default.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            default:
                return super.shouldOverrideUrlLoading(view, request);
        }
    }

}
