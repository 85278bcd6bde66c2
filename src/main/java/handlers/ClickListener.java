/*
 * Dismisses the dialog on any button; for kind 1 it also starts a view intent for task.target,
 * launched through task.payload.
 */
package handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import app.ui.DispatchTask;

// The saved-file dialog's buttons: 1 opens the file, 0 closes the dialog.
public final class ClickListener implements DialogInterface.OnClickListener {
    public final DispatchTask task;
    public final int kind;

    public ClickListener(DispatchTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (kind == 1) {
            // payload must be a Context and target a File, or these casts throw.
            android.content.Context context = (android.content.Context) task.payload;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile((File) task.target));
            // NEW_TASK lets a non-activity context start it; the read grant lets the viewer open
            // the file.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                // With no app to open the file, the exception is swallowed and nothing is shown.
                context.startActivity(intent);
            } catch (Exception ignored) {
            }
        }
    }
}
