package app.ui;

import android.view.View;

import webapp.browser.main.WebActivity;

// The error view's first button: shows the command text and loads it when it is an address.
public final class CommandClickListener implements View.OnClickListener {
    public final WebActivity activity;
    public final String command;
    public final int kind;

    public CommandClickListener(WebActivity activity, String command, int kind) {
        this.activity = activity;
        this.command = command;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        activity.titleView.setText(command);
        if (command.contains("://")) {
            activity.errorView.setVisibility(View.GONE);
            activity.loadUrl(command);
        }
    }
}
