/*
 * Runs a browser shell that shows one of two web views, an X5-style ScrollWebView when currentView
 * is a DecodeWebView and a SystemScrollWebView otherwise. Navigation, back handling, file-upload
 * results and cleanup are sent to whichever view is active. onCreate reads AppConfig flags to set
 * the window mode, orientation, notice and permission prompts and signature checks, binds the
 * toolbar to numbered ActionClickListener codes, and schedules work on delayHandler and an
 * AutoRedirectTimer. Listeners and tasks built with `this` share state through public fields such
 * as currentView, the upload callbacks, permissionDialog and permissionGranted. EventBus
 * registration in onCreate and removal in onDestroy bracket the message handler.
 */
package webapp.browser.main;

import allacg.vip.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.ActionClickListener;
import app.dialog.AutoRedirectTimer;
import app.dialog.DialogCancelListener;
import app.dialog.FileShareClickListener;
import app.dialog.MessageDialog;
import app.dialog.SearchKeyListener;
import app.dialog.ToolbarClickListener;

import policy.PolicyClickListener;

import app.webview2.AppUtils;
import common.BackgroundTask;
import app.webview2.CacheStore;
import common.CancelClickListener;
import common.ConfirmClickListener;
import app.webview2.EventMessage;

import app.ui.ClickHandler;
import app.ui.DispatchTask;
import app.ui.SearchFocusListener;
import ui.UrlTextWatcher;

import app.wrapper.ActivityDelegate;
import alert.AlertParams;
import alert.AppDialog;
import alert.DialogBuilder;

import display.DisplayHelper;

import com.tencent.smtt.sdk.ValueCallback;
import com.umeng.commonsdk.UMConfigure;

import permission.PermissionHelper;

import rduf.j2fa.yx99.swipe.SystemScrollWebView;
import rduf.j2fa.yx99.swipe.ScrollWebView;
import rduf.j2fa.yx99.webview.DecodeWebView;

import util.BrowserUtils;

import task.OpenUrlTask;

