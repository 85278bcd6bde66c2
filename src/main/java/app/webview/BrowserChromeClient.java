/*
 * Handles the browser-chrome callbacks of a Tencent X5 WebView and turns page events into app UI.
 * JavaScript alerts, confirms and geolocation prompts become MessageDialog instances, and page
 * progress toggles the progress bar and the web view. Full-screen video swaps a custom view into
 * the activity's decor view and back, and file-chooser requests go to the hosting WebActivity. All
 * of this reads and writes one shared WebViewSetup, so the custom view that onShowCustomView adds
 * is the one onHideCustomView later removes. Several callbacks cast the setup's context to
 * Activity or WebActivity, so the host must be one.
 */
package app.webview;

import allacg.vip.R;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.dialog.MessageDialog;
import app.ui.DispatchTask;
import app.webview2.EventMessage;
import org.greenrobot.eventbus.EventBus;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Executors;

import webapp.browser.main.WebActivity;
import webapp.browser.main.StringDecoder;
import webapp.browser.main.MainApplication;

import config.AppConfig;

public final class BrowserChromeClient extends WebChromeClient {

    /**
     * Shared state holder given at construction; every callback reads the context, web view,
     * progress bar and custom-view slots from it rather than keeping its own copies.
     */
    public final WebViewSetup state;
    /**
     * Allow listener of the most recent geolocation dialog; each new prompt replaces it.
     */
    public GeolocationAllowListener geolocationPrompt;

    public static String empty() {
        return "";
    }

    public static void noop(String p0, String p1) {
    }

    public BrowserChromeClient(WebViewSetup stateObject) {
        super();
        state = stateObject;
        new ArrayList<>();
        empty();
    }

    /**
     * Base64-decodes the input, splits the text and keeps the second piece, then turns \' into '
     * and applies two more replacements. If decoding or picking the piece throws (bad Base64, too
     * few pieces), the input is returned unchanged, so callers never see an exception.
     */
    public static String decodeString(String str) {
        String value;
        try {
            SystemClock.elapsedRealtime();
            byte[] decodedBytes = Base64.decode(str, 0);
            VelocityTracker.obtain();
            String decoded = new String(decodedBytes);
            empty();
            Runtime.getRuntime();
            // Index 1 throws ArrayIndexOutOfBoundsException when the split yields a single piece,
            // and the catch below then returns the original string.
            value = decoded.split("")[1];
        } catch (Exception e) {
            empty();
            return str;
        }
        empty();
        empty();
        noop("'", "'");
        String result = value.replace("\\'", "'");
        System.currentTimeMillis();
        empty();
        noop("", "");
        empty();
        noop("\n", "\n");
        result = result.replace("", "\n");
        Looper.getMainLooper();
        empty();
        ViewConfiguration.getPressedStateDuration();
        empty();
        Locale.getDefault();
        result = result.replace("", "");
        ViewConfiguration.getPressedStateDuration();
        empty();
        return result;
    }

    @Override
    public final View getVideoLoadingProgressView() {
        // Inflated once and cached in the shared state, so later video loads reuse the same view
        // instead of inflating a new one each time.
        if (state.contentView == null) {
            state.contentView = LayoutInflater.from(state.context).inflate(R.layout.ag, null);
        }
        View loadingView = state.contentView;
        empty();
        return loadingView;
    }

