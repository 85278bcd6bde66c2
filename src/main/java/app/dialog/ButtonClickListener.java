/*
 * For kind 0, runs a MessageDialog's negative listener; for any other kind, runs its positive
 * listener. It then always dismisses the dialog.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
   public final MessageDialog dialog;
   public final int kind;

   public ButtonClickListener(MessageDialog dialog, int kind) {
      this.dialog = dialog;
      this.kind = kind;
   }

   @Override
   public final void onClick(View view) {
      MessageDialog dialog = this.dialog;
      if (this.kind == 0) {
         if (dialog.negativeListener != null)
            dialog.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
      } else {
         if (dialog.positiveListener != null)
            dialog.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
      }
      // Dismissal follows the listener call, so the listener still sees the dialog open. It also
      // happens when no listener is set.
      dialog.dismiss();
   }
}
