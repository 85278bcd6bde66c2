package app.dialog;

import android.content.DialogInterface;

import webapp.browser.main.WebActivity;

// Cancelling the upload choice hands the page no file.
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final WebActivity activity;

    public DialogCancelListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.cancelFileCallbacks();
    }
}
