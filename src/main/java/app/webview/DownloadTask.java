/*
 * Saves a data URL handed over by page JavaScript as a file on the device. run reads its message
 * texts, permission names, paths, file-name alphabet and prefix by decoding constants. It then
 * checks and requests storage permission, and stops unless WebActivity.requestStoragePermission
 * returns true. Next it picks a file name, from the MIME type when none is given, rejects names
 * with path parts, strips the data URL header, writes the payload through AppConfig.saveDataUrl,
 * and may rename the file after its hash. It ends with a toast and a media scan. JsBridge.down
 * posts it onto the UI thread, so all of this runs there.
 */
package app.webview;

import allacg.vip.R;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Parcel;
import android.util.Base64;
import android.view.ViewConfiguration;
import android.webkit.MimeTypeMap;

import config.AppConfig;
import app.files.FileUtils;
import app.hash.FileHasher;
import webapp.browser.main.StringDecoder;
import webapp.browser.main.WebActivity;
import permission.PermissionHelper;
import util.ToastUtil;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.Executors;

public final class DownloadTask implements Runnable {
    /**
     * Selects the switch branch in run; the two branches carry out the same steps.
     */
    public final int mode;
    public final Context context;
    public final String fileName;
    /**
     * The full data URL, such as data:image/png;base64,AAAA, with the header before the comma
     * still attached.
     */
    public final String dataUrl;

    public DownloadTask(Context context, String fileName, String dataUrl, int mode) {
        this.mode = mode;
        this.context = context;
        this.fileName = fileName;
        this.dataUrl = dataUrl;
        emptyToken();
    }

    public static String emptyToken() {
        return "";
    }

    public static void discard(String first, String second) {}

    /**
     * Accepts a name only if it has no directory part: new File(name).getName() equals the name
     * only when it holds no separator. So a/b.png fails, and ../x.png fails too, as do . and .. on
     * their own.
     */
    private static boolean isPlainFileName(String name) {
        return !name.equals(".") && !name.equals("..") && name.equals(new File(name).getName());
    }

    /**
     * Decodes a Base64 string and returns the part after the separator, with escaped
     * quotes and line breaks restored; returns the input unchanged if that fails.
     */
    public static String decodeText(String encoded) {
        String payload;
        try {
            Executors.defaultThreadFactory();
            byte[] bytes = Base64.decode(encoded, 0);
            Thread.yield();
            String decoded = new String(bytes);
            emptyToken();
            discard("", "");
            String[] parts = decoded.split("");
            ViewConfiguration.getLongPressTimeout();
            payload = parts[1];
        } catch (Exception e) {
            emptyToken();
            return encoded;
        }
        Locale.getDefault();
        emptyToken();
        Runtime.getRuntime();
        emptyToken();
        discard("'", "'");
        String unquoted = payload.replace("\\'", "'");
        emptyToken();
        discard("", "");
        emptyToken();
        System.currentTimeMillis();
        String withNewlines = unquoted.replace("", "\n");
        Thread.currentThread();
        emptyToken();
        Resources.getSystem();
        emptyToken();
        discard("", "");
        String result = withNewlines.replace("", "");
        System.currentTimeMillis();
        emptyToken();
        return result;
    }

