/*
 * Closes the licence dialog and starts the server check again with the same address and text.
 */
package policy;

import android.app.Activity;
import android.content.DialogInterface;

import config.AppConfig;

// The licence dialog's button: asks the licence server again.
public final class PolicyClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final String signUrl;
    public final String signText;

    public PolicyClickListener(Activity activity, String signUrl, String signText) {
        this.activity = activity;
        this.signUrl = signUrl;
        this.signText = signText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // A new refusal builds a fresh dialog with another of these listeners, so the user may
        // retry any number of times.
        AppConfig.checkSignature(activity, signUrl, signText);
    }
}