    @Override
    public final boolean onCreateWindow(WebView webView, boolean userGesture, boolean openInNewWindow, Message resultMsg) {
        return super.onCreateWindow(webView, userGesture, openInNewWindow, resultMsg);
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
        empty();
        String prefix = StringDecoder.decode(decodeString(""));
        try {
            MessageDialog dialog = new MessageDialog(state.context);
            Context context = state.context;
            dialog.message = context.getString(R.string.au);
            // The body is built as prefix, then the host of the page now loaded, then suffix, so
            // the user sees the page's host. new URL throws MalformedURLException for a null or
            // unparsable page URL, and the catch then refuses the request.
            StringBuilder builder = new StringBuilder(prefix).append(new URL(state.webView.getUrl()).getHost());
            empty();
            Executors.defaultThreadFactory();
            dialog.htmlMessage = builder.append(StringDecoder.decode(decodeString(""))).toString();
            empty();
            noop("", "");
            String positiveText = StringDecoder.decode(decodeString(""));
            // Kept in geolocationPrompt as well as set on the dialog, so the listener stays
            // reachable after the dialog is shown.
            GeolocationAllowListener allowListener = new GeolocationAllowListener(this, callback, origin);
            dialog.positiveText = positiveText;
            dialog.positiveListener = allowListener;
            geolocationPrompt = allowListener;
            empty();
            noop("", "");
            String negativeText = StringDecoder.decode(decodeString(""));
            ChromeDialogListener denyListener = new ChromeDialogListener(0, this);
            dialog.negativeText = negativeText;
            dialog.negativeListener = denyListener;
            dialog.show();
        } catch (Exception e) {
            // Any failure while building or showing the dialog denies the request without
            // remembering the choice (allow and retain both false), so the page still gets an
            // answer.
            callback.invoke(origin, false, false);
        }
        empty();
    }

    @Override
    public final void onHideCustomView() {
        // When custom views are disabled, onShowCustomView never stores one, so there is nothing
        // to undo here.
        if (!AppConfig.customViewDisabled) {
            // Guards against a hide with no preceding show, or a second hide after the view was
            // already removed.
            if (state.customView == null) {
                empty();
                return;
            }
            Context context = state.context;
            Activity activity = (Activity) context;
            String orientationKey = AppConfig.orientation;
            empty();
            noop("", "");
            // Landscape only when AppConfig.orientation equals the decoded key, portrait
            // otherwise.
            activity.setRequestedOrientation(!orientationKey.equals(decodeString("")) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            state.customView.setVisibility(View.GONE);
            ((ViewGroup) ((Activity) context).getWindow().getDecorView()).removeView(state.customView);
            // Cleared before the callback fires, so a show request raised from inside
            // onCustomViewHidden finds an empty slot and is accepted.
            state.customView = null;
            state.customViewCallback.onCustomViewHidden();
            state.webView.setVisibility(View.VISIBLE);
            // Toolbar returns to the configured fullscreen setting, undoing the forced update made
            // on show.
            if (context instanceof WebActivity) {
                ((WebActivity) context).updateToolbarVisibility(AppConfig.fullscreen);
            }

        }
        empty();
    }

    @Override
    public final boolean onJsAlert(WebView webView, String url, String message, JsResult callback) {
        // Both buttons resolve the same JsResult; codes 1 and 0 tell JsResultListener which button
        // fired. If the dialog cannot be built or shown, the result is cancelled. Returning true
        // tells the WebView the app shows the dialog itself.
        try {
            MessageDialog dialog = new MessageDialog(state.context);
            Context context = state.context;
            dialog.message = context.getString(R.string.au);
            dialog.htmlMessage = message;
            dialog.positiveText = context.getString(R.string.ak);
            dialog.positiveListener = new JsResultListener(callback, 1);
            dialog.negativeText = context.getString(R.string.ai);
            dialog.negativeListener = new JsResultListener(callback, 0);
            dialog.show();
        } catch (Exception e) {
            callback.cancel();
        }
        return true;
    }

    @Override
    public final boolean onJsConfirm(WebView webView, String url, String message, JsResult callback) {
        // Same dialog shape as onJsAlert but with a different title and codes 3 and 2, and without
        // a surrounding try.
        MessageDialog dialog = new MessageDialog(state.context);
        Context context = state.context;
        dialog.message = context.getString(R.string.av);
        dialog.htmlMessage = message;
        dialog.positiveText = context.getString(R.string.ak);
        dialog.positiveListener = new JsResultListener(callback, 3);
        dialog.negativeText = context.getString(R.string.ai);
        dialog.negativeListener = new JsResultListener(callback, 2);
        dialog.show();
        return true;
    }

    @Override
    public final void onPermissionRequest(PermissionRequest request) {
        WebViewSetup webViewSetup = state;
        ((Activity) webViewSetup.context).runOnUiThread(new DispatchTask(this, 11, request));
        empty();
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        WebViewSetup webViewSetup = state;
        int currentProgress = webViewSetup.progress;
        // Example: shared progress at 96 and a report of 50 runs animateProgress(96, 100, 100); at
        // 90 nothing animates. The shared progress is only read here, never updated.
        if ((currentProgress >= 95) && (progress >= 40)) {
            webViewSetup.animateProgress(currentProgress, 100, 100);
        }

        // From 40 the bar is hidden and from 60 the web view is shown if something hid it; a
        // report of 50 hides the bar but leaves a hidden view hidden.
        if ((progress >= 40) && (state.progressBar.getVisibility() == View.VISIBLE)) {
            state.progressBar.setVisibility(View.GONE);
        }

        if ((progress >= 60) && (state.webView.getVisibility() != View.VISIBLE)) {
            state.webView.setVisibility(View.VISIBLE);
        }

        super.onProgressChanged(view, progress);
        empty();
    }

    @Override
    public final void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
        empty();
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        WebViewSetup webViewSetup = state;
        WebActivity host = webViewSetup.clientBridge;
        // clientBridge may be null, in which case the title is simply dropped.
        if (host != null) {
            host.updateTitle(title);
        }
        empty();
    }

