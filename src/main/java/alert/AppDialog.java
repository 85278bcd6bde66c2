/*
 * Builds an AlertDialog from an AlertParams. The title, message and cancel listener are always
 * applied. Each button is added only when its text is non-null, and a tappable item list only when
 * items is non-null.
 */
package alert;

import android.app.AlertDialog;
import android.widget.ArrayAdapter;
import android.widget.ListView;

// The dialog that DialogBuilder makes from its params.
public final class AppDialog extends AlertDialog {

    public AppDialog(AlertParams p) {
        super(p.context);
        setTitle(p.title);
        setMessage(p.message);
        setOnCancelListener(p.onCancelListener);
        if (p.positiveText != null) setButton(BUTTON_POSITIVE, p.positiveText, p.positiveListener);
        if (p.negativeButtonText != null) setButton(BUTTON_NEGATIVE, p.negativeButtonText, p.negativeButtonListener);
        if (p.items != null) {
            ListView list = new ListView(p.context);
            list.setAdapter(new ArrayAdapter<>(p.context, android.R.layout.simple_list_item_1, p.items));
            // The tap dismisses the dialog first and then reports the item's position.
            // itemsListener is read at tap time, so it may be set after construction or left null.
            list.setOnItemClickListener((parent, view, position, id) -> {
                dismiss();
                if (p.itemsListener != null) p.itemsListener.onClick(this, position);
            });
            setView(list);
        }
    }

    public void dismissDialog() {
        dismiss();
    }
}
