/*
 * check gives PERMISSION_GRANTED or PERMISSION_DENIED for this process and user. request asks with
 * request code 1, which the result callback receives.
 */
package permission;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

public final class PermissionHelper {

    public static int check(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static void request(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, 1);
    }
}
