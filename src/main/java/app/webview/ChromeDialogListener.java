package app.webview;

import android.content.DialogInterface;

public final class ChromeDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final BrowserChromeClient client;

    public ChromeDialogListener(int kind, BrowserChromeClient client) {
        this.kind = kind;
        this.client = client;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                GeolocationAllowListener prompt = client.geolocationPrompt;
                if (prompt != null) {
                    prompt.callback.invoke(prompt.origin, false, false);
                    client.geolocationPrompt = null;
                }
                return;
            default:
                return;
        }
    }
}
