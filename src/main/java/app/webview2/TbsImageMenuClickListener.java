/*
 * Forwards a choice from the X5 web view's image menu to SystemImageMenuClickListener.onItem,
 * passing the long-pressed hit-test result's extra string, the dialog and the chosen index.
 */
package app.webview2;

import android.content.DialogInterface;

import webapp.browser.main.WebActivity;

public final class TbsImageMenuClickListener implements DialogInterface.OnClickListener {
    public final TbsLongClickListener listener;
    public final com.tencent.smtt.sdk.WebView.HitTestResult hitTestResult;

    public TbsImageMenuClickListener(TbsLongClickListener listener, com.tencent.smtt.sdk.WebView.HitTestResult hitTestResult) {
        this.listener = listener;
        this.hitTestResult = hitTestResult;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The listener's activity must be a WebActivity, or this cast throws.
        SystemImageMenuClickListener.onItem((WebActivity) listener.activity, hitTestResult.getExtra(), dialog, which);
    }
}
