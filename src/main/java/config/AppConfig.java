/*
 * Static settings that other classes read when they use them, such as useX5 when the web view is
 * built, plus helpers. initPrivacy opens the shared preferences once, and getKey hashes the
 * package name and signing certificates into hex. checkSignature sends the package name and that
 * key to a server on its own thread; unless the server answers 200, it shows a dialog that cannot
 * be dismissed and whose button repeats the check. saveDataUrl writes a base64 data address to a
 * file.
 */
package config;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;

import policy.PolicyClickListener;

// The app's settings. A start or a test may set them before the activity is created.
public final class AppConfig {

    public static String homeUrl = "";
    public static boolean showWebView = true;
    public static boolean showSearchBar = true;
    public static boolean showLogo = true;
    public static boolean showTitle = true;
    public static boolean allowNavigation = true;
    public static boolean handleBackInWeb = true;
    public static boolean confirmExit = false;
    public static boolean fullscreen = false;
    public static boolean secureScreen = true;
    public static boolean useNewWindow = false;
    public static boolean deferLoad = false;
    // The web engine: true for the X5 web view, false for the system one.
    public static boolean useX5 = true;
    public static boolean verifySign = true;
    public static String signUrl = "";
    public static String signText = "This copy is not licensed.";
    public static boolean permissionCheck = false;
    public static String permissionList = "";
    public static String umengKey = "";
    public static boolean noticeDialog = false;
    public static boolean noticeCancelable = true;
    public static String noticeText = "";
    public static String noticeButton = "";
    public static boolean requestStorage = false;
    public static String storageKey = "";
    public static boolean storageFlag = false;
    public static String statusBarColor = "";
    public static String orientation = "";
    public static String customScript = "";
    public static boolean disableDefaultScript = false;
    public static boolean appendExtraScript = false;
    public static String internalUrlPatterns = "";
    public static boolean customViewDisabled = false;
    public static boolean showMenuPopup = false;
    public static String userAgent = "";
    public static boolean useCache = true;
    /**
     * Null until initPrivacy runs.
     */
    public static SharedPreferences prefs;

    // Loads the settings store before a dialog that works with the page's files.
    public static void initPrivacy(Activity activity) {
        // Only the first call loads the store; later activities reuse the same instance.
        if (prefs == null) {
            prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        }
    }

    // The app's own key: the SHA-256 of its package name and signing certificates.
    public static String getKey(Context context) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // The package name goes in first, then each certificate in order, so changing either
            // gives another key.
            digest.update(context.getPackageName().getBytes("UTF-8"));
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // With no signatures the key is the hash of the name alone.
            if (info.signatures != null) {
                for (Signature signature : info.signatures) {
                    digest.update(signature.toByteArray());
                }
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // b & 0xFF maps a signed byte to 0..255, e.g. -1 to 255, written as "ff"; the 32
                // digest bytes give 64 hex characters.
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, such as an unknown package, yields the empty string, which is then sent
            // as the key.
            return "";
        }
    }

    // Asks the licence server off the main thread; a refusal blocks the app with a dialog.
    public static void checkSignature(Activity activity, String url, String text) {
        // Network calls are not allowed on the main thread, so the request runs on a fresh thread.
        new Thread(() -> {
            boolean accepted = false;
            try {
                // Form-encoded body, e.g. package=a.b&key= followed by the 64 hex characters.
                String query = "package=" + URLEncoder.encode(activity.getPackageName(), "UTF-8")
                        + "&key=" + URLEncoder.encode(getKey(activity), "UTF-8");
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(query.getBytes("UTF-8"));
                }
                // Only status 200 counts; any other code, or any exception before this line,
                // leaves accepted false.
                accepted = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
                connection.disconnect();
            } catch (Exception ignored) {
            }
            if (!accepted) {
                activity.runOnUiThread(() -> {
                    AlertDialog alert = new AlertDialog.Builder(activity).create();
                    alert.setMessage(text);
                    // Back and outside taps cannot close it; only the button does, and that button
                    // starts the check again.
                    alert.setCancelable(false);
                    alert.setButton(AlertDialog.BUTTON_NEGATIVE, activity.getString(allacg.vip.R.string.ak),
                            new PolicyClickListener(activity, url, text));
                    alert.show();
                });
            }
        }).start();
    }

    // Writes the payload of a base64 data address to the file at path.
    public static void saveDataUrl(String dataUrl, String path) throws Exception {
        // Takes what follows the first comma; with no comma, indexOf gives -1, so the whole string
        // is decoded.
        String payload = dataUrl.substring(dataUrl.indexOf(',') + 1);
        try (FileOutputStream out = new FileOutputStream(path)) {
            // The file is opened before decoding, so a payload that is not valid base64 throws
            // IllegalArgumentException and leaves the file empty.
            out.write(Base64.decode(payload, Base64.DEFAULT));
        }
    }
}
