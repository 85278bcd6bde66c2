/*
 * A Runnable that creates a folder under the external storage root and, when asked, an empty
 * .nomedia file inside it.
 */
package common;

import android.os.Environment;

import java.io.File;

import webapp.browser.main.WebActivity;

// Makes the app's storage folder, named by storageKey, in the background; storageFlag hides it from the media scanner.
public final class BackgroundTask implements Runnable {
    public final WebActivity activity;
    public final String storageKey;
    public final boolean storageFlag;

    public BackgroundTask(WebActivity activity, String storageKey, boolean storageFlag) {
        this.activity = activity;
        this.storageKey = storageKey;
        this.storageFlag = storageFlag;
    }

    @Override
    public void run() {
        // A null or empty key would name the storage root itself, so nothing is done.
        if (storageKey == null || storageKey.isEmpty()) {
            return;
        }
        File folder = new File(Environment.getExternalStorageDirectory(), storageKey);
        // Creates missing parents too; the result is not checked, so an existing folder passes.
        folder.mkdirs();
        if (storageFlag) {
            try {
                new File(folder, ".nomedia").createNewFile();
            } catch (Exception ignored) {
            }
        }
    }
}
