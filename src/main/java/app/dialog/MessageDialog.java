/*
 * A styled dialog with an HTML-formatted text line, a plain message and two buttons. It is sized
 * to a resource width and to its content's height. Callers fill the public text and listener
 * fields before calling show, because onCreate reads them once when the view is first built. One
 * constructor makes a dialog that closes on back or outside touch, and the other makes one that
 * does not. Errors while sizing the window are reported through a separate alert, and errors
 * during dismiss are swallowed.
 */
package app.dialog;

import allacg.vip.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public final class MessageDialog extends Dialog {
   public int width;
   public int height;
   public final Context context;
   public CharSequence message = null;
   public String htmlMessage = null;
   public String positiveText = null;
   public String negativeText = null;
   public DialogInterface.OnClickListener positiveListener = null;
   public DialogInterface.OnClickListener negativeListener = null;

   public MessageDialog(Context context, int variant) {
      super(context, R.style.ij);
      // These are defaults until the try block replaces them. If it throws early, they reach the
      // content layout in onCreate.
      this.width = 0;
      this.height = 300;
      this.context = context;

      try {
         context.getResources();
         Window window = this.getWindow();
         this.width = context.getResources().getDimensionPixelSize(R.dimen.cc);
         // -2 is WRAP_CONTENT, so the dialog's height follows its text instead of being fixed.
         this.height = -2;
         WindowManager.LayoutParams attributes = window.getAttributes();
         attributes.width = this.width;
         attributes.height = this.height;
         window.setAttributes(attributes);
         this.setCanceledOnTouchOutside(true);
         this.setCancelable(true);
      } catch (Exception e) {
         // The dialog object still exists after this, keeping whatever width and height were set
         // before the failure.
         showErrorDialog(context, e.getLocalizedMessage());
      }

   }

   public MessageDialog(Context context) {
      super(context, R.style.ij);
      this.width = 0;
      this.height = 300;
      this.context = context;

      try {
         context.getResources();
         Window window = this.getWindow();
         this.width = context.getResources().getDimensionPixelSize(R.dimen.cc);
         this.height = -2;
         WindowManager.LayoutParams attributes = window.getAttributes();
         attributes.width = this.width;
         attributes.height = this.height;
         window.setAttributes(attributes);
         this.setCanceledOnTouchOutside(false);
         this.setCancelable(false);
      } catch (Exception e) {
         showErrorDialog(context, e.getLocalizedMessage());
      }

   }

   public static void showErrorDialog(Context context, String message) {
      // With a null context no alert is shown and the error message is dropped.
      if(context != null) {
         Dialog dialog = new AlertDialog.Builder(context).setTitle(context.getString(R.string.au)).setMessage(message).setIcon(R.drawable.bd).setPositiveButton(context.getString(R.string.ak), new DismissListener()).create();
         // The type is set before show so it applies when the window is added.
         dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
         dialog.setCanceledOnTouchOutside(true);
         dialog.show();
      }
   }

   @Override
   public final void dismiss() {
      try {
         // Exceptions from the base dismiss are swallowed, for example when the window is already
         // gone because its activity ended.
         super.dismiss();
      } catch (Exception e) {
      }

   }

   @Override
   public final void onCreate(Bundle bundle) {
      View view = View.inflate(this.context, R.layout.ad, null);
      TextView negativeButton = (TextView)view.findViewById(R.id.d1);
      TextView messageView = (TextView)view.findViewById(R.id.e8);
      TextView positiveButton = (TextView)view.findViewById(R.id.e0);
      ((TextView)view.findViewById(R.id.d2)).setText(Html.fromHtml(this.htmlMessage));
      messageView.setText(this.message);
      // Each button's listener gets this dialog and an index: 0 for the negative button and 1 for
      // the positive one.
      negativeButton.setOnClickListener(new ButtonClickListener(this, 0));
      positiveButton.setOnClickListener(new ButtonClickListener(this, 1));
      negativeButton.setText(this.negativeText);
      positiveButton.setText(this.positiveText);
      // The content uses the width and height worked out in the constructor, normally the resource
      // width and wrap-content height.
      this.addContentView(view, new ViewGroup.LayoutParams(this.width, this.height));
   }

   @Override
   public final void show() {
      Activity activity = (Activity)this.context;
      // Showing is skipped while the hosting activity is finishing or destroyed, since adding a
      // window for an ended activity fails. The context is cast to Activity here, so it must be an
      // activity context.
      if(activity == null || !activity.isFinishing()) {
         if(activity == null || !activity.isDestroyed()) {
            super.show();
         }
      }
   }
}
