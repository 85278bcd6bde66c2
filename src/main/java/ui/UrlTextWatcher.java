/*
 * Only afterTextChanged acts; the two other callbacks are empty.
 */
package ui;

import android.text.Editable;
import android.text.TextWatcher;

import webapp.browser.main.WebActivity;

// Enables the go button only while the address bar holds text.
public final class UrlTextWatcher implements TextWatcher {
    public final WebActivity activity;
    public final int kind;

    public UrlTextWatcher(WebActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after each edit: "" disables, while " " or "a" enables, since spaces count as text.
        // searchButton must be set before any edit.
        activity.searchButton.setEnabled(s.length() > 0);
    }
}
