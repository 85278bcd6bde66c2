/*
 * Long-press handler for a platform WebView hosted by a WebActivity. After the storage-permission
 * check passes, a press on an image or an image link opens a single-choice dialog of four actions.
 * SystemImageMenuClickListener handles the choice, receiving this listener and the hit-test
 * result. decodeBase64Text is a separate static helper that decodes Base64, keeps the second
 * segment around a fixed separator and unescapes quotes and line breaks. The marker and logStep
 * calls feed into no result.
 */
package app.webview2;

import allacg.vip.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.util.Base64;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;

import java.util.Collections;
import java.util.concurrent.Executors;

import config.AppConfig;
import webapp.browser.main.MainApplication;
import webapp.browser.main.WebActivity;
import rduf.j2fa.yx99.swipe.SystemScrollWebView;

public final class SystemLongClickListener implements View.OnLongClickListener {
    public final Activity activity;
    public final WebView webView;

    /**
     * onLongClick casts the stored activity back to WebActivity, so it must stay one.
     */
    public SystemLongClickListener(WebActivity webActivity, SystemScrollWebView swipeWebView) {
        activity = webActivity;
        webView = swipeWebView;
        marker();
    }

    /**
     * On any decoding failure, or if the separator is absent so there is no second segment, the
     * input is returned unchanged.
     */
    public static String decodeBase64Text(String encodedText) {
        String decodedString;
        try {
            Thread.yield();
            byte[] decodedBytes = Base64.decode(encodedText, Base64.DEFAULT);
            ViewConfiguration.getLongPressTimeout();
            String decodedText = new String(decodedBytes);
            marker();
            ViewConfiguration.getLongPressTimeout();
            String[] split = decodedText.split("\ue7c8e\u0107");
            VelocityTracker.obtain();
            decodedString = split[1];
        } catch (Exception decodeException) {
            marker();
            return encodedText;
        }
        Collections.emptyList();
        marker();
        logStep("\\'", "\\'");
        marker();
        Executors.defaultThreadFactory();
        // The unescaping order is quotes, then the two-character \n becomes a newline, then the
        // two-character \r is removed. For example it\'s\nok\r gives it's, a newline, then ok.
        decodedString = decodedString.replace("\\'", "'");
        marker();
        logStep("\\n", "\\n");
        marker();
        decodedString = decodedString.replace("\\n", "\n");
        Resources.getSystem();
        marker();
        marker();
        logStep("", "");
        decodedString = decodedString.replace("\\r", "");
        marker();
        return decodedString;
    }

    public static void logStep(String labelField, String tagField) {
    }

    public static String marker() {
        return "n6aiw4vwmexp7su6q";
    }

    @Override
    public final boolean onLongClick(View view) {
        // Returning false leaves the event unconsumed, so the default long-press handling
        // continues.
        if (!((WebActivity) activity).requestStoragePermission()) {
            return false;
        }

        // 处理长按事件
        final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
        if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            // When MainApplication.enabled is false, the press is consumed but no menu is shown.
            if (!MainApplication.enabled) return true;
            AppConfig.initPrivacy(activity);
            String[] items = new String[]{
                    activity.getString(R.string.b4),
                    activity.getString(R.string.b8),
                    activity.getString(R.string.b7),
                    activity.getString(R.string.ai)
            };
            // Item 0 starts checked. The dialog is cancelable, so back or an outside tap closes it
            // without an action.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setSingleChoiceItems(items, 0, new SystemImageMenuClickListener(this, hitTestResult));
            AlertDialog alertDialog = builder.create();
            alertDialog.setCancelable(true);
            alertDialog.setTitle(activity.getString(R.string.b6));
            alertDialog.show();
            return true;
        }
        // Hit types other than the two image kinds are not consumed.
        return false;
    }

}
