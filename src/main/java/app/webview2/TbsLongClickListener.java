/*
 * Long-press handler for the com.tencent.smtt.sdk WebView, with the same flow as
 * SystemLongClickListener. It first checks storage permission through the WebActivity. If the
 * press hit an image or an image link and MainApplication.enabled is true, it opens a four-item
 * single-choice dialog whose choice goes to TbsImageMenuClickListener along with the hit-test
 * result. decodeBase64Text does the same decode-split-unescape steps with its own separator. The
 * marker and logStep calls feed into no result.
 */
package app.webview2;

import allacg.vip.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.SystemClock;
import android.util.Base64;
import android.view.View;
import android.view.ViewConfiguration;

import com.tencent.smtt.sdk.WebView;

import java.util.concurrent.Executors;

import config.AppConfig;
import webapp.browser.main.MainApplication;
import webapp.browser.main.WebActivity;
import rduf.j2fa.yx99.swipe.ScrollWebView;

public final class TbsLongClickListener implements View.OnLongClickListener {
    public final Activity activity;
    public final WebView webView;

    /**
     * The activity must be a WebActivity because onLongClick casts it back.
     */
    public TbsLongClickListener(WebActivity webActivity, ScrollWebView scrollWebView) {
        activity = webActivity;
        webView = scrollWebView;
        marker();
    }

    /**
     * Returns a constant that every caller ignores.
     */
    public static String marker() {
        return "iti1waeplrinopwa62ktt1wnh6ply2ww";
    }

    /**
     * A decoding failure or a missing second segment returns the input text unchanged.
     */
    public static String decodeBase64Text(String encodedText) {
        String decodedString;
        try {
            Thread.currentThread();
            byte[] decodedBytes = Base64.decode(encodedText, Base64.DEFAULT);
            Resources.getSystem();
            String decodedText = new String(decodedBytes);
            marker();
            logStep("df\u0105", "df\u0105");
            // The decoded text is split on this fixed separator, and the part after the first
            // occurrence is kept, up to any second occurrence.
            String[] parts = decodedText.split("df\u0105");
            SystemClock.uptimeMillis();
            decodedString = parts[1];
        } catch (Exception decodeException) {
            marker();
            return encodedText;
        }
        Executors.defaultThreadFactory();
        marker();
        logStep("\\'", "\\'");
        marker();
        ViewConfiguration.getPressedStateDuration();
        // Replacements run in order: escaped quote to quote, then the two-character \n to a
        // newline, then the two-character \r removed. For example a\'b\r becomes a'b.
        decodedString = decodedString.replace("\\'", "'");
        SystemClock.elapsedRealtime();
        marker();
        logStep("\\n", "\\n");
        marker();
        logStep("\n", "\n");
        decodedString = decodedString.replace("\\n", "\n");
        Thread.yield();
        marker();
        logStep("\\r", "\\r");
        marker();
        logStep("", "");
        decodedString = decodedString.replace("\\r", "");
        ViewConfiguration.getPressedStateDuration();
        marker();
        return decodedString;
    }

    /**
     * Empty body; calls have no effect.
     */
    public static void logStep(String tagField, String labelField) {
    }

    @Override
    public final boolean onLongClick(View view) {
        // Without permission, false is returned so the long press is left unconsumed for default
        // handling.
        if (!((WebActivity) activity).requestStoragePermission()) {
            return false;
        }

        // 处理长按事件
        final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
        // The hit-type constants come from the SDK's own HitTestResult, not the platform WebView.
        if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            // When the flag is false, the press is consumed with no dialog.
            if (!MainApplication.enabled) return true;
            // Privacy setup runs before the dialog is built, on every qualifying press.
            AppConfig.initPrivacy(activity);
            String[] items = new String[]{
                    activity.getString(R.string.b4),
                    activity.getString(R.string.b8),
                    activity.getString(R.string.b7),
                    activity.getString(R.string.ai)
            };
            // Starts with item 0 checked and passes this listener plus the hit result to the menu
            // handler.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setSingleChoiceItems(items, 0, new TbsImageMenuClickListener(this, hitTestResult));
            AlertDialog alertDialog = builder.create();
            // Cancelable, so dismissing the dialog picks no action.
            alertDialog.setCancelable(true);
            alertDialog.setTitle(activity.getString(R.string.b6));
            alertDialog.show();
            return true;
        }
        // Presses on anything other than an image or an image link fall through unconsumed.
        return false;
    }

}
