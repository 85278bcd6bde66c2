package common;

import android.content.DialogInterface;

// The notice's negative button: closes it, or leaves the app when the notice may not be dismissed.
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final boolean cancelable;

    public CancelClickListener(boolean cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (!cancelable) {
            System.exit(0);
        }
    }
}
