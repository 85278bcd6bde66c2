/*
 * Handles clicks and cancels for the storage dialogs and the upload choice, picking the action by
 * kind. For the upload choice, item 0 starts the camera with request code 11 and item 1 opens a
 * picker for any file type with code 10000. Any other item cancels the dialog. Cancel handling
 * depends on kind: kind 0 opens this app's all-files-access settings, kind 2 asks for storage
 * write permission, and kind 3 clears the page's pending file callbacks.
 */
package app.dialog;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.provider.Settings;
import android.net.Uri;

import webapp.browser.main.WebActivity;

// 0-2: the storage dialogs; 3: the upload choice (camera, files, cancel); 4: exit; 5: stay.
public final class FileShareClickListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    public final WebActivity activity;
    public final int kind;

    public FileShareClickListener(WebActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            // Kind 1 only dismisses, the same as the default branch.
            case 1:
                dialog.dismiss();
                break;
            case 3:
                if (which == 0) {
                    // Creates an empty MediaStore image entry and keeps its URI on the activity.
                    // The capture intent tells the camera to write the photo there, so no image
                    // comes back in the result data.
                    activity.cameraUri = activity.getContentResolver()
                            .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                    Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    capture.putExtra(MediaStore.EXTRA_OUTPUT, activity.cameraUri);
                    activity.startActivityForResult(capture, 11);
                } else if (which == 1) {
                    Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                    pick.addCategory(Intent.CATEGORY_OPENABLE);
                    pick.setType("*/*");
                    activity.startActivityForResult(pick, 10000);
                } else {
                    // cancel() rather than dismiss() makes the dialog's cancel listener fire. When
                    // that listener is this kind 3 object, onCancel clears the file callbacks, so
                    // the page learns no file was picked.
                    dialog.cancel();
                }
                break;
            case 4:
                // Dismisses before finishing, so the dialog is closed before the activity goes
                // away.
                dialog.dismiss();
                activity.finish();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (kind == 0) {
            // The "package:" URI opens the settings screen for this app only.
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        } else if (kind == 2) {
            permission.PermissionHelper.request(activity,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE});
        } else if (kind == 3) {
            activity.cancelFileCallbacks();
        }
    }
}
