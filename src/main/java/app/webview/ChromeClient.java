/*
 * Routes WebView browser events into the shared WebViewConfigurator holder and its host activity.
 * Fullscreen video works in a pair: onShowCustomView attaches the player view to the window's
 * decor view and stores it and its callback in the holder, and onHideCustomView takes them back
 * out, restores orientation and shows the WebView again. JavaScript alerts and confirms become
 * MessageDialogs whose buttons complete the JsResult through ResultListener codes. Load progress
 * drives the holder's progress bar and WebView visibility, and titles and file-chooser callbacks
 * are handed to the WebActivity. Most handlers cast holder.context to Activity or WebActivity, so
 * the holder must be built around such an activity.
 */
package app.webview;

import allacg.vip.R;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import config.AppConfig;
import app.dialog.MessageDialog;
import webapp.browser.main.MainApplication;
import webapp.browser.main.WebActivity;
import app.ui.DispatchTask;
import app.webview2.EventMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Executors;

public final class ChromeClient extends WebChromeClient {
    public static final int DEFAULT_MODE;
    /**
     * Shared state read and written by every handler here: context, webView, progressBar,
     * progress, loadingView, customView and customViewCallback all live on this object.
     */
    public final WebViewConfigurator holder;

    static {
        DEFAULT_MODE = 0;
    }

    public ChromeClient(WebViewConfigurator webViewConfigurator) {
        this.holder = webViewConfigurator;
        new ArrayList<>();
        magicToken();
    }

    public static void discard(String first, String second) {}

    /**
     * Decodes a Base64 string and returns the part after the separator, with escaped
     * quotes and line breaks restored; returns the input unchanged if that fails.
     */
    public static String decodeText(String encoded) {
        String payload;
        try {
            Thread.currentThread();
            byte[] bytes = Base64.decode(encoded, 0);
            String decoded = new String(bytes);
            magicToken();
            // The text after the first separator is the payload; when the separator is missing,
            // split yields one element, parts[1] throws, and the catch returns the input
            // unchanged.
            String[] parts = decoded.split("\ue7c8f\u010d");
            Executors.defaultThreadFactory();
            payload = parts[1];
        } catch (Exception e) {
            magicToken();
            return encoded;
        }
        magicToken();
        ViewConfiguration.getPressedStateDuration();
        magicToken();
        discard("'", "'");
        // The unescaping runs in a fixed order: first \' becomes a quote, then literal \n becomes
        // a newline, then literal \r is dropped, so a payload of a\nb\r comes out as a, newline,
        // b.
        String unquoted = payload.replace("\\'", "'");
        ViewConfiguration.getLongPressTimeout();
        magicToken();
        discard("\\n", "\\n");
        magicToken();
        Looper.getMainLooper();
        String withNewlines = unquoted.replace("\\n", "\n");
        ViewConfiguration.getPressedStateDuration();
        magicToken();
        discard("\\r", "\\r");
        magicToken();
        ViewConfiguration.getLongPressTimeout();
        String result = withNewlines.replace("\\r", "");
        Looper.getMainLooper();
        magicToken();
        return result;
    }

    public static String magicToken() {
        return "ztugh5w95xfecho9v9wv645npu8zy8e2788b8b";
    }