    @Override // java.lang.Runnable
    public final void run() {
        emptyToken();
        System.nanoTime();
        String alphabet = StringDecoder.decode(decodeText(""));
        emptyToken();
        discard("",
                "");
        String namePrefix = StringDecoder.decode(decodeText(""));
        int mode = this.mode;
        emptyToken();
        discard("",
                "");
        String savePathPrefix = StringDecoder.decode(decodeText(""));
        emptyToken();
        System.nanoTime();
        String outOfMemoryMessage = StringDecoder.decode(decodeText(""));
        emptyToken();
        Calendar.getInstance();
        String saveDirectory = StringDecoder.decode(decodeText(""));
        emptyToken();
        discard(":", ":");
        emptyToken();
        discard(";", ";");
        String dataUrl = this.dataUrl;
        emptyToken();
        discard(".", ".");
        emptyToken();
        Parcel.obtain();
        String invalidFileMessage = StringDecoder.decode(decodeText(""));
        emptyToken();
        discard("",
                "");
        String requestedPermission = StringDecoder.decode(decodeText(""));
        emptyToken();
        Runtime.getRuntime();
        String fileName = this.fileName;
        emptyToken();
        String failureMessage = StringDecoder.decode(decodeText(""));
        Context context = this.context;
        emptyToken();
        discard("",
                "");
        String checkedPermission = StringDecoder.decode(decodeText(""));
        emptyToken();
        discard(",", ",");
        emptyToken();
        discard("",
                "");
        String typePlaceholder = StringDecoder.decode(decodeText(""));
        // Case 0 and default run identical steps, so mode does not change the outcome.
        switch (mode) {
            case 0:
                {
                    save: {
                        try {
                            // Storage permission is checked and requested only above API 21.
                            // Whether the save goes ahead depends solely on
                            // requestStoragePermission below; when it returns false, nothing is
                            // saved and no message is shown.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && PermissionHelper.check(context, checkedPermission) != PackageManager.PERMISSION_GRANTED) {
                                PermissionHelper.request((Activity) context, new String[]{requestedPermission, checkedPermission});
                            }
                            if (((WebActivity) context).requestStoragePermission()) {
                                if (fileName.equals("")) {
                                    // For data:image/png;base64,AAA, cutting at the first ; gives
                                    // data:image/png, and skipping past the first : gives
                                    // image/png. A URL with no ; makes substring throw, which ends
                                    // in the failure toast.
                                    String mimeType = dataUrl.substring(0, dataUrl.indexOf(";")).substring(dataUrl.indexOf(":") + 1);
                                    String extensionFromMimeType = MimeTypeMap.getSingleton()
                                            .getExtensionFromMimeType(mimeType);
                                    // A MIME type with no known extension cannot produce a file
                                    // name, so the invalid-file toast is shown and the save is
                                    // abandoned.
                                    if (extensionFromMimeType == null) {
                                        ToastUtil.show(context, invalidFileMessage);
                                        break save;
                                    }
                                    StringBuilder sb = new StringBuilder();
                                    Random random = new Random();
                                    StringBuilder sb2 = new StringBuilder(4);
                                    // Builds four characters drawn from the first 36 of the
                                    // alphabet, giving a name such as the prefix plus k3x9.png. If
                                    // the alphabet is shorter than 36 characters, charAt throws
                                    // and the failure toast is shown.
                                    for (int i = 0; i < 4; i++) {
                                        sb2.append(alphabet.charAt(random.nextInt(36)));
                                    }
                                    fileName = sb.append(new StringBuilder(namePrefix).append(sb2.toString()).toString())
                                            .append(".").append(extensionFromMimeType).toString();
                                }
                                // The name must contain a dot and be a bare name, so the file
                                // cannot be written outside the save prefix.
                                if (fileName.contains(".") && isPlainFileName(fileName)) {
                                    if (dataUrl.contains(",")) {
                                        try {
                                            // Only the payload after the first comma is kept.
                                            // OutOfMemoryError is an Error, not an Exception, so
                                            // the outer catch would miss it; it gets its own catch
                                            // and toast here.
                                            dataUrl = dataUrl.substring(dataUrl.indexOf(",") + 1);
                                        } catch (OutOfMemoryError e) {
                                            ToastUtil.show(context, outOfMemoryMessage);
                                            break save;
                                        }
                                    }
                                    // The directory is created when missing, and the result of
                                    // mkdirs is not checked.
                                    File directory = new File(saveDirectory);
                                    if (!directory.exists()) {
                                        directory.mkdirs();
                                    }
                                    // The path is the prefix and the name joined directly with no
                                    // separator in between, so the prefix itself has to end with
                                    // one.
                                    String path = savePathPrefix + fileName;
                                    AppConfig.saveDataUrl(dataUrl, path);
                                    // When the path ends with the placeholder, every occurrence of
                                    // the placeholder is replaced by a dot and the hash of the
                                    // written file. Path then points at the new name even if
                                    // renameTo returns false.
                                    if (path.endsWith(typePlaceholder)) {
                                        new FileHasher(context);
                                        String renamedPath = path.replace(typePlaceholder, "." + FileHasher.computeHash(new File(path)));
                                        new File(path).renameTo(new File(renamedPath));
                                        path = renamedPath;
                                    }
                                    // Reports the final path through the R.string.ar format, then
                                    // asks for a media scan so the file shows up in other apps.
                                    ToastUtil.show(context, String.format(context.getString(R.string.ar), path));
                                    FileUtils.scanFile(context, new File(path));
                                } else {
                                    ToastUtil.show(context, invalidFileMessage);
                                }
                            }
                        } catch (Exception e) {
                            ToastUtil.show(context, failureMessage);
                        }
                    }
                    emptyToken();
                    return;
                }
            default:
                {
                    save: {
                        try {
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && PermissionHelper.check(context, checkedPermission) != PackageManager.PERMISSION_GRANTED) {
                                PermissionHelper.request((Activity) context, new String[]{requestedPermission, checkedPermission});
                            }
                            if (((WebActivity) context).requestStoragePermission()) {
                                if (fileName.equals("")) {
                                    String mimeType = dataUrl.substring(0, dataUrl.indexOf(";")).substring(dataUrl.indexOf(":") + 1);
                                    String extensionFromMimeType = MimeTypeMap.getSingleton()
                                            .getExtensionFromMimeType(mimeType);
                                    if (extensionFromMimeType == null) {
                                        ToastUtil.show(context, invalidFileMessage);
                                        break save;
                                    }
                                    StringBuilder sb3 = new StringBuilder();
                                    Random random2 = new Random();
                                    StringBuilder sb4 = new StringBuilder(4);
                                    for (int i = 0; i < 4; i++) {
                                        sb4.append(alphabet.charAt(random2.nextInt(36)));
                                    }
                                    fileName = sb3.append(new StringBuilder(namePrefix).append(sb4.toString()).toString())
                                            .append(".").append(extensionFromMimeType).toString();
                                }
                                if (fileName.contains(".") && isPlainFileName(fileName)) {
                                    if (dataUrl.contains(",")) {
                                        try {
                                            dataUrl = dataUrl.substring(dataUrl.indexOf(",") + 1);
                                        } catch (OutOfMemoryError e) {
                                            ToastUtil.show(context, outOfMemoryMessage);
                                            break save;
                                        }
                                    }
                                    File directory = new File(saveDirectory);
                                    if (!directory.exists()) {
                                        directory.mkdirs();
                                    }
                                    String path = savePathPrefix + fileName;
                                    AppConfig.saveDataUrl(dataUrl, path);
                                    if (path.endsWith(typePlaceholder)) {
                                        new FileHasher(context);
                                        String renamedPath = path.replace(typePlaceholder, "." + FileHasher.computeHash(new File(path)));
                                        new File(path).renameTo(new File(renamedPath));
                                        path = renamedPath;
                                    }
                                    ToastUtil.show(context, String.format(context.getString(R.string.ar), path));
                                    FileUtils.scanFile(context, new File(path));
                                } else {
                                    ToastUtil.show(context, invalidFileMessage);
                                }
                            }
                        } catch (Exception e) {
                            ToastUtil.show(context, failureMessage);
                        }
                    }
                    emptyToken();
                    return;
                }
        }
    }
}
