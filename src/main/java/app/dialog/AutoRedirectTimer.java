/*
 * Counts down from the given time. On each tick, kind 0 writes the whole seconds left into the
 * status view when one exists.
 */
package app.dialog;

import android.os.CountDownTimer;

import config.AppConfig;
import webapp.browser.main.WebActivity;

// Kind 0 ends the loading screen and loads the home page; kind 1 puts the bars back after full-screen video began.
public final class AutoRedirectTimer extends CountDownTimer {
    public final WebActivity activity;
    public final int kind;

    public AutoRedirectTimer(WebActivity activity, long millisInFuture, long interval, int kind) {
        super(millisInFuture, interval);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (kind == 0 && activity.statusView != null) {
            // Rounds up: 1500 ms left shows 2, 1000 ms shows 1, and 1 ms still shows 1.
            activity.statusView.setText(String.valueOf((millisUntilFinished + 999) / 1000));
        }
    }

    @Override
    public void onFinish() {
        if (kind == 0) {
            // Loads the first URL only if the toolbar is still showing, because entering hides it
            // and has already loaded the page.
            if (activity.toolbar.getVisibility() == android.view.View.VISIBLE) {
                activity.loadInitialUrl();
            }
        } else {
            // Restores the bars according to the configured full-screen flag.
            activity.updateToolbarVisibility(AppConfig.fullscreen);
        }
    }
}
