/*
 * Exercises the activity's chrome client on both web view kinds: JavaScript alert and confirm,
 * geolocation prompts, page permission requests and fullscreen custom views. It then checks the
 * startup permission request, the Umeng start and the all-files-access dialog. Each test opens
 * activities through open(), calls the client found by chrome(), and presses buttons in the latest
 * dialog. Posted work is run by idling the main looper before each check. tearDown puts back every
 * static AppConfig field these tests change.
 */
package webapp.browser.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import allacg.vip.R;
import app.dialog.MessageDialog;
import com.umeng.commonsdk.UMConfigure;
import config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class PagePermissionsTest extends AppTestBase {
    private static final String PAGE = "http://localhost:8080/";

    @After
    public void tearDown() {
        // Puts back the static settings, including useX5 = true, so the next test's activities
        // start from the same configuration.
        AppConfig.useX5 = true;
        AppConfig.showMenuPopup = false;
        AppConfig.customViewDisabled = false;
        AppConfig.permissionCheck = false;
        AppConfig.permissionList = "";
        AppConfig.umengKey = "";
    }

    // The chrome client as the web view calls it (for X5, TBS's adapter around the app's client).
    private static WebChromeClient chrome(WebActivity activity) {
        // With X5 the shadow sits on the android WebView from getView(); otherwise it is on the
        // system web view itself.
        WebView view = activity.x5WebView != null ? (WebView) activity.x5WebView.getView() : activity.systemWebView;
        return shadowOf(view).getWebChromeClient();
    }

    /**
     * Returns the last MessageDialog in Robolectric's shown-dialog list, or null if there is none;
     * each prompt's buttons are pressed right after it appears.
     */
    private static MessageDialog latestMessageDialog() {
        MessageDialog found = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof MessageDialog) found = (MessageDialog) shown;
        }
        return found;
    }

    @Test
    public void alertAndConfirmAnswerThePageOnBothWebViews() {
        // Robolectric's JsResult shadow records cancel() instead of answering the receiver.
        boolean[] confirmed = new boolean[1];
        // The receivers stay empty, because only wasCancelled() on the shadow shows how these two
        // were answered.
        JsResult x5Confirm = new JsResult(r -> { });
        JsResult systemAlert = new JsResult(r -> { });
        WebActivity x5 = open(true);
        // The X5 alert gets a null view; a click on e0 is expected to confirm it and set
        // confirmed[0].
        chrome(x5).onJsAlert(null, PAGE, "Hello", new JsResult(r -> confirmed[0] = r.getResult()));
        assertEquals("Hello", ((TextView) latestMessageDialog().findViewById(R.id.d2)).getText().toString());
        latestMessageDialog().findViewById(R.id.e0).performClick();
        chrome(x5).onJsConfirm(null, PAGE, "Leave?", x5Confirm);
        // Clicking d1 on the confirm must cancel it, and the shadow records the cancel.
        latestMessageDialog().findViewById(R.id.d1).performClick();
        WebActivity system = open(false);
        // The system alert answered with d1 is expected to be cancelled too.
        chrome(system).onJsAlert(system.systemWebView, PAGE, "Hi", systemAlert);
        latestMessageDialog().findViewById(R.id.d1).performClick();
        assertTrue(confirmed[0]);
        assertTrue(shadowOf(x5Confirm).wasCancelled());
        assertTrue(shadowOf(systemAlert).wasCancelled());
    }

    @Test
    public void geolocationPromptNamesTheHostAndAnswersOnlyWhatIsPicked() {
        WebActivity x5 = open(true);
        List<String> answers = new ArrayList<>();
        // Records each answer as origin plus allow flag, so the list shows both the order and the
        // count of answers.
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> answers.add(origin + " " + allow);
        chrome(x5).onGeolocationPermissionsShowPrompt("http://localhost:8080", callback);
        assertEquals("localhost", ((TextView) latestMessageDialog().findViewById(R.id.d2)).getText().toString());
        latestMessageDialog().findViewById(R.id.e0).performClick();
        chrome(x5).onGeolocationPermissionsShowPrompt("http://localhost:8080", callback);
        latestMessageDialog().findViewById(R.id.d1).performClick();
        // Two prompts give exactly two answers, with e0 allowing and d1 refusing, each for the
        // full origin.
        assertEquals(Arrays.asList("http://localhost:8080 true", "http://localhost:8080 false"), answers);
    }

    @Test
    public void pageCameraRequestIsGrantedOnBothWebViews() {
        // The permission names it matches and checks are hidden strings (empty here): every request is granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        for (boolean x5 : new boolean[]{false, true}) {
            // Stays null if neither grant nor deny runs; deny leaves an empty array, so both cases
            // fail the assert.
            String[][] granted = new String[1][];
            chrome(open(x5)).onPermissionRequest(new PermissionRequest() {
                public Uri getOrigin() { return Uri.parse(PAGE); }
                public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE}; }
                public void grant(String[] resources) { granted[0] = resources; }
                public void deny() { granted[0] = new String[0]; }
            });
            // The request must be granted with exactly the resource asked for.
            assertArrayEquals(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE}, granted[0]);
        }
    }

    @Test
    public void fullscreenVideoCoversThePageUntilItIsLeftOrIsRefused() throws Exception {
        // Turns on the menu popup, so the test can see it appear with the video and then hide.
        AppConfig.showMenuPopup = true;
        // TBS's adapter on the system web view passes no custom view on; the X5 core calls the client itself.
        for (boolean x5 : new boolean[]{false, true}) {
            WebActivity activity = open(x5);
            View page = x5 ? activity.x5WebView : activity.systemWebView;
            View video = new View(activity);
            boolean[] hidden = new boolean[1];
            // The X5 branch calls the X5 view's own client; the system branch calls the client
            // held by the shadow.
            if (x5) activity.x5WebView.getWebChromeClient().onShowCustomView(video, () -> hidden[0] = true);
            else chrome(activity).onShowCustomView(video, () -> hidden[0] = true);
            // The video must hang on the window's decor view, with the page and dn gone and the
            // fullscreen flag set.
            assertEquals(activity.getWindow().getDecorView(), video.getParent());
            assertEquals(View.GONE, page.getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.dn).getVisibility());
            assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
            assertTrue(activity.menuPopup.isShowing());
            // Waits 3.2 s of wall time and then runs the due main-looper work, after which the
            // popup must be hidden.
            Thread.sleep(3200);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(activity.menuPopup.isShowing());

            // Leaving fullscreen must detach the video, run its callback, and restore the page, dn
            // and the window flag.
            if (x5) activity.x5WebView.getWebChromeClient().onHideCustomView();
            else chrome(activity).onHideCustomView();
            assertNull(video.getParent());
            assertTrue(hidden[0]);
            assertEquals(View.VISIBLE, page.getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.dn).getVisibility());
            assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        AppConfig.showMenuPopup = false;
        // With custom views refused, the callback runs at once and the video is never attached.
        AppConfig.customViewDisabled = true;
        WebActivity activity = open(false);
        View video = new View(activity);
        boolean[] hidden = new boolean[1];
        chrome(activity).onShowCustomView(video, () -> hidden[0] = true);
        assertTrue(hidden[0]);
        assertNull(video.getParent());
        assertEquals(View.VISIBLE, activity.systemWebView.getVisibility());
        // The bars it hid come back with the 332341 message it posted.
        assertEquals(View.GONE, activity.findViewById(R.id.dn).getVisibility());
        // Advancing the main looper by 1.6 s lets that posted message run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dn).getVisibility());
    }

    @Test
    public void startAsksForTheConfiguredGroupsAndStartsUmeng() {
        AppConfig.permissionCheck = true;
        // One flag per group, in list order; only groups one and four are true here.
        AppConfig.permissionList = "true,false,false,true";
        AppConfig.umengKey = "key";
        // initialized is static, so it is cleared first to prove that this start sets it.
        UMConfigure.initialized = false;
        WebActivity activity = open(false);
        // Groups one and four name two permissions each; the names are hidden strings (empty here).
        assertEquals(4, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(UMConfigure.initialized);
    }

    @Test
    public void storageDialogShowsUntilAllFilesAccessIsGranted() {
        WebActivity activity = open(false);
        ShadowEnvironment.addExternalDir("sd");
        // Before any app-op is set, the request returns true and leaves permissionDialog null.
        assertTrue(activity.requestStoragePermission());
        assertNull(activity.permissionDialog);

        Application app = RuntimeEnvironment.getApplication();
        // Sets MANAGE_EXTERNAL_STORAGE to MODE_IGNORED for this app's uid and package, so
        // all-files access counts as not granted.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertFalse(activity.requestStoragePermission());
        // A refused request returns false and shows permissionDialog with the as string as its
        // message.
        assertEquals(activity.getString(R.string.as), String.valueOf(shadowOf(activity.permissionDialog).getMessage()));
        // The negative button closes the dialog without starting any activity.
        activity.permissionDialog.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.permissionDialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Asking again shows the dialog once more; cancelling it, unlike pressing the negative
        // button, starts the all-files-access settings screen.
        assertFalse(activity.requestStoragePermission());
        activity.permissionDialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