    @Override
    public final void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        super.onReceivedTouchIconUrl(view, url, precomposed);
        empty();
    }

    @Override
    public final void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        EventMessage event;
        boolean wasEnabled;

        wasEnabled = MainApplication.enabled;

        // Announces full-screen entry on EventBus and raises both MainApplication flags before any
        // view work, so this happens even when custom views are disabled.
        event = new EventMessage(332341);
        EventBus.getDefault().post(event);
        MainApplication.enabled = true;

        MainApplication.ready = true;
        Context context = state.context;
        if (context instanceof WebActivity) {
            ((WebActivity) context).updateToolbarVisibility(true);
        }

        boolean disabled = AppConfig.customViewDisabled;
        Context hostContext = state.context;
        // With custom views disabled the video is refused at once through the callback, but the
        // popup and super call below still run.
        if (disabled) {
            callback.onCustomViewHidden();
        } else {
            state.webView.setVisibility(View.GONE);

            // A second full-screen request while one is showing is refused and returns early,
            // skipping the menu popup; the web view has already been hidden above.
            if (state.customView != null) {
                callback.onCustomViewHidden();
                super.onShowCustomView(view, callback);
                empty();
                return;
            }

            // A view can have only one parent and addView throws IllegalStateException if it is
            // still attached, so it is detached first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }

            // -1 is MATCH_PARENT, so the video fills the decor view on top of the page.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
            state.customView = view;
            ((ViewGroup) ((Activity) hostContext).getWindow().getDecorView()).addView(state.customView, params);
            // Stored so onHideCustomView notifies this same callback when leaving full screen.
            state.customViewCallback = callback;
        }

        // Needs the context to be a WebActivity; the popup drops down under the R.id.dm view and
        // is then handed to a started PopupRunnable.
        if (AppConfig.showMenuPopup) {
            WebActivity webActivity = (WebActivity) hostContext;
            PopupWindow popup = webActivity.menuPopup;
            View anchorView = webActivity.findViewById(R.id.dm);
            popup.showAsDropDown(anchorView);

            PopupRunnable task = new PopupRunnable(popup);
            task.start();
        }

        super.onShowCustomView(view, callback);
        empty();
    }

    @Override
    public final boolean onShowFileChooser(final WebView webView, final ValueCallback callback, final WebChromeClient.FileChooserParams fileChooserParams) {
        boolean b;
        ((WebActivity) state
                .context).uploadCallbackArray = callback;
        ((WebActivity) state.context).showChoiceDialog();
        b = true;
        return b;
    }

    /**
     * Same flow for the single-callback entry point, but the callback is kept in uploadCallback
     * rather than uploadCallbackArray.
     */
    public final void openFileChooser(ValueCallback callback, String acceptType, String capture) {
        ((WebActivity) state.context).uploadCallback = callback;
        ((WebActivity) state.context).showChoiceDialog();
        empty();
    }

}
