/*
 * Handles every button of the browser screen in one listener, choosing the action from the kind
 * fixed at construction. Page actions go to whichever of the activity's two WebViews is current,
 * told apart by whether currentView is a DecodeWebView. Kinds 0 to 10 open the scan screen,
 * recover from the error view, run menu items, move through history, load typed, first or current
 * pages, or show the menu. Kinds 11 and 13 enter the browser, and every other kind closes the
 * activity.
 */
package app.dialog;

import android.content.Intent;
import android.view.View;

import rduf.j2fa.yx99.camera.activity.FlashlightActivity;
import rduf.j2fa.yx99.webview.DecodeWebView;
import webapp.browser.main.WebActivity;

// The browser screen's buttons; the kind says which one.
public final class ActionClickListener implements View.OnClickListener {
    public final WebActivity activity;
    public final int kind;

    public ActionClickListener(WebActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * True when the current view is the DecodeWebView, so x5WebView gets the action; otherwise
     * systemWebView does.
     */
    private boolean isX5() {
        return activity.currentView instanceof DecodeWebView;
    }

    private void reload() {
        if (isX5()) activity.x5WebView.reload();
        else activity.systemWebView.reload();
    }

    /**
     * Hiding the toolbar matters beyond looks: AutoRedirectTimer loads the first URL on finish
     * only while the toolbar is visible, so entering early keeps the page from loading twice.
     */
    private void enter() {
        activity.toolbar.setVisibility(View.GONE);
        activity.loadInitialUrl();
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: // scan screen
                activity.startActivity(new Intent(activity, FlashlightActivity.class));
                break;
            case 1: // error view: try again
                activity.errorView.setVisibility(View.GONE);
                reload();
                break;
            case 2: // error view: home page
                activity.errorView.setVisibility(View.GONE);
                activity.loadInitialUrl();
                break;
            case 3: // menu: refresh
                activity.menuPopup.dismiss();
                reload();
                break;
            // Goes back only when the active view has history, but refreshes the nav buttons
            // either way so their enabled state matches.
            case 4:
                if (isX5()) {
                    if (activity.x5WebView.canGoBack()) activity.x5WebView.goBack();
                } else if (activity.systemWebView.canGoBack()) {
                    activity.systemWebView.goBack();
                }
                activity.updateNavButtons();
                break;
            // Goes forward only when the active view can, then refreshes the nav buttons
            // regardless.
            case 5:
                if (isX5()) {
                    if (activity.x5WebView.canGoForward()) activity.x5WebView.goForward();
                } else if (activity.systemWebView.canGoForward()) {
                    activity.systemWebView.goForward();
                }
                activity.updateNavButtons();
                break;
            case 6: // menu: exit
                activity.menuPopup.dismiss();
                activity.finish();
                break;
            case 7:
                // Loads the address bar text with surrounding whitespace trimmed, so " page " is
                // loaded as "page".
                activity.loadUrl(activity.urlInput.getText().toString().trim());
                break;
            case 8:
                activity.loadInitialUrl();
                break;
            case 9:
                reload();
                break;
            case 10:
                // Shows the menu popup anchored below the tapped view.
                activity.menuPopup.showAsDropDown(v);
                break;
            case 11: // loading screen: enter
            case 13: // agree
                enter();
                break;
            // Any kind not listed above lands here, not only 12 and 14, so an unexpected kind also
            // closes the activity.
            default: // 12 leave, 14 disagree
                activity.finish();
                break;
        }
    }
}