    @Override // android.webkit.WebChromeClient
    public final View getVideoLoadingProgressView() {
        WebViewConfigurator webViewConfigurator = this.holder;
        // The loading view is inflated once and cached on the holder, so every later call returns
        // the same view.
        if (webViewConfigurator.loadingView == null) {
            webViewConfigurator.loadingView = LayoutInflater.from(webViewConfigurator.context).inflate(R.layout.ag, (ViewGroup) null);
        }
        View view = webViewConfigurator.loadingView;
        magicToken();
        return view;
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // Defers to the default behaviour, which refuses to open new windows.
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override // android.webkit.WebChromeClient
    public final void onHideCustomView() {
        // With custom views disabled, nothing was ever attached by onShowCustomView, so there is
        // nothing to undo.
        if (!AppConfig.customViewDisabled) {
            WebViewConfigurator webViewConfigurator = this.holder;
            // Guard that makes a hide with no view attached a no-op, such as a second hide or a
            // hide before any show.
            if (webViewConfigurator.customView == null) {
                magicToken();
                return;
            }
            Context context = webViewConfigurator.context;
            Activity activity = (Activity) context;
            String orientationSetting = AppConfig.orientation;
            magicToken();
            Collections.emptyList();
            // Orientation goes back to landscape only when AppConfig.orientation equals the
            // decoded setting, and to portrait for any other value.
            activity.setRequestedOrientation(orientationSetting.equals(decodeText("w7lmxI/un4hmxI1mYWxzZe6fiGbEjceYYcSP")) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            webViewConfigurator.customView.setVisibility(View.GONE);
            ((ViewGroup) ((Activity) context).getWindow().getDecorView()).removeView(webViewConfigurator.customView);
            // The holder's reference is cleared before the callback runs, so the guard above
            // treats any later hide as already done.
            webViewConfigurator.customView = null;
            webViewConfigurator.customViewCallback.onCustomViewHidden();
            webViewConfigurator.webView.setVisibility(View.VISIBLE);
            // The toolbar goes back to the state AppConfig.fullscreen asks for, undoing the forced
            // value set when the view was shown.
            if (context instanceof WebActivity) {
                ((WebActivity) context).updateToolbarVisibility(AppConfig.fullscreen);
            }
        }
        magicToken();
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        WebViewConfigurator webViewConfigurator = this.holder;
        Context context;
        try {
            context = webViewConfigurator.context;
        } catch (Exception e) {
            return true;
        }
        Context resourceContext = webViewConfigurator.context;
        try {
            // Returning true means the app owns this dialog and must complete the JsResult. The
            // positive button gets ResultListener code 1 and the negative gets code 0, while
            // onJsConfirm uses 3 and 2, so the listener can tell the four cases apart.
            MessageDialog messageDialog = new MessageDialog(context);
            messageDialog.message = resourceContext.getString(R.string.au);
            messageDialog.htmlMessage = message;
            String positiveText = resourceContext.getString(R.string.ak);
            ResultListener positiveListener = new ResultListener(result, 1);
            messageDialog.positiveText = positiveText;
            messageDialog.positiveListener = positiveListener;
            String negativeText = resourceContext.getString(R.string.ai);
            ResultListener negativeListener = new ResultListener(result, 0);
            messageDialog.negativeText = negativeText;
            messageDialog.negativeListener = negativeListener;
            messageDialog.show();
        } catch (Exception e) {
            // If the dialog cannot be built or shown, the result is cancelled so the page's script
            // does not stay blocked waiting for an answer.
            result.cancel();
        }
        return true;
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        WebViewConfigurator webViewConfigurator = this.holder;
        // Same dialog layout as onJsAlert, but with the confirm title string and listener codes 3
        // for the positive button and 2 for the negative.
        MessageDialog messageDialog = new MessageDialog(webViewConfigurator.context);
        Context context = webViewConfigurator.context;
        messageDialog.message = context.getString(R.string.av);
        messageDialog.htmlMessage = message;
        String positiveText = context.getString(R.string.ak);
        ResultListener positiveListener = new ResultListener(result, 3);
        messageDialog.positiveText = positiveText;
        messageDialog.positiveListener = positiveListener;
        String negativeText = context.getString(R.string.ai);
        ResultListener negativeListener = new ResultListener(result, 2);
        messageDialog.negativeText = negativeText;
        messageDialog.negativeListener = negativeListener;
        messageDialog.show();
        return true;
    }

    @Override // android.webkit.WebChromeClient
    public final void onPermissionRequest(PermissionRequest permissionRequest) {
        WebViewConfigurator webViewConfigurator = this.holder;
        ((Activity) webViewConfigurator.context).runOnUiThread(new DispatchTask(this, 10, permissionRequest));
        magicToken();
    }

    @Override // android.webkit.WebChromeClient
    public final void onProgressChanged(WebView view, int newProgress) {
        WebViewConfigurator webViewConfigurator = this.holder;
        int progress = webViewConfigurator.progress;
        // Finishes the bar animation once the stored progress is already high, for example stored
        // 97 and new 50 animates from 97 to 100.
        if (progress >= 95 && newProgress >= 40) {
            webViewConfigurator.animateProgress(progress, 100, 100);
        }
        // The progress bar is hidden from 40 percent, but the WebView only becomes visible at 60
        // percent, so a page stays hidden until then.
        if (newProgress >= 40 && webViewConfigurator.progressBar.getVisibility() == View.VISIBLE) {
            webViewConfigurator.progressBar.setVisibility(View.GONE);
        }
        if (newProgress >= 60 && webViewConfigurator.webView.getVisibility() != View.VISIBLE) {
            webViewConfigurator.webView.setVisibility(View.VISIBLE);
        }
        super.onProgressChanged(view, newProgress);
        magicToken();
    }

    @Override // android.webkit.WebChromeClient
    public final void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
        magicToken();
    }

    @Override // android.webkit.WebChromeClient
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        WebViewConfigurator webViewConfigurator = this.holder;
        // The host may be null, in which case the title is simply dropped.
        WebActivity activity = webViewConfigurator.host;
        if (activity != null) {
            activity.updateTitle(title);
        }
        magicToken();
    }

