package common;

import android.content.DialogInterface;

import webapp.browser.main.WebActivity;

// The notice's positive button: opens the notice's address in the page when it gives one.
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final WebActivity activity;
    public final String noticeButton;

    public ConfirmClickListener(WebActivity activity, String noticeButton) {
        this.activity = activity;
        this.noticeButton = noticeButton;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (noticeButton != null && !noticeButton.isEmpty()) {
            activity.loadUrl(noticeButton);
        }
    }
}
