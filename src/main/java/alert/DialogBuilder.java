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
        return this;
    }

    public AppDialog create() {
        return new AppDialog((AlertParams) params);
    }
}