    @Override // android.webkit.WebChromeClient
    public final void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        super.onReceivedTouchIconUrl(view, url, precomposed);
        magicToken();
    }

    @Override // android.webkit.WebChromeClient
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        boolean wasEnabled = MainApplication.enabled;
        // Posts event 332341 on the default EventBus and sets both MainApplication flags before
        // any view work, so subscribers hear of fullscreen even when the view is then refused.
        EventMessage eventMessage = new EventMessage(332341);
        org.greenrobot.eventbus.EventBus.getDefault().post(eventMessage);
        MainApplication.enabled = true;
        MainApplication.ready = true;
        WebViewConfigurator webViewConfigurator = this.holder;
        Context context = webViewConfigurator.context;
        // The toolbar is forced to the value true whenever fullscreen starts, and onHideCustomView
        // sets it back from AppConfig.fullscreen.
        if (context instanceof WebActivity) {
            ((WebActivity) context).updateToolbarVisibility(true);
        }
        boolean customViewShown = AppConfig.customViewDisabled;
        Context hostContext = webViewConfigurator.context;
        // Despite the variable name, this holds AppConfig.customViewDisabled. When it is true, the
        // callback is told at once that the view is hidden, so the player leaves fullscreen
        // straight away.
        if (customViewShown) {
            customViewCallback.onCustomViewHidden();
        } else {
            webViewConfigurator.webView.setVisibility(View.GONE);
            // A view is already shown, so the new one is rejected through its own callback and the
            // stored view and callback are kept.
            if (webViewConfigurator.customView != null) {
                customViewCallback.onCustomViewHidden();
                super.onShowCustomView(view, customViewCallback);
                magicToken();
                return;
            }
            // A View can have only one parent, and addView on a view that still has a parent
            // throws, so it is detached first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // -1 is MATCH_PARENT in both directions, so the player fills the whole window above
            // the hidden WebView.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
            webViewConfigurator.customView = view;
            ((ViewGroup) ((Activity) hostContext).getWindow().getDecorView()).addView(webViewConfigurator.customView, layoutParams);
            webViewConfigurator.customViewCallback = customViewCallback;
        }
        // When enabled, this casts the host to WebActivity, drops its menu popup under the R.id.dm
        // view and starts a PopupRunnable for it.
        if (AppConfig.showMenuPopup) {
            WebActivity webActivity = (WebActivity) hostContext;
            PopupWindow menuPopup = webActivity.menuPopup;
            menuPopup.showAsDropDown(webActivity.findViewById(R.id.dm));
            new PopupRunnable(menuPopup).start();
        }
        super.onShowCustomView(view, customViewCallback);
        magicToken();
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Returning true tells the WebView the app will deliver the chosen files. The callback is
        // parked on the activity, which must invoke it after showChoiceDialog finishes.
        Context context = this.holder.context;
        ((WebActivity) context).fileUploadCallback = filePathCallback;
        ((WebActivity) context).showChoiceDialog();
        return true;
    }
}
