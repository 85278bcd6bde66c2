/*
 * Checks how WebActivity hands files in and out. Upload choosers, of both the newer and the older
 * kind, route camera and picker results back through onActivityResult with request codes 11 and
 * 10000. Page saves through the JavaScript bridge write files, notify the media scanner and toast
 * the path. Download links, header-named file fetches and the image long-press menu are also
 * covered. Background work is awaited by polling with waitFor, which idles the main looper between
 * checks. Every file a save may create is recorded in saved and deleted in tearDown, and static
 * AppConfig flags are put back there.
 */
package webapp.browser.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import allacg.vip.R;
import app.webview.JsBridge;
import app.webview.TbsJsBridge;
import app.webview2.AppUtils;
import config.AppConfig;
import task.OpenUrlTask;

@RunWith(RobolectricTestRunner.class)
public class FilesTest extends AppTestBase {
    /**
     * Holds both the hashed and the plain name of each expected save, so tearDown removes
     * whichever one was written.
     */
    private final java.util.List<File> saved = new java.util.ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Registers an external storage directory, so code that writes to external storage has
        // somewhere to go.
        ShadowEnvironment.addExternalDir("sd");
        // The long-press test relies on this being false at first, when no menu should appear.
        MainApplication.enabled = false;
    }

    @After
    public void tearDown() {
        // Tests switch these static flags off, and they would otherwise carry into the next test.
        AppConfig.allowNavigation = true;
        AppConfig.useX5 = true;
        for (File file : saved) file.delete();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Checks before each sleep, so it returns at once if the condition already holds; at most
        // 100 rounds of 50 ms, about 5 s, with the main looper idled each round so results posted
        // from other threads run.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition never became true within the time limit.
        assertTrue(done.getAsBoolean());
    }

    private static void clickItem(int item) {
        // Assumes the latest dialog is an AlertDialog whose content is a ListView of choices; the
        // item is clicked with a null view, and its position doubles as its id.
        ListView list = (ListView) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView();
        list.performItemClick(null, item, item);
    }

    private static WebView inner(WebActivity activity) {
        // The x5 wrapper's inner view is a platform WebView under test, which gives access to its
        // shadow.
        return (WebView) activity.x5WebView.getView();
    }

    @Test
    public void uploadChoiceCameraCapturesIntoCameraUriAndFilesOpensPicker() {
        WebActivity activity = open(false);
        Uri[][] received = new Uri[1][];
        android.webkit.WebChromeClient chrome = shadowOf(activity.systemWebView).getWebChromeClient();
        // The lambda stands for the page's callback and keeps whatever Uri array comes back; no
        // chooser params are given.
        chrome.onShowFileChooser(activity.systemWebView, value -> received[0] = value, null);
        clickItem(0);
        // Choice 0 is expected to start image capture with the output going to activity.cameraUri.
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertEquals(activity.cameraUri, capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // Request code 11 with RESULT_OK and no data returns the camera Uri as a one-element
        // array.
        activity.onActivityResult(11, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{activity.cameraUri}, received[0]);

        chrome.onShowFileChooser(activity.systemWebView, value -> received[0] = value, null);
        // Choice 1 opens a content picker under request code 10000.
        clickItem(1);
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals(10000, pick.requestCode);
    }

    @Test
    public void x5OlderFileChooserGetsPickedFileAndCameraPicture() {
        WebActivity activity = open(true);
        Uri[] received = new Uri[2];
        // The older single-Uri form of the chooser, which takes a callback, an accept type and a
        // capture string.
        activity.x5WebView.getWebChromeClient().openFileChooser(value -> received[0] = value, "", "");
        clickItem(1);
        Uri picked = Uri.parse("content://files/2");
        // The picker result's data Uri reaches the callback unchanged.
        activity.onActivityResult(10000, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, received[0]);

        activity.x5WebView.getWebChromeClient().openFileChooser(value -> received[1] = value, "", "");
        clickItem(0);
        // The camera path uses request code 11 in this form too.
        assertEquals(11, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        activity.onActivityResult(11, Activity.RESULT_OK, null);
        assertNotNull(activity.cameraUri);
        assertEquals(activity.cameraUri, received[1]);

        received[0] = null;
        // A FileChooserClient built directly on the activity is expected to go through the same
        // result routing.
        new app.dialog.FileChooserClient(activity).openFileChooser(value -> received[0] = value, "", "");
        clickItem(1);
        activity.onActivityResult(10000, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, received[0]);
    }

    // With the hidden save folder and type placeholder empty, the file lands in the working folder and every
    // name ends in the placeholder, so it is renamed by its hash.
    private File savedAs(String name, byte[] data) throws Exception {
        // BigInteger(1, ...) treats the digest as positive, and %032x pads with zeros, so a digest
        // with leading zero bytes still gives 32 hex digits.
        String hash = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        // String.replace with an empty target inserts the replacement before each character and
        // after the last; for example "ab" with "X" becomes "XaXbX".
        File file = new File(name.replace("", "." + hash));
        saved.add(file);
        saved.add(new File(name));
        return file;
    }

    @Test
    public void pageSaveWritesDataUnderItsNameTellsScannerAndToastsPathBadNameGetsToast() throws Exception {
        WebActivity activity = open(false);
        JsBridge bridge = (JsBridge) shadowOf(activity.systemWebView).getJavascriptInterface("");
        byte[] data = "picture".getBytes(StandardCharsets.UTF_8);
        // NO_WRAP keeps the Base64 payload free of line breaks, which would otherwise split the
        // data address.
        bridge.down("data:image/png;base64," + Base64.encodeToString(data, Base64.NO_WRAP), "a.png");
        File file = savedAs("a.png", data);
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
        // R.string.ar is formatted with the saved file's path.
        assertEquals(activity.getString(R.string.ar, file.getPath()), ShadowToast.getTextOfLatestToast());
        // The media scanner broadcast is expected to be the first broadcast the application sends
        // in this test.
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(file), scan.getData());

        int toasts = ShadowToast.shownToastCount();
        // A name that climbs out of the folder and a data address without a usable type are each
        // expected to give one toast and write nothing.
        bridge.down("data:image/png;base64,AAAA", "../c.png");
        bridge.down("data:no/type;base64,AAAA", "");
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertFalse(new File("../c.png").exists());
        // Four Base64 characters give three bytes, so the hashed name that would have been used is
        // built from a three-byte array.
        assertFalse(savedAs("../c.png", new byte[3]).exists());
    }

    @Test
    public void x5PageSaveKeepsOnlyTheFileNameOfAPath() throws Exception {
        WebActivity activity = open(true);
        TbsJsBridge bridge = (TbsJsBridge) shadowOf(inner(activity)).getJavascriptInterface("");
        byte[] data = "x5 picture".getBytes(StandardCharsets.UTF_8);
        // The name mixes backslash and slash separators, and only the last segment, b.png, is
        // expected to be used.
        bridge.down("data:image/png;base64," + Base64.encodeToString(data, Base64.NO_WRAP), "dir\\sub/b.png");
        File file = savedAs("b.png", data);
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
        assertEquals(activity.getString(R.string.ar, file.getPath()), ShadowToast.getTextOfLatestToast());
    }

    // The hidden strings are empty, so every link counts as a blob/data address: the toast, then DispatchTask 7
    // loads the address in the (empty) script wrapper. Refused, the address goes back to the web view as a page.
    @Test
    public void downloadLinkToastsAndLoadsOrIsRefusedAndGoesBackToWebViewInBothKinds() throws Exception {
        for (boolean x5 : new boolean[]{false, true}) {
            // Reset on each pass, because the second half of the loop turns navigation off.
            AppConfig.allowNavigation = true;
            WebActivity activity = open(x5);
            ShadowWebView view = shadowOf(x5 ? inner(activity) : activity.systemWebView);
            String url = "http://localhost:8080/file.zip";
            // The arguments are address, user agent, content disposition, MIME type and length.
            view.getDownloadListener().onDownloadStart(url, "", "", "application/zip", 3);
            // The view is expected to load the address written twice in a row, for example
            // ".../file.zip.../file.zip", and the wait polls until the background step has posted
            // it.
            waitFor(() -> (url + url).equals(view.getLastLoadedUrl()));
            assertEquals(activity.getString(R.string.bb), ShadowToast.getTextOfLatestToast());

            AppConfig.allowNavigation = false;
            String page = "http://localhost:8080/page.html";
            // With navigation refused, the page address itself is expected to be loaded, with
            // toast ax.
            view.getDownloadListener().onDownloadStart(page, "", "", "text/html", 3);
            waitFor(() -> page.equals(view.getLastLoadedUrl()));
            assertEquals(activity.getString(R.string.ax), ShadowToast.getTextOfLatestToast());
        }
    }

    // openUrlOrDownload never reaches its header branch here (see above), so the file fetch starts as it starts it.
    @Test
    public void fileLinkIsFetchedUnderItsHeaderNameAnnouncedAndClosedOrOpened() throws Exception {
        byte[] body = "file body".getBytes(StandardCharsets.UTF_8);
        // A free-port local server answers /get with a fixed body, so the fetch has real bytes to
        // save.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/get", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            WebActivity activity = open(false);
            String url = "http://localhost:" + server.getAddress().getPort() + "/get?id=7";
            // The header value is stored under the address; the test then expects the file to be
            // saved as report.txt in the app's external downloads folder.
            AppUtils.putConfig(url, "[attachment; filename=\"report.txt\"]");
            File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "report.txt");
            String announced = activity.getString(R.string.ap, file);
            // run() is called on the test thread; waitFor then idles the main looper until a
            // dialog with the announcement message shows.
            new OpenUrlTask(activity, activity, url, 3).run();
            waitFor(() -> announced.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
            assertArrayEquals(body, Files.readAllBytes(file.toPath()));
            java.util.List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
            // The last broadcast is expected to name the saved file.
            assertEquals(Uri.fromFile(file), broadcasts.get(broadcasts.size() - 1).getData());
            AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(android.view.View.VISIBLE, first.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
            // The negative button closes the dialog and starts nothing.
            first.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(first.isShowing());
            assertEquals(null, shadowOf(activity).getNextStartedActivity());

            new OpenUrlTask(activity, activity, url, 3).run();
            // The identity check waits for a new dialog, because the first one stays the latest
            // until the second fetch has finished.
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != first);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // The positive button opens the file with ACTION_VIEW and closes the dialog.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(Uri.fromFile(file), opened.getData());
            assertFalse(dialog.isShowing());
        } finally {
            // Stopped in finally so the port is released even when an assertion fails.
            server.stop(0);
        }
    }

    private static AlertDialog longPressImage(WebActivity activity, WebView view, String image) {
        // The hit test result marks an image with the given address, which the long-click listener
        // reads.
        shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, image));
        // The listener must report the long click as consumed.
        assertTrue(shadowOf(view).getOnLongClickListener().onLongClick(view));
        // Returns the latest dialog even if an older one, which is why the first call below
        // compares dialog counts instead.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void imageLongPressMenuSavesCopiesOpensOrOnlyCloses() throws Exception {
        WebActivity activity = open(false);
        WebView view = activity.systemWebView;
        String image = "http://localhost:8080/img.png";
        int shown = ShadowDialog.getShownDialogs().size();
        longPressImage(activity, view, image);
        // With MainApplication.enabled false, a long press opens no new dialog.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        MainApplication.enabled = true; // as the page's getSource reports it
        AlertDialog menu = longPressImage(activity, view, image);
        // Four entries in this order; the clicks below use their positions 0 to 3.
        assertArrayEquals(new CharSequence[]{activity.getString(R.string.b4), activity.getString(R.string.b8),
                activity.getString(R.string.b7), activity.getString(R.string.ai)}, shadowOf(menu).getItems());
        // Entry 1 copies the image address to the clipboard and closes the menu.
        shadowOf(menu).clickOnItem(1);
        assertFalse(menu.isShowing());
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals(image, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Entry 2 loads the image address in the same web view.
        shadowOf(longPressImage(activity, view, image)).clickOnItem(2);
        assertEquals(image, shadowOf(view).getLastLoadedUrl());

        int toasts = ShadowToast.shownToastCount();
        menu = longPressImage(activity, view, "http://localhost:8080/other.png");
        // Entry 3, on a different image, only closes the menu: the last address, the clipboard and
        // the toast count all stay as they were after the earlier steps.
        shadowOf(menu).clickOnItem(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(menu.isShowing());
        assertEquals(image, shadowOf(view).getLastLoadedUrl());
        assertEquals(image, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(toasts, ShadowToast.shownToastCount());

        // Entry 0 goes the same way as a download link: the doubled address is loaded and toast bb
        // is shown.
        shadowOf(longPressImage(activity, view, image)).clickOnItem(0);
        waitFor(() -> (image + image).equals(shadowOf(view).getLastLoadedUrl()));
        assertEquals(activity.getString(R.string.bb), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void x5ImageLongPressMenuOpensImage() {
        WebActivity activity = open(true);
        String image = "http://localhost:8080/x5.png";
        MainApplication.enabled = true;
        AlertDialog menu = longPressImage(activity, inner(activity), image);
        // The x5 kind shows the same four-entry menu, and entry 2 opens the image in its inner
        // view.
        assertEquals(4, shadowOf(menu).getItems().length);
        shadowOf(menu).clickOnItem(2);
        assertEquals(image, shadowOf(inner(activity)).getLastLoadedUrl());
    }
}