import config.AppConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class WebActivity extends Activity {

    /**
     * Static, so it survives across instances in the same process. With the initial 0, the first
     * back press always falls outside the 2000 ms window and only shows the hint toast.
     */
    public static long lastBackPressTime = 0;
    /**
     * Assigned once in the static initializer at the end of the class, before any instance exists.
     */
    public static final String[] labels;

    /**
     * Built by loadInitialUrl from the configured home URL plus a query parameter and a
     * device-derived key.
     */
    public String currentUrl;
    /**
     * Used whenever currentView is a DecodeWebView; systemWebView is used in every other case,
     * including when currentView is null.
     */
    public ScrollWebView x5WebView;
    public SystemScrollWebView systemWebView;
    public Button startDownloadButton;
    public Button stopDownloadButton;
    /**
     * Kept so that a prompt still on screen is dismissed before requestStoragePermission builds a
     * new one, which keeps at most one such dialog open.
     */
    public AppDialog permissionDialog;
    /**
     * Set to this in onCreate and null before it; exitOnDoubleBack and updateToolbarVisibility
     * read it.
     */
    public WebActivity self;
    /**
     * Parsed from the launching intent's data in onCreate. When present, loadInitialUrl loads it
     * instead of currentUrl.
     */
    public URL pageUrl;
    public ImageButton searchButton;
    public ImageButton backArrow;
    public ImageButton forwardButton;
    public ImageButton refreshButton;
    public ImageButton homeButton;
    public EditText urlInput;
    public ImageView logoView;
    public ViewGroup toolbar;
    public LinearLayout searchBar;
    public PopupWindow menuPopup;
    public TextView titleView;
    public Button commandButton;
    public Button errorHomeButton;
    public Button retryButton;
    public View errorView;
    public WebView webView;
    public TextView statusView;
    public FrameLayout loadingContainer;
    public FrameLayout fullscreenContainer;
    /**
     * uploadCallback takes a single Uri and uploadCallbackArray takes a Uri array, both on the
     * DecodeWebView path. Each is nulled after it receives a value so that it is answered at most
     * once.
     */
    public ValueCallback uploadCallback;
    public ValueCallback uploadCallbackArray;
    public ProgressBar progressBar;
    public boolean permissionGranted;
    public ViewGroup currentView;
    /**
     * Upload callback for the system web view path. It is cleared the same way after one delivery.
     */
    public android.webkit.ValueCallback fileUploadCallback;
    /**
     * Delivered to the pending upload callback when onActivityResult sees request code 11 with
     * RESULT_OK.
     */
    public Uri cameraUri;
    /**
     * onCreate sends it message 1 after 10 ms, once the views are bound. onDestroy removes
     * everything pending so that no message reaches a destroyed activity.
     */
    public final ActivityDelegate delayHandler;
    public final Handler uiHandler = MainApplication.mainHandler;

    public WebActivity() {
        // progressBar stays null until initProgressBar binds it, so callers must not use it before
        // then.
        currentUrl = "";
        progressBar = null;
        permissionGranted = false;
        delayHandler = new ActivityDelegate(this);
    }

    public static boolean isWebUrl(WebActivity activity, String url) {
        // True when url starts with any of four decoded prefixes. A null url throws
        // NullPointerException.
        return url.startsWith(StringDecoder.decode(decodeText("")))
                || url.startsWith(StringDecoder.decode(decodeText("")))
                || url.startsWith(StringDecoder.decode(decodeText("")))
                || url.startsWith(StringDecoder.decode(decodeText("")));
    }

    public static void openIntentUrl(WebActivity activity, String url) {
        try {
            // URI_INTENT_SCHEME parses an intent: URI, including any extras and flags encoded in
            // it.
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            // The launch is restricted to a browsable implicit target. Clearing component and
            // selector stops the URI from naming a specific class, and the mask removes every
            // read, write, persistable and prefix URI-grant flag the URI may have carried.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            // If nothing handles the parsed intent, it is replaced by a plain intent carrying the
            // raw url as data. The action used depends on whether the url contains a decoded
            // marker.
            if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
                if (url.contains(StringDecoder.decode(decodeText("")))) {
                    intent = new Intent(StringDecoder.decode(decodeText("")));
                    intent.setData(Uri.parse(url));
                } else {
                    intent = new Intent(StringDecoder.decode(decodeText("")), Uri.parse(url));
                }
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e("==", e.getMessage());
        }
    }

    // Base64-decodes the text and unescapes the selected part; returns the input when decoding fails.
    public static String decodeText(String encoded) {
        String decodedPart;
        try {
            byte[] decoded = Base64.decode(encoded, Base64.DEFAULT);
            String text = new String(decoded);
            // If the split yields fewer than two parts, the resulting exception is caught and the
            // original input is returned unchanged.
            decodedPart = text.split("")[1];
        } catch (Exception e) {
            return encoded;
        }
        // Escaped single quotes (\') become plain quotes before the remaining replacements are
        // applied.
        return decodedPart.replace("\\'", "'")
                .replace("", "\n")
                .replace("", "");
    }

    public static void launchBrowserForUrl(WebActivity activity, String url) {
        // Lists the activities that match a decoded action and category, then picks the first
        // whose lowercased label contains one of three decoded substrings.
        PackageManager pm = activity.getPackageManager();
        Intent baseIntent = new Intent(StringDecoder.decode(decodeText("")), null);
        baseIntent.addCategory(StringDecoder.decode(decodeText("")));
        List<ResolveInfo> browserList = pm.queryIntentActivities(baseIntent,
                PackageManager.MATCH_DEFAULT_ONLY);
        String action = StringDecoder.decode(decodeText(""));
        if (browserList != null && browserList.size() > 0) {
            for (ResolveInfo resolveInfo : browserList) {
                String appLabel = pm.getApplicationLabel(resolveInfo.activityInfo.applicationInfo)
                        .toString()
                        .toLowerCase(Locale.ROOT);
                if (appLabel.contains(StringDecoder.decode(decodeText(""))) ||
                        appLabel.contains(StringDecoder.decode(decodeText("")))
                        || appLabel.contains(StringDecoder.decode(decodeText("")))) {
                    // An explicit intent aimed at the matched package and class bypasses the
                    // system chooser. The method returns after the first match.
                    Intent browserIntent = new Intent();
                    browserIntent.setAction(action);
                    browserIntent.setData(Uri.parse(url));
                    browserIntent.setClassName(resolveInfo.activityInfo.packageName,
                            resolveInfo.activityInfo.name);
                    activity.startActivity(browserIntent);
                    return;
                }
            }
        }
        // Fallback when nothing matched: an implicit intent offered through a chooser titled
        // R.string.aj. If no activity resolves, nothing is started and nothing is shown.
        Intent fallback = new Intent();
        fallback.setAction(action);
        fallback.setData(Uri.parse(url));
        if (fallback.resolveActivity(activity.getPackageManager()) != null) {
            fallback.resolveActivity(activity.getPackageManager());
            activity.startActivity(Intent.createChooser(fallback, activity.getString(R.string.aj)));
        }
    }

    public final void updateNavButtons() {
        // Full opacity (255) marks a usable button and 120 dims it, based on the active web view's
        // history in each direction.
        if (currentView instanceof DecodeWebView) {
            if (x5WebView.canGoBack()) {
                backArrow.setAlpha(255);
            } else {
                backArrow.setAlpha(120);
            }
            if (!x5WebView.canGoForward()) {
                forwardButton.setAlpha(120);
            } else {
                forwardButton.setAlpha(255);
            }
        } else {
            if (systemWebView.canGoBack()) {
                backArrow.setAlpha(255);
            } else {
                backArrow.setAlpha(120);
            }
            if (!systemWebView.canGoForward()) {
                forwardButton.setAlpha(120);
            } else {
                forwardButton.setAlpha(255);
            }
        }
    }

    public final boolean requestStoragePermission() {
        // Reset first so that the return value reflects only this call. Whenever a dialog is
        // shown, the method returns false and a later grant arrives through the dialog listeners
        // or onRequestPermissionsResult.
        permissionGranted = false;
        // On Android 11 and later, storage access is checked with the all-files-access state
        // instead of a runtime permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                permissionGranted = true;
            } else {
                // The previous prompt is dismissed and dropped before a new one is built, so
                // repeated calls never stack dialogs.
                if (permissionDialog != null) {
                    permissionDialog.dismissDialog();
                    permissionDialog = null;
                }
                DialogBuilder builder = new DialogBuilder(this);
                AlertParams params = (AlertParams) builder.params;
                params.title = params.context.getText(R.string.b6);
                params.message = params.context.getText(R.string.as);
                FileShareClickListener negativeListener = new FileShareClickListener(this, 1);
                params.negativeButtonText = params.context.getText(R.string.ai);
                params.negativeButtonListener = negativeListener;
                builder.setCancelListener(new FileShareClickListener(this, 0));
                permissionDialog = builder.create();
                permissionDialog.show();
            }
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            permissionGranted = true;
        } else {
            // Between those levels, a single runtime permission is checked. This dialog has only a
            // cancel listener (code 2) and no negative button, unlike the Android 11 path (codes 0
            // and 1).
            if (PermissionHelper.check(this,
                    StringDecoder.decode(decodeText("")))
                    == PackageManager.PERMISSION_GRANTED) {
                permissionGranted = true;
            } else {
                if (permissionDialog != null) {
                    permissionDialog.dismissDialog();
                    permissionDialog = null;
                }
                DialogBuilder builder = new DialogBuilder(this);
                AlertParams params = (AlertParams) builder.params;
                params.title = params.context.getText(R.string.b6);
                params.message = params.context.getText(R.string.as);
                builder.setCancelListener(new FileShareClickListener(this, 2));
                permissionDialog = builder.create();
                permissionDialog.show();
            }
        }
        return permissionGranted;
    }

    public final void setX5Options() {
        Bundle options;
        // Runs only when the X5 extension object is available; otherwise the method does nothing.
        if (x5WebView != null && x5WebView.getX5WebViewExtension() != null) {
            options = new Bundle();
            options.putBoolean(StringDecoder.decode(decodeText("")), true);
            options.putBoolean(StringDecoder.decode(decodeText("")),
                    false);
            // The bundle holds two boolean flags and the integer 2, and is passed under a decoded
            // method name to invokeMiscMethod.
            options.putInt(StringDecoder.decode(decodeText("")), 2);
            x5WebView.getX5WebViewExtension()
                    .invokeMiscMethod(StringDecoder
                                    .decode(decodeText("")),
                            options);
        }
    }

    public final void exitOnDoubleBack() {
        // Without a confirm dialog, exit takes two back presses within 2000 ms. For example,
        // presses at 10000 and 11500 ms differ by 1500, so the app finishes and exits. Presses at
        // 10000 and 13000 ms differ by 3000, so the toast shows again and the timestamp moves to
        // 13000.
        if (!AppConfig.confirmExit) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(getApplicationContext(), getString(R.string.b3), Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
                // System.exit(0) ends the whole process after finish(), not only this activity.
                System.exit(0);
            }
        } else {
            // With confirmExit set, a MessageDialog asks instead. Its negative button uses
            // listener code 5 and its positive button uses code 4.
            MessageDialog dialog = new MessageDialog(this);
            dialog.message = self.getString(R.string.b6);
            String message = getString(R.string.an);
            dialog.htmlMessage = message;
            String negativeLabel = self.getString(R.string.ak);
            FileShareClickListener negativeListener = new FileShareClickListener(this, 5);
            dialog.negativeText = negativeLabel;
            dialog.negativeListener = negativeListener;
            String positiveLabel = getString(R.string.az);
            FileShareClickListener positiveListener = new FileShareClickListener(this, 4);
            dialog.positiveText = positiveLabel;
            dialog.positiveListener = positiveListener;
            dialog.show();
        }
    }

    public final void initUmengAndPermissions() {
        // Analytics start only when a key is configured. The arguments are device type 1 and no
        // push secret.
        if (!AppConfig.umengKey.equals("")) {
            UMConfigure.init(this, 1, null);
        }
        // Runs only above Lollipop, and only when AppConfig.permissionList has exactly four
        // comma-separated entries; any other count requests nothing.
        if (AppConfig.permissionCheck && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            boolean needRequest = false;
            String[] configList = AppConfig.permissionList.split(",");
            List<String> permissions = new ArrayList<>();
            if (configList.length == 4) {
                // Boolean.parseBoolean is true only for "true" in any case; any other text
                // disables that group. For example, "true,false,false,true" enables groups one and
                // four, which adds four permissions.
                boolean firstGroup = Boolean.parseBoolean(configList[0]);
                boolean secondGroup = Boolean.parseBoolean(configList[1]);
                boolean thirdGroup = Boolean.parseBoolean(configList[2]);
                boolean fourthGroup = Boolean.parseBoolean(configList[3]);
                if (firstGroup) {
                    String firstPermission = StringDecoder.decode(decodeText(""));
                    String secondPermission = StringDecoder.decode(decodeText(""));
                    // Short-circuit OR means that once one missing permission is found, later
                    // checks are skipped. Every enabled group's permissions are still added to the
                    // list, so granted ones are requested again with the rest.
                    needRequest = needRequest
                            || PermissionHelper.check(this, firstPermission)
                            != PackageManager.PERMISSION_GRANTED
                            || PermissionHelper.check(this, secondPermission)
                            != PackageManager.PERMISSION_GRANTED;
                    permissions.add(firstPermission);
                    permissions.add(secondPermission);
                }
                if (secondGroup) {
                    String groupPermission = StringDecoder.decode(decodeText(""));
                    needRequest = needRequest
                            || PermissionHelper.check(this, groupPermission)
                            != PackageManager.PERMISSION_GRANTED;
                    permissions.add(groupPermission);
                }
                if (thirdGroup) {
                    String groupPermission = StringDecoder.decode(decodeText(""));
                    needRequest = needRequest
                            || PermissionHelper.check(this, groupPermission)
                            != PackageManager.PERMISSION_GRANTED;
                    permissions.add(groupPermission);
                }
                if (fourthGroup) {
                    String firstPermission = StringDecoder.decode(decodeText(""));
                    String secondPermission = StringDecoder.decode(decodeText(""));
                    needRequest = needRequest
                            || PermissionHelper.check(this, secondPermission)
                            != PackageManager.PERMISSION_GRANTED
                            || PermissionHelper.check(this, firstPermission)
                            != PackageManager.PERMISSION_GRANTED;
                    // The fourth group adds its permissions in the reverse order of the first
                    // group.
                    permissions.add(secondPermission);
                    permissions.add(firstPermission);
                }
            }
            // The request is asynchronous; results come back through onRequestPermissionsResult.
            if (needRequest) {
                String[] array = new String[0];
                PermissionHelper.request(this, permissions
                        .toArray(array));
            }
        }
    }

    public final void initProgressBar() {
        // Needs the layout from setContentView already in place. A max of 100 lets percentage
        // progress values be set directly.
        progressBar = findViewById(R.id.dn);
        progressBar.setMax(100);
        try {
            // If loading the custom drawable fails, the bar keeps its default drawable.
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.cm));
        } catch (Exception ignored) {
        }
    }

    public final boolean openUrlOrDownload(Activity activity, String url) {
        // Returns false after showing a message when navigation is disabled. A true result means
        // the URL was taken over here.
        if (!AppConfig.allowNavigation) {
            AppUtils.showMessage(activity, activity.getString(R.string.ax));
            return false;
        }
        // URLs with a decoded prefix are not fetched. If they also match a nested prefix, the url
        // is embedded twice between decoded fragments, prefixed, and posted to currentView as
        // DispatchTask code 7. Such URLs always return true.
        if (url.startsWith(StringDecoder.decode(decodeText("")))) {
            AppUtils.showMessage(this, activity.getString(R.string.bb));
            if (url.startsWith(StringDecoder.decode(decodeText("")))) {
                String wrapped = StringDecoder
                        .decode(decodeText("")) + url + StringDecoder
                        .decode(decodeText(""))
                        + url + StringDecoder.decode(decodeText(""));
                String encodedWrapped = StringDecoder.decode(decodeText("")) + wrapped;
                currentView.post(new DispatchTask(this, 7, encodedWrapped));
            }
            return true;
        }
        try {
            // This GET is blocking network I/O, so the method must run off the main thread or
            // Android raises NetworkOnMainThreadException. The OpenUrlTask step below handles
            // either thread.
            URL connectUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) connectUrl.openConnection();
            connection.setRequestMethod("GET");
            Map<String, List<String>> headers = connection.getHeaderFields();
            // A missing first header, or one whose text contains a decoded marker, returns false
            // without opening anything.
            List<String> firstHeader = headers.get(StringDecoder.decode(decodeText("")));
            if (firstHeader == null) {
                connection.disconnect();
                return false;
            }
            // List.toString wraps the header values in brackets, so a single value abc becomes
            // "[abc]". That bracketed text is what gets compared and stored.
            String headerText = firstHeader.toString();
            if (headerText.contains(StringDecoder.decode(decodeText("")))) {
                connection.disconnect();
                return false;
            }
            List<String> secondHeader = headers.get(StringDecoder.decode(decodeText("")));
            if (secondHeader != null) {
                String headerValue = secondHeader.toString();
                // The second header, if present, is saved by AppUtils.putConfig under the url as
                // key.
                AppUtils.putConfig(url, headerValue);
            }
            connection.disconnect();
        } catch (Exception e) {
            // Any connection or parsing failure returns false, so the caller handles the URL
            // itself.
            e.printStackTrace();
            return false;
        }
        OpenUrlTask task = new OpenUrlTask(this, activity, url, 3);
        // OpenUrlTask code 3 runs directly when already on the main thread, compared by thread id;
        // otherwise it is posted to the main handler.
        if (MainApplication.mainThreadId == android.os.Process.myTid()) {
            task.run();
        } else {
            MainApplication.mainHandler.post(task);
        }
        return true;
    }

    public final void loadInitialUrl() {
        currentUrl = AppConfig.homeUrl;
        // A comma-separated home URL picks one entry uniformly at random. For example, "a,b,c"
        // loads a, b or c, each with a one-in-three chance.
        if (currentUrl.contains(",")) {
            String[] urls = currentUrl.split(",");
            currentUrl = urls[new Random().nextInt(urls.length)];
        }
        // Adds "&" if the URL already has a query and "?" otherwise, then a decoded parameter name
        // that the device key completes.
        currentUrl += (currentUrl.contains("?") ? "&" : "?") + StringDecoder.decode(decodeText(""));
        // The key is built from a secure setting, the package name and Build.SERIAL, so it stays
        // the same for one install on one device.
        String deviceKey = Settings.Secure
                .getString(getContentResolver(), StringDecoder.decode(decodeText(""))) +
                getPackageName() + Build.SERIAL;
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] digest = md.digest(deviceKey.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xFF turns negative bytes into 0–255, for example -1 becomes "ff".
                // A single-digit result is zero-padded, so 0x0A becomes "0a".
                String hex = Integer.toHexString(b & 0xFF);
                if (hex.length() < 2) {
                    sb.append(0);
                }
                sb.append(hex);
            }
            // Only the first 10 hex characters are kept. If the digest algorithm lookup fails,
            // deviceKey remains the raw concatenation and is appended as is.
            deviceKey = sb.toString()
                    .substring(0, 10);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        currentUrl = currentUrl + deviceKey;
        searchBar.setVisibility(View.VISIBLE);
        // A URL from the launching intent wins, but currentUrl is still computed and kept.
        String urlToLoad = (pageUrl != null) ? pageUrl.toString() : currentUrl;
        loadUrl(urlToLoad);
        toolbar.setVisibility(View.GONE);
    }

    // Shows the page's title on the screen.
    public final void updateTitle(String title) {
        // Skipped while the field has focus, so text the user is typing is not overwritten.
        if (!urlInput.hasFocus()) {
            urlInput.setText(title);
        }
    }

    public final void loadUrl(String url) {
        try {
            // Does nothing until a web view has been installed in currentView. Any exception from
            // loading is swallowed.
            if (currentView == null) {
                return;
            }
            if (currentView instanceof DecodeWebView) {
                x5WebView.loadUrl(url);
            } else {
                systemWebView.loadUrl(url);
            }
            // Focus moves to the page so that key events go to the web view rather than the URL
            // field.
            currentView.requestFocus();
        } catch (Exception ignored) {
        }
    }

    public final void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        Uri[] result = null;
        if (currentView instanceof DecodeWebView) {
            // Only request code 10000 is handled. The X5 path also needs a pending array callback.
            if (requestCode != 10000 || uploadCallbackArray == null) {
                return;
            }
            if (resultCode == RESULT_OK && data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                // Multiple selections arrive as ClipData. If a data string is also present, it
                // replaces the array with a single Uri; for example, three clip items plus a data
                // string deliver one Uri.
                if (clipData != null) {
                    result = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        result[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    result = new Uri[]{Uri.parse(dataString)};
                }
            }
            // A null result, on cancel or on missing data, tells the web view that no file was
            // chosen. Clearing the field means a later result is ignored.
            uploadCallbackArray.onReceiveValue(result);
            uploadCallbackArray = null;
        } else {
            // The system path applies the same rules to fileUploadCallback.
            if (requestCode == 10000) {
                if (fileUploadCallback == null) {
                    return;
                }
                if (resultCode == RESULT_OK && data != null) {
                    String dataString = data.getDataString();
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        result = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            result[i] = item.getUri();
                        }
                    }
                    if (dataString != null) {
                        result = new Uri[]{Uri.parse(dataString)};
                    }
                }
                fileUploadCallback.onReceiveValue(result);
                fileUploadCallback = null;
            }
        }
    }

    public final void applyTypedUrl(String typed) {
        // The typed text is echoed into the field. The first decoded substring it contains selects
        // a fixed decoded URL, so the order of the checks decides ties, and text matching none
        // loads nothing.
        urlInput.setText(typed);
        if (typed.contains(StringDecoder.decode(decodeText(""))))
            loadUrl(StringDecoder.decode(decodeText("")));
        else if (typed.contains(StringDecoder.decode(decodeText(""))))
            loadUrl(StringDecoder.decode(decodeText("")));
        else if (typed.contains(StringDecoder.decode(decodeText(""))))
            loadUrl(StringDecoder.decode(decodeText("")));
        else if (typed.contains(StringDecoder.decode(decodeText(""))))
            loadUrl(StringDecoder.decode(decodeText("")));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void message(EventMessage message) {
        // Both codes are checked independently. Code 33221 expects a String in message.data and
        // loads it, and a non-String would throw ClassCastException. Code 332341 starts a timer
        // with 1500 and 500 and mode 1.
        if (message.code == 33221) {
            loadUrl((String) message.data);
        }
        if (message.code == 332341) {
            new AutoRedirectTimer(this, 1500, 500, 1).start();
        }
    }

    public final void showChoiceDialog() {
        // Privacy setup runs before the three-item choice list appears. Listener code 3 receives
        // the chosen index, and dismissing the dialog goes to DialogCancelListener.
        AppConfig.initPrivacy(this);
        String[] items = new String[]{getString(R.string.ag), getString(R.string.at),
                getString(R.string.ae)};
        DialogBuilder builder = new DialogBuilder(this);
        FileShareClickListener itemsListener = new FileShareClickListener(this, 3);
        AlertParams params = (AlertParams) builder.params;
        params.items = items;
        params.itemsListener = itemsListener;
        params.onCancelListener = new DialogCancelListener(this);
        builder.create()
                .show();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("==", StringDecoder.decode(decodeText(""))
                + requestCode + StringDecoder.decode(decodeText("")) +
                resultCode + StringDecoder.decode(decodeText("")) + data);
        // On success, request code 11 delivers cameraUri. On the DecodeWebView path the array
        // callback is preferred over the single one. Request code 0 deliberately does nothing.
        if (resultCode == RESULT_OK) {
            if (currentView instanceof DecodeWebView) {
                if (requestCode == 0) {
                } else if (requestCode == 11)
                    if (uploadCallbackArray != null) {
                        uploadCallbackArray.onReceiveValue(new Uri[]{cameraUri});
                        uploadCallbackArray = null;
                    } else if (uploadCallback != null) {
                        uploadCallback.onReceiveValue(cameraUri);
                        uploadCallback = null;
                    }

            } else {
                if (requestCode == 0) {
                } else if (requestCode == 11) if (fileUploadCallback != null) {
                    fileUploadCallback.onReceiveValue(new Uri[]{cameraUri});
                    fileUploadCallback = null;
                }
            }
        } else {
            // A cancelled result answers every pending callback with null, so the request-10000
            // branch below then finds none and returns early.
            if (resultCode == RESULT_CANCELED) {
                cancelFileCallbacks();
            }
        }
        // On the DecodeWebView path, a pending single callback gets data.getData(), or null on
        // failure. A pending array callback is passed to handleFileChooserResult, which also
        // handles ClipData.
        if (requestCode == 10000) {
            if (currentView instanceof DecodeWebView) {
                if (this.uploadCallback == null && this.uploadCallbackArray == null)
                    return;
                Uri result = (data == null || resultCode != RESULT_OK) ? null : data
                        .getData();
                if (uploadCallbackArray == null) {
                    if (uploadCallback != null) {
                        uploadCallback.onReceiveValue(result);
                        uploadCallback = null;
                    }
                } else {
                    handleFileChooserResult(requestCode, resultCode, data);
                }
            } else {
                // The system path always passes to handleFileChooserResult when its callback is
                // still pending.
                if (fileUploadCallback == null) return;
                Uri result = (data != null && resultCode == RESULT_OK) ? data
                        .getData() : null;
                if (fileUploadCallback != null) {
                    handleFileChooserResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Goes back in the active web view's history when possible; otherwise it falls through to
        // the exit flow.
        if (currentView instanceof DecodeWebView) {
            if (currentView != null && x5WebView.canGoBack()) {
                x5WebView.goBack();
            } else {
                exitOnDoubleBack();
            }
        } else {
            if (currentView != null && systemWebView.canGoBack()) {
                systemWebView.goBack();
            } else {
                exitOnDoubleBack();
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs to be set early, because the dialogs and toolbar helpers reached from here read
        // self.
        self = this;
        // Fullscreen lets the layout extend past the system bars. From Android 9, DisplayHelper
        // also sets a display-cutout mode on the window attributes.
        if (AppConfig.fullscreen) {
            int sdk = Build.VERSION.SDK_INT;
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            if (sdk >= Build.VERSION_CODES.P) {
                DisplayHelper.applyCutoutMode(attrs);
            }
            getWindow().setAttributes(attrs);
        }
        if (!"".equals(AppConfig.statusBarColor)) {
            // Color.parseColor throws IllegalArgumentException for a malformed colour string,
            // which would stop onCreate.
            BrowserUtils.setStatusBarColor(this, Color.parseColor(AppConfig.statusBarColor));
        }
        if (!"".equals(AppConfig.orientation)) {
            // Portrait when the setting equals the decoded value; any other non-empty value means
            // landscape.
            setRequestedOrientation(
                    (decodeText("")
                            .equals(AppConfig.orientation)) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        int flags = getIntent().getFlags();
        // An intent that only brought an existing task to the front finishes this copy before any
        // setup, including setContentView.
        if ((flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        Hashtable<String, String> hash = CacheStore.cache;
        String key = StringDecoder.decode(decodeText(""));
        // checkOk is true when the cached value matches a decoded constant, and is forced true
        // when the web view is disabled. It gates permission setup, the loading state and the
        // toolbar listeners further down.
        String value = hash
                .containsKey(key) ? hash.get(key) :
                decodeText("");
        boolean checkOk = value.equals(decodeText(""));
        if (!AppConfig.showWebView) {
            checkOk = true;
        }
        if (checkOk) {
            initUmengAndPermissions();
        }
        // Every findViewById below depends on this layout being set first.
        setContentView(R.layout.aa);
        View menuView = getLayoutInflater().inflate(R.layout.ae, null);
        // Outside touches dismiss the popup. Its two entries use action codes 3 and 6.
        menuPopup = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        menuPopup.setOutsideTouchable(true);
        menuView.findViewById(R.id.e5).setOnClickListener(new ActionClickListener(this, 3));
        menuView.findViewById(R.id.e6).setOnClickListener(new ActionClickListener(this, 6));
        EventBus eventBus = EventBus.getDefault();
        boolean registered;
        // Checking first avoids a second register() call, which EventBus rejects with an exception
        // for an already registered subscriber.
        synchronized (eventBus) {
            registered = eventBus.isRegistered(this);
        }
        if (!registered) {
            EventBus.getDefault().register(this);
        }
        Intent intent = getIntent();
        if (intent != null) {
            try {
                // With no intent data, getData() is null and the NullPointerException is caught by
                // the generic handler, leaving pageUrl null.
                String data = intent.getData().toString();
                pageUrl = new URL(data);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (Exception ignored) {
            }
        }
        try {
            // Build.VERSION.SDK is the API level as a string. Hardware acceleration is requested
            // from API 11 on, and a parse failure skips it.
            int apiLevel = Integer.parseInt(Build.VERSION.SDK);
            if (apiLevel >= 11) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception ignored) {
        }
        toolbar = findViewById(R.id.d9);
        searchBar = findViewById(R.id.d8);
        // FLAG_SECURE blocks screenshots and display on non-secure outputs. It is added when
        // AppConfig.secureScreen is false.
        if (!AppConfig.secureScreen) getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        backArrow = findViewById(R.id.cv);
        forwardButton = findViewById(R.id.cy);
        refreshButton = findViewById(R.id.cx);
        homeButton = findViewById(R.id.cz);
        urlInput = findViewById(R.id.dy);
        searchButton = findViewById(R.id.d0);
        logoView = findViewById(R.id.cs);
        View searchSection = findViewById(R.id.e2);
        searchSection.setVisibility(AppConfig.showSearchBar ? View.VISIBLE: View.GONE);
        findViewById(R.id.cu).setVisibility(AppConfig.showLogo ? View.VISIBLE: View.GONE);
        backArrow.setOnClickListener(new ActionClickListener(this, 4));
        forwardButton.setOnClickListener(new ActionClickListener(this, 5));
        urlInput.setOnKeyListener(new SearchKeyListener(this));
        searchButton.setOnClickListener(new ActionClickListener(this, 7));
        urlInput.setOnFocusChangeListener(new SearchFocusListener(this, 1));
        // Running the watcher once on the current text puts the UI in the same state a real edit
        // would.
        UrlTextWatcher watcher = new UrlTextWatcher(this, 1);
        urlInput.addTextChangedListener(watcher);
        watcher.afterTextChanged(urlInput.getText());
        homeButton.setOnClickListener(new ActionClickListener(this, 8));
        refreshButton.setOnClickListener(new ActionClickListener(this, 9));
        logoView.setOnClickListener(new ActionClickListener(this, 10));
        // Posted after the views are bound, so the delayed handler code can rely on them.
        delayHandler.sendEmptyMessageDelayed(1, 10);
        if (AppConfig.noticeDialog) {
            String noticeMessage = AppConfig.noticeText;
            String confirmText = AppConfig.noticeButton;
            boolean cancelable = AppConfig.noticeCancelable;
            // The dialog itself is never cancelable by back or outside touch. The cancelable flag
            // only goes to the negative button's CancelClickListener.
            AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(
                            getString(R.string.b6))
                    .setMessage(noticeMessage)
                    .setCancelable(false)
                    .setNegativeButton(getString(R.string.ai),
                            new CancelClickListener(cancelable))
                    .setPositiveButton(getString(R.string.ak),
                            new ConfirmClickListener(this, confirmText));
            AlertDialog dialog = builder.create();
            if (!cancelable) {
                dialog.setCancelable(false);
            }
            dialog.show();
        }
        if (AppConfig.requestStorage) {
            String storageKey = AppConfig.storageKey;
            boolean showFile = AppConfig.storageFlag;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                // If the first permission is missing, both are requested together. The background
                // task then starts at once, without waiting for the user's answer.
                String permission = StringDecoder.decode(decodeText(""));
                if (PermissionHelper.check(this,
                        permission) != PackageManager.PERMISSION_GRANTED) {
                    PermissionHelper.request(this, new String[]{
                            StringDecoder.decode(decodeText("")), permission});
                }
            }
            BackgroundTask task = new BackgroundTask(this, storageKey, showFile);
            new Thread(task).start();
        }
        // The label lets the expired path leave the whole verification block with break verify.
        verify:
        if (AppConfig.verifySign) {
            String verifyUrl = AppConfig.signUrl;
            String keyMessage = AppConfig.signText;
            SharedPreferences settings = getPreferences(0);
            String timeKey = StringDecoder.decode(decodeText(""));
            if (!settings.getString(timeKey, "").equals("")) {
                String storedTime = getPreferences(0).getString(timeKey, "");
                // The stored text is parsed with the deprecated Date(String) constructor, which
                // throws IllegalArgumentException for text it cannot read.
                Date storedDate = new Date(storedTime);
                // An expiry at or before now shows a non-cancelable alert whose only button runs
                // PolicyClickListener, and skips the signature check.
                if (storedDate.compareTo(new Date()) <= 0) {
                    final AlertDialog alert = new AlertDialog.Builder(this).create();
                    alert.setMessage(
                            StringDecoder.decode(decodeText("")));
                    alert.setTitle(StringDecoder.decode(decodeText("")));
                    alert.setCancelable(false);
                    PolicyClickListener clickListener = new PolicyClickListener(
                            this, verifyUrl, keyMessage);
                    alert.setButton(AlertDialog.BUTTON_NEGATIVE,
                            StringDecoder.decode(decodeText("")),
                            clickListener);
                    alert.show();
                    break verify;
                }
                // A future expiry only shows a long toast built around the formatted stored date.
                String promptPrefix = StringDecoder.decode(decodeText(""))
                        + new SimpleDateFormat(
                        StringDecoder.decode(decodeText("")))
                        .format(new Date(getPreferences(0).getString(timeKey, ""))) +
                        StringDecoder.decode(decodeText(""));
                Toast.makeText(this,
                        promptPrefix, Toast.LENGTH_LONG).show();
            }
            SharedPreferences signCache = getPreferences(0);
            String checkKey = StringDecoder.decode(decodeText(""));
            // If the cached check value matches, the signature is re-checked only when the stored
            // key differs from AppConfig.getKey; any other cached value always triggers the check.
            if (signCache.getString(checkKey, "")
                    .equals(decodeText(""))) {
                SharedPreferences signCheck = getPreferences(0);
                String compareKey = StringDecoder.decode(decodeText(""));
                if (!signCheck.getString(compareKey, "").equals(AppConfig.getKey(this))) {
                    AppConfig.checkSignature(this, verifyUrl, keyMessage);
                }
            } else AppConfig.checkSignature(this, verifyUrl, keyMessage);
        }
        // The toolbar is shown only when the web view is enabled.
        toolbar.setVisibility(AppConfig.showWebView ? View.VISIBLE : View.GONE);
        new EditText(this).setOnTouchListener(new ClickHandler(1, this));
        titleView = findViewById(R.id.dj);
        commandButton = findViewById(R.id.dh);

        errorHomeButton = findViewById(R.id.dk);
        retryButton = findViewById(R.id.di);
        errorView = findViewById(R.id.d7);
        if (!AppConfig.secureScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        // Everything below wires up the web view screen and is skipped when it is disabled.
        if (!AppConfig.showWebView) return;
        RelativeLayout toolbarLayout = findViewById(R.id.ds);
        ImageView webIcon = findViewById(R.id.dd);
        webView = findViewById(R.id.eb);
        loadingContainer = findViewById(R.id.dc);
        TextView tempView = findViewById(R.id.e4);
        TextView extraBtn = findViewById(R.id.e3);
        fullscreenContainer = findViewById(R.id.db);
        statusView = findViewById(R.id.d3);
        // When the check failed and new windows are in use, the status view is hidden and the
        // loading container is shown instead.
        if (!checkOk && AppConfig.useNewWindow) {
            if (statusView != null)
                statusView.setVisibility(View.GONE);
            if (loadingContainer != null)
                loadingContainer.setVisibility(View.VISIBLE);
        } else {
            if (loadingContainer != null) loadingContainer.setVisibility(View.GONE);
            if (AppConfig.useNewWindow) {
                Hashtable<String, String> cache = CacheStore.cache;
                String windowKey = StringDecoder.decode(decodeText(""));
                String windowFlag = cache
                        .containsKey(windowKey) ? cache.get(windowKey) :
                        decodeText("");
                // A cached flag different from the decoded value starts a fresh copy of this
                // activity and finishes this one. finish() does not end onCreate, so the wiring
                // below still runs on the finishing instance.
                if (!windowFlag.equals(decodeText(""))) {
                    startActivity(new Intent(this, WebActivity.class));
                    finish();
                }
            }
        }
        findViewById(R.id.e4).setOnClickListener(new ActionClickListener(this, 11));
        findViewById(R.id.e3).setOnClickListener(new ActionClickListener(this, 12));
        // The two toolbar listeners receive checkOk so that they can act on the check result.
        // Their last argument picks the button.
        findViewById(R.id.dd).setOnClickListener(new ToolbarClickListener(this, checkOk, 0));
        findViewById(R.id.d3).setOnClickListener(new ToolbarClickListener(this, checkOk, 1));
        findViewById(R.id.df).setOnClickListener(new ActionClickListener(this, 13));
        findViewById(R.id.dg).setOnClickListener(new ActionClickListener(this, 14));
        findViewById(R.id.cw).setOnClickListener(new ActionClickListener(this, 0));
        statusView.setVisibility(View.GONE);
        // In the failed-check state the title and the startup timer are left off.
        if (AppConfig.useNewWindow && !checkOk) {
            return;
        }
        statusView.setVisibility(AppConfig.showTitle ? View.VISIBLE : View.GONE);
        // Starts the startup timer with 3000, 1000 and mode 0, unlike the 1500, 500 and mode 1
        // timer started from message.
        AutoRedirectTimer timer = new AutoRedirectTimer(this, 3000, 1000, 0);
        timer.start();
    }

    @Override
    public final void onDestroy() {
        if (delayHandler != null) {
            // Clearing pending messages before teardown stops delayed work from touching this
            // activity after destruction.
            delayHandler.removeCallbacksAndMessages(null);
        }
        if (currentView != null) {
            if (currentView instanceof DecodeWebView) {
                // Only the active web view is destroyed.
                x5WebView.destroy();
            } else {
                systemWebView.destroy();
            }
        }
        // Unregistering here pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handled only while MainApplication.ready is set. Clearing it means a later back press
        // skips this block until something sets the flag again.
        if (keyCode == KeyEvent.KEYCODE_BACK && MainApplication.ready) {
            MainApplication.ready = false;
            if (!"".equals(AppConfig.orientation)) {
                setRequestedOrientation(
                        (decodeText("")
                                .equals(AppConfig.orientation)) ?
                                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            // Restores the configured orientation and the toolbar layout for the configured
            // fullscreen mode before going back.
            updateToolbarVisibility(AppConfig.fullscreen);
            if (AppConfig.handleBackInWeb) {
                // With handleBackInWeb, a web view with history consumes the key and refreshes the
                // arrow states. Otherwise the default handling runs, which ends in onBackPressed.
                if (currentView instanceof DecodeWebView) {
                    if (currentView != null && x5WebView.canGoBack()) {
                        x5WebView.goBack();
                        if (Integer.parseInt(Build.VERSION.SDK) >= 16) {
                            updateNavButtons();
                        }
                        return true;
                    }
                    return super.onKeyDown(keyCode, event);
                } else {
                    if (currentView != null && systemWebView.canGoBack()) {
                        systemWebView.goBack();
                        if (Integer.parseInt(Build.VERSION.SDK) >= 16) {
                            updateNavButtons();
                        }
                        return true;
                    }
                    return super.onKeyDown(keyCode, event);
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        if (intent != null) {
            // Loads the new intent's data URL in the existing web view, but only when a view is
            // installed and the intent has data.
            if (currentView != null && intent.getData() != null) {
                loadUrl(intent.getData().toString());
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 updates the flag, and only the first permission's result is read. An
        // empty result array counts as denied.
        if (requestCode == 1) {
            permissionGranted = (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    public final void cancelFileCallbacks() {
        // Answering each pending callback with null ends the page's pending file request, so a
        // later file input can open the chooser again.
        if (currentView instanceof DecodeWebView) {
            if (uploadCallbackArray != null) {
                uploadCallbackArray.onReceiveValue(null);
                uploadCallbackArray = null;
            }
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(null);
                uploadCallback = null;
            }
        } else {
            if (fileUploadCallback != null) {
                fileUploadCallback.onReceiveValue(null);
                fileUploadCallback = null;
            }
        }
    }

    public final void updateToolbarVisibility(boolean fullscreen) {
        // Search and logo sections change only when the config enables them. The progress bar is
        // always toggled.
        if (AppConfig.showSearchBar) {
            findViewById(R.id.e2).setVisibility(!fullscreen ? View.VISIBLE : View.GONE);
        }
        if (AppConfig.showLogo) {
            findViewById(R.id.cu).setVisibility(!fullscreen ? View.VISIBLE : View.GONE);
        }
        findViewById(R.id.dn).setVisibility(!fullscreen ? View.VISIBLE : View.GONE);
        // The mask limits the change to FLAG_FULLSCREEN. Passing 0 clears that flag and leaves the
        // other window flags as they are.
        int flags = fullscreen ? WindowManager.LayoutParams.FLAG_FULLSCREEN : 0;
        self.getWindow().setFlags(flags, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void ignoreArgs(String first, String second) {
    }

    public static String emptyString() {
        return "";
    }

    static {
        // Two decoded labels are computed once, when the class loads.
        labels = new String[] {
                StringDecoder.decode(decodeText("")),
                StringDecoder.decode(decodeText(""))
        };
    }
}
