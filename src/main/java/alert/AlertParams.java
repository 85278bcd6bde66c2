/*
 * Holds the settings for one dialog as public fields that callers fill in, and AppDialog reads
 * them when it is built. Only the context is set here, and every other field starts null.
 */
package alert;

import android.content.Context;
import android.content.DialogInterface;

public final class AlertParams {
    public Context context;
    public CharSequence title;
    public CharSequence message;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    public CharSequence[] items;
    public DialogInterface.OnClickListener itemsListener;
    public DialogInterface.OnCancelListener onCancelListener;

    public AlertParams(Context context) {
        this.context = context;
    }
}
