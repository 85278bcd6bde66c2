package app.webview2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import webapp.browser.main.WebActivity;

public final class SystemImageMenuClickListener implements DialogInterface.OnClickListener {
    public final SystemLongClickListener listener;
    public final android.webkit.WebView.HitTestResult hitTestResult;

    public SystemImageMenuClickListener(SystemLongClickListener listener, android.webkit.WebView.HitTestResult hitTestResult) {
        this.listener = listener;
        this.hitTestResult = hitTestResult;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        onItem((WebActivity) listener.activity, hitTestResult.getExtra(), dialog, which);
    }

    // The image menu's items: 0 saves the image, 1 copies its address, 2 opens it, 3 cancels.
    public static void onItem(WebActivity activity, String url, DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                new Thread(() -> activity.openUrlOrDownload(activity, url)).start();
                break;
            case 1:
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null)
                    clipboard.setPrimaryClip(ClipData.newPlainText(url, url));
                break;
            case 2:
                activity.loadUrl(url);
                break;
            default:
                break;
        }
        dialog.dismiss();
    }
}
