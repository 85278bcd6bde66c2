/*
 * Gathers dialog settings into an AlertParams kept behind an Object field, which each setter casts
 * back. create() hands those params to a new AppDialog.
 */
package alert;

import android.content.Context;
import android.content.DialogInterface;

public final class DialogBuilder {
    public final Object params;

    public DialogBuilder(Context context) {
        params = new AlertParams(context);
    }

    public DialogBuilder setCancelListener(DialogInterface.OnCancelListener listener) {
        ((AlertParams) params).onCancelListener = listener;
        return this;
    }

    public DialogBuilder setNegativeListener(DialogInterface.OnClickListener listener) {
        ((AlertParams) params).negativeButtonListener = listener;
        ((AlertParams) params).negativeButtonText = ((AlertParams) params).context.getText(android.R.string.cancel);
        return this;
    }

    /**
     * Each call builds a fresh dialog over the same shared params object.
     */
    public AppDialog create() {
        return new AppDialog((AlertParams) params);
    }
}
