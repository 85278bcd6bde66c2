package app.webview;

import android.widget.PopupWindow;

import webapp.browser.main.MainApplication;

public final class PopupRunnable extends Thread {
    public final PopupWindow popup;

    public PopupRunnable(PopupWindow popup) {
        this.popup = popup;
    }

    @Override // java.lang.Thread
    public final void run() {
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
        }
        MainApplication.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (popup.isShowing()) {
                    popup.dismiss();
                }
            }
        });
    }
}
