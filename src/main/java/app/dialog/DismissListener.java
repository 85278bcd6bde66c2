/*
 * Dialog button listener that only dismisses the dialog, whichever button was pressed.
 */
package app.dialog;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
   public DismissListener() {
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
